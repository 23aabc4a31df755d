package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.workorder.WorkOrderHuiFuActivity;
import com.activity.workorder.WorkorderDetailsActivity;
import com.adapter.my.TaoCanCardWorkOrderAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.MyTaoCanCardListBean;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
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

public class MyTaoCanWorkOrderListActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private int Page = 1;
    private XRefreshView xRefreshView;
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private TaoCanCardWorkOrderAdapter adapter;

    private int payCardId;
    private String phone;

    private List<MyTaoCanCardListBean.WorkOrderItemBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tao_can_card_list);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//设置返回
        initData();
        initView();
    }

    private void initData() {

        payCardId = getIntent().getIntExtra("payCardId", -1);
        phone = getIntent().getStringExtra("phone");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayout = new NoScrollLinearLayoutManager(context);//创建布局管理
        linearLayout.setScrollEnabled(false);//设置不能滑动
        rv.setLayoutManager(linearLayout);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), getApplicationContext());

        params.put("payCardId", payCardId);
        params.put("phone", phone);


        NetApi.qtyc_QryCardUsedInfoApp(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡关联的工单以及该套餐卡的使用情况", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();


                Gson gson = new Gson();
                MyTaoCanCardListBean bean = gson.fromJson(result, MyTaoCanCardListBean.class);

                if (bean.getRespCode().equals("0")) {

                    List<MyTaoCanCardListBean.WorkOrderItemBean> workOrderList = bean.getData().getOrderList();
                    if (workOrderList == null) workOrderList = new ArrayList<>();

                    if (Page == 1) dataList.clear();
                    if (workOrderList.size() != 0) dataList.addAll(workOrderList);

                    rvSetAdapter(bean);

                } else {
                    NetTipUtil.showShort(context, bean.getRespCode(), bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("套餐卡关联的工单以及该套餐卡的使用情况err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter(MyTaoCanCardListBean bean) {

        adapter = new TaoCanCardWorkOrderAdapter(context, bean, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaoCanCardWorkOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                if (Method.isFastClick()) {
                    intent = new Intent(context, WorkorderDetailsActivity.class);
                    intent.putExtra("status", dataList.get(position).getOrderType());
                    intent.putExtra("id", dataList.get(position).getWorkOrderId());
                    startActivity("工单详情");
                }
            }
        });

        adapter.setItemDoneClickListener(new TaoCanCardWorkOrderAdapter.OnItemDoneClickListener() {
            @Override
            public void onItemDoneClick(int position) {


                if (!PositionTipUtil.havaPositon(context, "03")) return;

                updateOrderType(dataList.get(position).getWorkOrderId(), 5);
            }
        });

        adapter.setOnItemSettlementOrderClickListener(new TaoCanCardWorkOrderAdapter.OnItemSettlementOrderClickListener() {
            @Override
            public void onItemSettlementOrderClick(int position) {
                //结算单
                gotoJieSuan(dataList.get(position).getWorkOrderId());
            }
        });
        adapter.setOnItemLingLiaoClickListener(new TaoCanCardWorkOrderAdapter.OnItemLingLiaoClickListener() {
            @Override
            public void onItemLingLiaoClick(int position) {

                if (!PositionTipUtil.havaPositon(context, "03")) return;
                //领料
                getWorkOrderInfo(dataList.get(position).getWorkOrderId());
            }
        });
        adapter.setItemJuDanClickListener(new TaoCanCardWorkOrderAdapter.OnItemJuDanClickListener() {
            @Override
            public void onItemJuDanClick(int position) {


                if (!PositionTipUtil.havaPositon(context, "03")) return;
                //拒单
                refuseWorkOrder(dataList.get(position).getWorkOrderId());
            }
        });
        adapter.setItemJieDanClickListener(new TaoCanCardWorkOrderAdapter.OnItemJieDanClickListener() {
            @Override
            public void onItemJieDanClick(int position) {


                if (!PositionTipUtil.havaPositon(context, "03")) return;
                //接单
                acceptWorkOrder(dataList.get(position).getWorkOrderId());
            }
        });
        adapter.setItemCarInClickListener(new TaoCanCardWorkOrderAdapter.OnItemCarInClickListener() {
            @Override
            public void onItemCarInClick(int position) {


                if (!PositionTipUtil.havaPositon(context, "03")) return;
                //车辆入场
                updateOrderType(dataList.get(position).getWorkOrderId(), 4);
            }
        });
        adapter.setItemHuiFuClickListener(new TaoCanCardWorkOrderAdapter.OnItemHuiFuClickListener() {
            @Override
            public void onItemHuiFuClick(int position) {

                if (!PositionTipUtil.havaPositon(context, "03")) return;
                //工单回复
                intent = new Intent(context, WorkOrderHuiFuActivity.class);
                intent.putExtra("id", dataList.get(position).getWorkOrderId());
                startActivity("工单回复");
            }
        });
    }

    private void updateOrderType(int workOrderId, int orderType) {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), this);

        params.put("workOrderId", workOrderId);
        params.put("orderType", orderType);

        NetApi.qtyc_ModWorkOrderType(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改工单状态", result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    if (!TextUtils.isEmpty(bean.getRespMsg())) {
                    }

                    getDataList();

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

    private void acceptWorkOrder(int workOrderId) {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), context);

        params.put("workOrderId", workOrderId);
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            params.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
        } else {
            params.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
        }


        NetApi.qtyc_AcceptWorkOrder(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("接单", result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    ToastUtil.showShort(context, "接单成功");

                    getDataList();

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("接单err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void refuseWorkOrder(int workOrderId) {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), context);

        params.put("workOrderId", workOrderId);
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            params.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
        } else {
            params.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
        }

        NetApi.qtyc_RefuseWorkOrder(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("拒单", result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    ToastUtil.showShort(context, "拒单成功");

                    getDataList();

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("拒单err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void gotoJieSuan(int workOrderId) {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), this);

        params.put("workOrderId", workOrderId);

        NetApi.qtyc_QryWorkOrderMsgBs(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);

                Gson gson = new Gson();
                WorkOrderInfoBean bean = gson.fromJson(result, WorkOrderInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    //结算单
                    intent = new Intent(context, SettlementOrderActivity.class);
                    intent.putExtra("status", bean.getStatus());
                    intent.putExtra("bean", bean);
                    startActivity("结算单");

                } else {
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

    private void getWorkOrderInfo(int workOrderId) {

        Map<String, Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(), this);

        params.put("workOrderId", workOrderId);

        NetApi.qtyc_QryWorkOrderMsgBs(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);

                Gson gson = new Gson();
                WorkOrderInfoBean bean = gson.fromJson(result, WorkOrderInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    Intent intent = new Intent(context, AddPartsActivity.class);
                    intent.putExtra("callerCode", "5");
                    intent.putExtra("type", bean.getMoldName());
                    intent.putExtra("carNo", bean.getCarNo());
                    intent.putExtra("id", bean.getWorkOrderId());
                    intent.putExtra("people", TextUtils.isEmpty(bean.getPickingName()) ? bean.getReception() : bean.getPickingName());

                    List<WorkOrderInfoBean.PartsListItemBean> beans = bean.getPartsList();
                    if (beans != null && !beans.isEmpty()) {
                        List<PartsManagePartsListBean.PartsListBean> list = new ArrayList<>();
                        PartsManagePartsListBean.PartsListBean bean1;
                        for (int i = 0; i < beans.size(); i++) {
                            bean1 = new PartsManagePartsListBean.PartsListBean();
                            bean1.setInventory(beans.get(i).getPrivateAmount());
                            bean1.setPartsBrand(beans.get(i).getPartsBrand());
                            bean1.setPartsCode(beans.get(i).getPartsCode());
                            bean1.setPartsId(beans.get(i).getPartsId());
                            bean1.setPartsName(beans.get(i).getPartsName());
                            bean1.setPartsUnit(beans.get(i).getPartsUnit());
                            bean1.setSellingPrice(beans.get(i).getSellingPrice());
                            bean1.setSpecification(beans.get(i).getSpecification());
                            list.add(bean1);
                        }
                        intent.putExtra("databeans", (Serializable) list);
                    }
                    intent.putExtra("pageTitle", "领用配件");
                    startActivityForResult(intent, 1);

                } else {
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


    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_return) {
            finish();
        }
    }
}
