/*
 * Models the list of a customer's package cards that can pay an order, with each card holding its
 * projects. The card and item classes are Serializable so they can cross screens in an intent, and
 * that needs every field type, including the nested item list, to stay Serializable. Only a few
 * fields have setters: check_status on the card, and useCount, itemPrice, payCardId, cardName and
 * userName on items. These are the values the app writes after parsing; the rest come from the
 * reply.
 */
package com.bean.workorder;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the customer's package cards that can pay a work order. The app marks the card
 * picked (check_status) and copies card and user onto the items used, which travel back to the
 * settlement screen in an intent.
 */
public class JiesuandanUseTaocancardListBean extends NetRequestCurrencyResponseBean {

    private List<CardListBean> userPayCardList;

    public List<CardListBean> getUserPayCardList() {
        return userPayCardList;
    }

    public static class CardListBean implements Serializable {

        private int payCardId;
        private String cardName;
        private int price;
        private int type;
        private String userName;
        private String phone;
        private String createTime;
        private List<ItemListBean> itemList;
        /**
         * This defaults to 0 when the reply omits it; the app changes it through the setter to
         * mark its pick.
         */
        private int check_status;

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

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }
    }

    /**
     * residueAmount is what the card has left of the project; useCount how many
     * the order uses.
     */
    public static class ItemListBean implements Serializable {

        private int itemId;
        private String itemName;
        private int residueAmount;
        private int itemPrice;
        private int useCount;
        /**
         * payCardId, cardName and userName repeat the owning card's values on each item, so an
         * item sent back on its own still says which card and holder it draws on.
         */
        private int payCardId;
        private String cardName;
        private String userName;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public int getResidueAmount() {
            return residueAmount;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        /**
         * This is settable so the app can overwrite the price on the copy it sends back.
         */
        public void setItemPrice(int itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getUseCount() {
            return useCount;
        }

        public void setUseCount(int useCount) {
            this.useCount = useCount;
        }

        public int getPayCardId() {
            return payCardId;
        }

        public void setPayCardId(int payCardId) {
            this.payCardId = payCardId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
