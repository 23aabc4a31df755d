/*
 * Carries the inherited respCode and respMsg plus one row per reserved card, with its id, name,
 * price and payCardCount as ints. Unlike the reserve detail rows, these rows are not Serializable,
 * so they cannot go into an intent as they are.
 */
package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the reserved package cards, one row per card with its reservation count.
 */
public class TaoCanCardReserveListBean extends NetRequestCurrencyResponseBean {

    private List<ReserveCardListBean> reserveCardList;

    public List<ReserveCardListBean> getReserveCardList() {
        return reserveCardList;
    }

    public static class ReserveCardListBean {

        private int cardId;
        private String cardName;
        private int price;
        private int payCardCount;

        public int getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public int getPrice() {
            return price;
        }

        public int getPayCardCount() {
            return payCardCount;
        }
    }
}
