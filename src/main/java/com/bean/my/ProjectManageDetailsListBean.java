/*
 * Holds respCode, respMsg and rows of project data. The row class, unlike the reply, is
 * Serializable and static nested, so one row can go into an intent by itself. Rows come either
 * from the reply or from setters, which the promotion list uses to build one.
 */
package com.bean.my;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the service projects of one business type. A row travels to the edit screen in an
 * intent; the promotion list builds one by hand.
 */
public class ProjectManageDetailsListBean {

    private String respCode;
    private String respMsg;
    private List<ItemListBean> itemList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Every field has a setter except status and itemAudit, so a row built by hand through the
     * setters leaves those two null.
     */
    public static class ItemListBean implements Serializable {

        private int itemId;
        private String itemName;
        /**
         * An int, unlike itemTime, which is kept as text.
         */
        private int itemPrice;
        private String itemTime;
        private String itemDescribe;
        private String createTime;
        /**
         * moldId and moldName tie the row to its business type, the same pair as in
         * ProjectManageListBean's rows.
         */
        private int moldId;
        private String moldName;
        /**
         * status and itemAudit are text; compare them with equals, not as numbers.
         */
        private String status;
        private String itemAudit;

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

        public String getItemDescribe() {
            return itemDescribe;
        }

        public void setItemDescribe(String itemDescribe) {
            this.itemDescribe = itemDescribe;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getMoldId() {
            return moldId;
        }

        public void setMoldId(int moldId) {
            this.moldId = moldId;
        }

        public String getMoldName() {
            return moldName;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }

        public String getStatus() {
            return status;
        }

        public String getItemAudit() {
            return itemAudit;
        }
    }
}
