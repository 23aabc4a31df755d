/*
 * Holds the list of service projects, with the shared reply fields from
 * NetRequestCurrencyResponseBean. Rows expose setters only for name, count and check_status, the
 * values the app changes while the user picks projects.
 */
package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the usable service projects. check_status and count are set by the app while the
 * user picks projects; the rows travel back to the order screen in an intent.
 */
public class ProjectChoiceListBean extends NetRequestCurrencyResponseBean {

    private List<DataBean> itemList;

    public List<DataBean> getItemList() {
        return itemList;
    }

    /**
     * Rows are Serializable so they can be put into an intent, while the outer reply bean is not,
     * so only the rows can travel between screens.
     */
    public static class DataBean implements Serializable {

        private int itemId;
        private String itemName;
        private int itemPrice;
        private String itemTime;
        private String createTime;
        private String itemDescribe;
        /**
         * As ints, count and check_status start at 0 and change only through their setters.
         */
        private int count;
        private int check_status;

        public int getItemId() {
            return itemId;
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

        public String getItemTime() {
            return itemTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getItemDescribe() {
            return itemDescribe;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }
    }
}
