/*
 * Flat takings reply: two money totals and two count lists, one per business type (moldId,
 * moldName, count) and one per card (cardId, cardName, count). It declares its own respCode and
 * respMsg instead of extending NetRequestCurrencyResponseBean, so it cannot be passed where that
 * type is wanted.
 */
package com.bean.home;

import java.util.List;

/**
 * Reply of the takings query: money of work orders and of card sales (fen), and the counts per
 * business type and per card.
 */
public class YingYeXiangMuListBean {

    private String respCode;
    private String respMsg;
    /**
     * In fen, like cardMoney: 150000 is 1500.00 yuan.
     */
    private int workOrderMoney;
    private int cardMoney;
    private List<SaleItemBean> saleList;
    private List<CardListBean> cardList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public int getWorkOrderMoney() {
        return workOrderMoney;
    }

    public int getCardMoney() {
        return cardMoney;
    }

    public List<SaleItemBean> getSaleList() {
        return saleList;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public static class SaleItemBean {

        private int moldId;
        private String moldName;
        private int count;

        public int getMoldId() {
            return moldId;
        }

        public String getMoldName() {
            return moldName;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Shares its simple name with TaoCanCardSellListBean.CardListBean, so refer to it as
     * YingYeXiangMuListBean.CardListBean when both are in use.
     */
    public static class CardListBean {

        private int cardId;
        private String cardName;
        private int count;

        public int getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public int getCount() {
            return count;
        }
    }
}
