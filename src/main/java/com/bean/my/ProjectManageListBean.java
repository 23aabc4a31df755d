/*
 * Holds the list of business types, each row a moldId, moldName and project count.
 */
package com.bean.my;

import java.util.List;

/**
 * Reply of the business types with their project counts.
 */
public class ProjectManageListBean {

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
     * Shares its simple name with ProjectManageDetailsListBean.ItemListBean in the same package,
     * so qualify it with the outer class when both are used.
     */
    public static class ItemListBean {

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
}
