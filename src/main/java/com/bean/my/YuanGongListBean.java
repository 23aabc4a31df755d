/*
 * Inherits respCode and respMsg and adds one row per staff member with an id, name, phone and
 * position, all as Strings.
 */
package com.bean.my;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the staff list.
 */
public class YuanGongListBean extends NetRequestCurrencyResponseBean {

    private List<StaffListItemBean> staffList;

    public List<StaffListItemBean> getStaffList() {
        return staffList;
    }

    public static class StaffListItemBean {

        /**
         * Text, not int, so passing it to code that wants a number needs Integer.parseInt first.
         */
        private String businessStaffId;
        private String staffName;
        private String staffPhone;
        private String position;

        public String getBusinessStaffId() {
            return businessStaffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getStaffPhone() {
            return staffPhone;
        }

        public String getPosition() {
            return position;
        }
    }
}
