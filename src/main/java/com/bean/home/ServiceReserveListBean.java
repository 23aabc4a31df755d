package com.bean.home;

/**
 * Reply of a work-order list with the full row actions (the credit orders of 挂账工单): the same fields, and
 * the same row bean (WorkOrderListBean), as TaoCanCardWorkOrderListBean.
 */
public class ServiceReserveListBean extends TaoCanCardWorkOrderListBean {
}
