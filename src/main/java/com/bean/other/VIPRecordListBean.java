/*
 * Holds the recharge history as a list of records. Each record names the membership type bought,
 * the amount paid, when it was recharged and when it expires, plus validity and remark text. All
 * values are read-only strings or ints.
 */
package com.bean.other;

import java.util.List;

/**
 * Reply of the VIP recharge records. money is in fen.
 */
public class VIPRecordListBean extends NetRequestCurrencyResponseBean {

    private List<RecordListBean> rechargeList;

    public List<RecordListBean> getRechargeList() {
        return rechargeList;
    }

    public static class RecordListBean {

        private String moldName;
        private int money;
        /**
         * Both times are kept as the strings the reply sends; no parsing happens in this class.
         */
        private String rechargeTime;
        private String expireTime;
        private String validity;
        private String remark;

        public String getMoldName() {
            return moldName;
        }

        public int getMoney() {
            return money;
        }

        public String getRechargeTime() {
            return rechargeTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getValidity() {
            return validity;
        }

        public String getRemark() {
            return remark;
        }
    }
}
