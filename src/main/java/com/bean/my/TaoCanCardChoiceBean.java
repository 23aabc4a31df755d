/*
 * Holds the reply in three levels: respCode and respMsg, a list of business types, and under each
 * type its projects with id, name, price and times. TaocancardAddProjectChoiceListBean holds the
 * same data in Serializable classes with setters.
 */
package com.bean.my;

import java.util.List;

/**
 * Reply of the projects a new package card can hold, grouped by business type.
 */
public class TaoCanCardChoiceBean {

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
         * Not Serializable and without setters, so to travel in an intent a row is copied into
         * TaocancardAddProjectChoiceListBean.MoldItemListBean, which has these five fields plus
         * count, moldId and moldName.
         */
        public static class ItemListBean {

            private int itemId;
            private String itemName;
            private int itemPrice;
            /**
             * itemTime is text, while itemPrice is an int.
             */
            private String itemTime;
            private String createTime;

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

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
