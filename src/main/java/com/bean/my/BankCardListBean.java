package com.bean.my;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the business's bank cards. color is a colour string such as "#1E90FF", link the
 * path of the bank icon.
 */
public class BankCardListBean extends NetRequestCurrencyResponseBean {

    private List<BankCardListItemBean> bankCardList;

    public List<BankCardListItemBean> getBankCardList() {
        return bankCardList;
    }

    public static class BankCardListItemBean {

        private int businessBankId;
        private String bankName;
        private String bankNum;
        private String name;
        private String link;
        private String color;

        public int getBusinessBankId() {
            return businessBankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getColor() {
            return color;
        }
    }
}
