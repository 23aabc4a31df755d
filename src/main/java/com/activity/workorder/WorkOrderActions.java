/*
 * Static helpers that run one work-order action for a list row, given a Context and the order's
 * id. Detail and reply only open a screen. Accept, refuse and status change post a map built by
 * Method.mapAddBusinessidAndToken plus workOrderId; a reply whose respCode is "0" runs the
 * caller's reload Runnable, other codes go to NetTipUtil, and transport failures go to a toast.
 * Settlement and parts picking first fetch the order's full detail through getWorkOrderInfo and
 * start the next screen only once that succeeds. No state is kept between calls; each call builds
 * its own map and callback.
 */
package com.activity.workorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activity.other.AddPartsActivity;
import com.activity.other.SettlementOrderActivity;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单列表的行操作：详情、接单、拒单、车辆进场/完工、领料、结算单、回复
 * (as RepairRecordListActivity and MyTaoCanWorkOrderListActivity do them), shared by the work-order
 * lists. The technician's right ("03") guards the same actions as there; a change that succeeds runs
 * reload, which reloads the list.
 */
public class WorkOrderActions {

    /** 工单详情 */
    public static void detail(Context context, String orderType, int workOrderId) {
        // Proceeds only when Method.isFastClick() returns true; otherwise the call does nothing.
        if (!Method.isFastClick()) return;
        Intent intent = new Intent(context, WorkorderDetailsActivity.class);
        intent.putExtra("status", orderType);
        intent.putExtra("id", workOrderId);
        intent.putExtra("pageTitle", "工单详情");
        context.startActivity(intent);
    }

    /** 工单回复 */
    public static void reply(Context context, int workOrderId) {
        // Returns at once, with nothing started, when PositionTipUtil.havaPositon refuses position
        // "03"; acceptOrRefuse, updateOrderType and pickParts open with the same check.
        if (!PositionTipUtil.havaPositon(context, "03")) return;
        Intent intent = new Intent(context, WorkOrderHuiFuActivity.class);
        intent.putExtra("id", workOrderId);
        intent.putExtra("pageTitle", "工单回复");
        context.startActivity(intent);
    }

    /** 接单 (accept true) or 拒单 */
    public static void acceptOrRefuse(final Context context, int workOrderId, final boolean accept, final Runnable reload) {
        if (!PositionTipUtil.havaPositon(context, "03")) return;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("workOrderId", workOrderId);
        // The reception sent is the staff member's name when the stored loginType is "1". Any
        // other value, including a missing one (which reads as ""), sends the business name
        // instead.
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
        } else {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
        }
        // One callback serves both actions, and name only labels the log line and the toast; for
        // example, an accepted order shows "接单成功".
        final String name = accept ? "接单" : "拒单";
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e(name, result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // An absent respCode becomes "" so that the equals check cannot throw, and the
                // reply then counts as failed.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, name + "成功");
                    // reload runs only after a "0" reply and after the toast, so the caller
                    // refreshes only when the server took the change.
                    reload.run();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e(name + "err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        });
        if (accept) {
            NetApi.qtyc_AcceptWorkOrder(map, sub);
        } else {
            NetApi.qtyc_RefuseWorkOrder(map, sub);
        }
    }

    /** 车辆进场/开始实施 (orderType 4) or 完工 (5) */
    public static void updateOrderType(final Context context, int workOrderId, int orderType, final Runnable reload) {
        if (!PositionTipUtil.havaPositon(context, "03")) return;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("workOrderId", workOrderId);
        map.put("orderType", orderType);
        NetApi.qtyc_ModWorkOrderType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改工单状态", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    // Unlike acceptOrRefuse, success shows no toast and only runs reload.
                    reload.run();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改工单状态err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /** 结算单: the order's detail, then SettlementOrderActivity */
    public static void settle(final Context context, int workOrderId) {
        // The screen opens only after the detail request succeeds; on a failed reply or a fault,
        // the user sees only the tip or toast from getWorkOrderInfo.
        getWorkOrderInfo(context, workOrderId, new InfoListener() {
            @Override
            public void onInfo(WorkOrderInfoBean bean) {
                Intent intent = new Intent(context, SettlementOrderActivity.class);
                // "status" is taken from the freshly fetched detail, not from the list row, and
                // the whole detail bean travels as "bean".
                intent.putExtra("status", bean.getStatus());
                intent.putExtra("bean", bean);
                intent.putExtra("pageTitle", "结算单");
                context.startActivity(intent);
            }
        });
    }

    /** 领料: the order's detail, then AddPartsActivity with the parts already picked */
    public static void pickParts(final Context context, int workOrderId) {
        if (!PositionTipUtil.havaPositon(context, "03")) return;
        getWorkOrderInfo(context, workOrderId, new InfoListener() {
            @Override
            public void onInfo(WorkOrderInfoBean bean) {
                Intent intent = new Intent(context, AddPartsActivity.class);
                intent.putExtra("callerCode", "5");
                intent.putExtra("type", bean.getMoldName());
                intent.putExtra("carNo", bean.getCarNo());
                intent.putExtra("id", bean.getWorkOrderId());
                // The picker is the order's picking name, falling back to its reception name when
                // the picking name is null or empty.
                intent.putExtra("people", TextUtils.isEmpty(bean.getPickingName()) ? bean.getReception() : bean.getPickingName());

                //已领零件列表 填充配件列表
                List<WorkOrderInfoBean.PartsListItemBean> partsList = bean.getPartsList();
                // Already picked parts are copied into PartsManagePartsListBean rows and sent as
                // "databeans"; for example, two picked parts become a two-row list. The extra is
                // left out entirely when the order has no parts.
                if (partsList != null && !partsList.isEmpty()) {
                    List<PartsManagePartsListBean.PartsListBean> list = new ArrayList<>();
                    for (int i = 0; i < partsList.size(); i++) {
                        PartsManagePartsListBean.PartsListBean temp = new PartsManagePartsListBean.PartsListBean();
                        // Each part's private amount goes into the row's inventory field, while
                        // the other fields copy across under matching names.
                        temp.setInventory(partsList.get(i).getPrivateAmount());
                        temp.setPartsBrand(partsList.get(i).getPartsBrand());
                        temp.setPartsCode(partsList.get(i).getPartsCode());
                        temp.setPartsId(partsList.get(i).getPartsId());
                        temp.setPartsName(partsList.get(i).getPartsName());
                        temp.setPartsUnit(partsList.get(i).getPartsUnit());
                        temp.setSellingPrice(partsList.get(i).getSellingPrice());
                        temp.setSpecification(partsList.get(i).getSpecification());
                        list.add(temp);
                    }
                    intent.putExtra("databeans", (Serializable) list);
                }
                intent.putExtra("pageTitle", "领用配件");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Receives the order detail from getWorkOrderInfo, which calls it only for a reply whose
     * respCode is "0".
     */
    private interface InfoListener {
        void onInfo(WorkOrderInfoBean bean);
    }

    /**
     * Fetches one order's full detail and passes it to listener on success. Failures are shown to
     * the user here, so the listener never hears of them.
     */
    private static void getWorkOrderInfo(final Context context, int workOrderId, final InfoListener listener) {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("workOrderId", workOrderId);
        NetApi.qtyc_QryWorkOrderMsgBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);
                WorkOrderInfoBean bean = new Gson().fromJson(result, WorkOrderInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    listener.onInfo(bean);
                } else {
                    // This reply type's message getter is getRespMessage, not the getRespMsg that
                    // the other requests in this class use.
                    NetTipUtil.showShort(context, respCode, bean.getRespMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("工单详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }
}
