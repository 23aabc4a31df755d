package com.bean.home;

import java.util.List;

/**
 * Reply of the work orders paid with one package card.
 */
public class TaoCanCardWorkOrderListBean {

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
     * One work order row: the same fields as WeiXiuListBean's.
     */
    public static class WorkOrderListBean extends WeiXiuListBean.WeiXiuItemBean {
    }
}
