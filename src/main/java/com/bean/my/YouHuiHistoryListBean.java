/*
 * Inherits respCode and respMsg; data is a flat list of voucher rows with name, phone, time of use
 * and an int isVerify.
 */
package com.bean.my;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the used vouchers. isVerify 0 is not yet verified.
 */
public class YouHuiHistoryListBean extends NetRequestCurrencyResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cashTicketName;
        private String userPhone;
        private String usedTime;
        /**
         * An int, so test it with ==, e.g. isVerify == 0 for a voucher not yet verified.
         */
        private int isVerify;

        public String getCashTicketName() {
            return cashTicketName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUsedTime() {
            return usedTime;
        }

        public int getIsVerify() {
            return isVerify;
        }
    }
}
