package com.bean.home;

import java.util.List;

/**
 * Reply of a work-order list with the full row actions (the credit orders of 挂账工单).
 */
public class ServiceReserveListBean {

    private String respCode;
    private String respMsg;
    private List<WorkOrderListBean> workOrderList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<WorkOrderListBean> getWorkOrderList() {
        return workOrderList;
    }

    /**
     * One work order row. orderType is the order state as text ("0", "1", ...), price is in fen.
     */
    public static class WorkOrderListBean {

        private String moldName;
        private String orderType;
        private String carNo;
        private int price;
        private String userName;
        private String phone;
        private String creditType;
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

        public String getCreditType() {
            return creditType;
        }

        public int getWorkOrderId() {
            return workOrderId;
        }
    }
}
