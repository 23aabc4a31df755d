package com.bean.tuiguang;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the package cards offered on the platform.
 */
public class TaoCanTuiGuangListBean extends NetRequestCurrencyResponseBean {

    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * status is the online state, cardAudit the audit state.
     */
    public static class CardListBean {

        private int cardId;
        private String cardName;
        private String status;
        private String cardAudit;

        public int getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public String getStatus() {
            return status;
        }

        public String getCardAudit() {
            return cardAudit;
        }
    }
}
