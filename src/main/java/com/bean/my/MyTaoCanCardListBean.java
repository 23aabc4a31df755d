package com.bean.my;

import java.util.List;

/**
 * Reply of one user card: its items with what is left, and the work orders paid with it.
 */
public class MyTaoCanCardListBean {

    private String respCode;
    private String respMsg;
    private DataBean data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemListBean> itemList;
        private List<WorkOrderItemBean> orderList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public List<WorkOrderItemBean> getOrderList() {
            return orderList;
        }
    }

    public static class ItemListBean {

        private String itemName;
        private int totalAmount;
        private int residueAmount;

        public String getItemName() {
            return itemName;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getResidueAmount() {
            return residueAmount;
        }
    }

    /**
     * One work order row: the same fields as WeiXiuListBean's.
     */
    public static class WorkOrderItemBean extends com.bean.home.WeiXiuListBean.WeiXiuItemBean {
    }
}
