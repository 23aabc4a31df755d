/*
 * Models a two-level reply: a response code and message, then a list of business types, each with
 * an id, a name and its own list of projects. A project carries an id, name, price, time and
 * description text, a creation time and two state strings. Readers walk moldList and then each
 * itemList. No level is initialized, so any of them can be null.
 */
package com.bean.tuiguang;

import java.util.List;

/**
 * Reply of the projects offered on the platform, grouped by business type.
 */
public class ItemTuiGuangListBean {

    private String respCode;
    private String respMsg;
    private List<MoldListBean> moldList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<MoldListBean> getMoldList() {
        return moldList;
    }

    public static class MoldListBean {

        private int moldId;
        private String moldName;
        private List<ItemListBean> itemList;

        public int getMoldId() {
            return moldId;
        }

        public String getMoldName() {
            return moldName;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * status is the online state, itemAudit the audit state.
         */
        public static class ItemListBean {

            private int itemId;
            private String itemName;
            /**
             * The price is an int, unlike the text fields around it, so any formatting is up to
             * the caller.
             */
            private int itemPrice;
            private String itemTime;
            private String itemDescribe;
            private String createTime;
            /**
             * Both states are kept as strings, not ints, so comparisons must use equals on the
             * text codes.
             */
            private String status;
            private String itemAudit;

            public int getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public int getItemPrice() {
                return itemPrice;
            }

            public String getItemTime() {
                return itemTime;
            }

            public String getItemDescribe() {
                return itemDescribe;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }

            public String getItemAudit() {
                return itemAudit;
            }
        }
    }
}
