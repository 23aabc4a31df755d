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
     * One work order row: the same fields as WeiXiuListBean's.
     */
    public static class WorkOrderItemBean extends WeiXiuListBean.WeiXiuItemBean {
    }
}
