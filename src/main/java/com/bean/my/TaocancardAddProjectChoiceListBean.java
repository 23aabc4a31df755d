/*
 * App-built holder for the choice of projects: a list of DataBean entries, each pairing one
 * business type with its chosen project rows and a check_status int. Every class but the outer one
 * is Serializable, so an entry or a row can travel alone; the holder itself is plain. Unlike the
 * reply beans, all state here is written through setters.
 */
package com.bean.my;

import java.io.Serializable;
import java.util.List;

/**
 * Projects chosen for a new package card, one entry per business type. Built by the app from
 * TaoCanCardChoiceBean and TaoCanCardManageListBean and passed between screens in intents.
 */
public class TaocancardAddProjectChoiceListBean {

    private List<DataBean> itemList;

    public List<DataBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<DataBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * moldInfo and moldItemList mirror one TaoCanCardChoiceBean.MoldListBean: the type's id and
     * name, and its project list.
     */
    public static class DataBean implements Serializable {

        private MoldInfoBean moldInfo;
        private List<MoldItemListBean> moldItemList;
        /**
         * A plain int that stays 0 until setCheck_status is called.
         */
        private int check_status;

        public MoldInfoBean getMoldInfo() {
            return moldInfo;
        }

        public void setMoldInfo(MoldInfoBean moldInfo) {
            this.moldInfo = moldInfo;
        }

        public List<MoldItemListBean> getMoldItemList() {
            return moldItemList;
        }

        public void setMoldItemList(List<MoldItemListBean> moldItemList) {
            this.moldItemList = moldItemList;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }
    }

    /**
     * moldId has a setter but no getter, while moldName has both.
     */
    public static class MoldInfoBean implements Serializable {

        private int moldId;
        private String moldName;

        public void setMoldId(int moldId) {
            this.moldId = moldId;
        }

        public String getMoldName() {
            return moldName;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }
    }

    /**
     * Holds the five fields of TaoCanCardChoiceBean's project rows, plus count and the business
     * type's moldId and moldName, which, like MoldInfoBean's moldId, have setters but no getters.
     */
    public static class MoldItemListBean implements Serializable {

        private int itemId;
        private String itemName;
        /**
         * itemPrice is an int and itemTime text, as in the choice reply.
         */
        private int itemPrice;
        private String itemTime;
        private String createTime;
        /**
         * count is an int that stays 0 until setCount is called.
         */
        private int count;
        private int moldId;
        private String moldName;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(int itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getItemTime() {
            return itemTime;
        }

        public void setItemTime(String itemTime) {
            this.itemTime = itemTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMoldId(int moldId) {
            this.moldId = moldId;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }
    }
}
