/*
 * Inherits respCode and respMsg and adds one row per withdrawal application: id, the withdrawn sum
 * and the deduction as ints in fen, and the time, bank number and audit state as text.
 */
package com.bean.my;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the withdrawal applications. Amounts are in fen.
 */
public class ApplyListBean extends NetRequestCurrencyResponseBean {

    private List<ApplyList> applyList;

    public List<ApplyList> getApplyList() {
        return applyList;
    }

    public static class ApplyList {

        private int applyId;
        /**
         * For example 10000 here is 100.00 yuan; deduct uses the same unit.
         */
        private int withdrawDeposit;
        private int deduct;
        private String createTime;
        private String bankNum;
        /**
         * applyAudit is text; compare it with equals.
         */
        private String applyAudit;

        public int getApplyId() {
            return applyId;
        }

        public int getWithdrawDeposit() {
            return withdrawDeposit;
        }

        public int getDeduct() {
            return deduct;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getApplyAudit() {
            return applyAudit;
        }
    }
}
