/*
 * Holds the inherited respCode and respMsg, then cards, each with an id, name, price and a list of
 * project rows. Both row classes are Serializable and static nested, so a card and its items
 * serialize together without the reply.
 */
package com.bean.my;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the business's package cards. A card travels in an intent, with its items.
 */
public class TaoCanCardManageListBean extends NetRequestCurrencyResponseBean {

    private List<CardListItemBean> cardList;

    public List<CardListItemBean> getCardList() {
        return cardList;
    }

    /**
     * Its ItemListBean is nested in the reply, not in the card, so it is named
     * TaoCanCardManageListBean.ItemListBean.
     */
    public static class CardListItemBean implements Serializable {

        private int cardId;
        private String cardName;
        private int price;
        private List<ItemListBean> itemList;

        public int getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public int getPrice() {
            return price;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }
    }

    /**
     * amount is how many times the card holds the project.
     */
    public static class ItemListBean implements Serializable {

        private int itemId;
        private String itemName;
        private int amount;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getAmount() {
            return amount;
        }
    }
}
