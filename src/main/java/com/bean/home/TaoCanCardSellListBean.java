/*
 * Holds the inherited respCode and respMsg, then a list of sold-card rows, each carrying its
 * buyer, creation time and a list of item rows. Both row classes are Serializable static nested
 * classes, so a card row and its items serialize together without the reply, which is not
 * Serializable.
 */
package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the package cards sold to users. payCardId is read as text here; a row travels in
 * an intent, with its items.
 */
public class TaoCanCardSellListBean extends NetRequestCurrencyResponseBean {

    private List<CardListBean> userPayCardList;

    public List<CardListBean> getUserPayCardList() {
        return userPayCardList;
    }

    /**
     * type 0 marks a card bought online.
     */
    public static class CardListBean implements Serializable {

        /**
         * Kept as a String, so it matches the int payCardId of the reserve detail rows only after
         * a conversion, e.g. String.valueOf(12) equals "12".
         */
        private String payCardId;
        private String cardName;
        private int price;
        private int type;
        private String userName;
        private String phone;
        private String createTime;
        private List<ItemListBean> itemList;

        public String getPayCardId() {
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

        public List<ItemListBean> getItemList() {
            return itemList;
        }
    }

    public static class ItemListBean implements Serializable {

        private String itemName;
        private int amount;
        /**
         * As in MyTaoCanCardListBean, residueAmount is what is left of the item.
         */
        private int residueAmount;

        public String getItemName() {
            return itemName;
        }

        public int getAmount() {
            return amount;
        }

        public int getResidueAmount() {
            return residueAmount;
        }
    }
}
