package com.bean.home;

import java.util.List;

/**
 * Reply of the work orders behind one line of the takings.
 */
public class YingYeWorkOrderListBean {

    private String respCode;
    private String respMsg;
    private List<WorkOrderItemBean> workOrderList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<WorkOrderItemBean> getWorkOrderList() {
        return workOrderList;
    }

    /**
     * One work order row. orderType is the order state as text ("0", "1", ...), price is in fen.
     */
    public static class WorkOrderItemBean {

        private String moldName;
        private String orderType;
        private String carNo;
        private int price;
        private String userName;
        private String phone;
        private int workOrderId;

        public String getMoldName() {
            return moldName;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getCarNo() {
            return carNo;
        }

        public int getPrice() {
            return price;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public int getWorkOrderId() {
            return workOrderId;
        }
    }
}
