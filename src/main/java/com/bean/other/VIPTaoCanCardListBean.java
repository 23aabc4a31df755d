/*
 * Holds a list of the package cards a customer owns. Each card carries its id, name, price, kind,
 * holder name, phone and creation time, and all of these fields are read-only.
 */
package com.bean.other;

import java.util.List;

/**
 * Reply of a VIP customer's package cards. type 0 marks a card bought online.
 */
public class VIPTaoCanCardListBean extends NetRequestCurrencyResponseBean {

    /**
     * This field has no initializer, so it is null until the reply fills it; check it before
     * looping.
     */
    private List<VIPTaoCanCardItemBean> data;

    public List<VIPTaoCanCardItemBean> getData() {
        return data;
    }

    public static class VIPTaoCanCardItemBean {

        private int payCardId;
        private String cardName;
        private int price;
        private int type;
        private String userName;
        private String phone;
        private String createTime;

        public int getPayCardId() {
            return payCardId;
        }

        public String getCardName() {
            return cardName;
        }

        public int getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
