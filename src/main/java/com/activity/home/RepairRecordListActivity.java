package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.AddPartsActivity;
import com.activity.other.SettlementOrderActivity;
import com.activity.workorder.WorkOrderHuiFuActivity;
import com.activity.workorder.WorkorderDetailsActivity;
import com.adapter.home.RepairRecordListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.WeiXiuListBean;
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

/**
 * 维修记录列表
 */

public class RepairRecordListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private EditText et_search;

    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private List<WeiXiuListBean.WeiXiuItemBean> dataList = new ArrayList<>();
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairrecord_list);
        context = RepairRecordListActivity.this;
        fullScreen((Activity) context);

        initData();

        initView();

    }

    private void initData() {
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        et_search = findViewById(R.id.et_search);
        searchInputEnterListener();

        createXrv();
    }

    //输入框回车，键盘搜索
    private void searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 是否是回车键
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    keyword = et_search.getText().toString().trim();
                    Page = 1;
                    getDataList(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        //禁止手动滑动
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList(keyword);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList(keyword);
            }
        });

    }

    private void getDataList(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, this);
        map.put("keyword", keyword);
        NetApi.qtyc_QryUserCompletedWorkOrderListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("维修记录列表获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                WeiXiuListBean WeiXiuListBean = new Gson().fromJson(result, WeiXiuListBean.class);
                String respCode = WeiXiuListBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, WeiXiuListBean.getRespMsg());
                    return;
                }
                List<WeiXiuListBean.WeiXiuItemBean> workOrderList = WeiXiuListBean.getWorkOrderList();
                if (workOrderList == null) workOrderList = new ArrayList<>();
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (Page == 1) {
                    dataList.clear();
                }
                String ts = Page == 1 ? "暂无数据" : "暂无更多";
                if (workOrderList.size() == 0) {
                    ToastUtil.showShort(context, ts);
                    Page--;
                } else {
                    dataList.addAll(workOrderList);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("维修记录列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        RepairRecordListRvAdapter adapter = new RepairRecordListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new RepairRecordListRvAdapter.OnItemClickListener() {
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

        adapter.setOnItemLingLiaoClickListener(new RepairRecordListRvAdapter.OnItemLingLiaoClickListener() {
            @Override
            public void onItemLingLiaoClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                getWorkOrderInfo(dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemSettlementOrderClickListener(new RepairRecordListRvAdapter.OnItemSettlementOrderClickListener() {
            @Override
            public void onItemSettlementOrderClick(int position) {
                gotoJieSuan(dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setItemDoneClickListener(new RepairRecordListRvAdapter.OnItemDoneClickListener() {
            @Override
            public void onItemDoneClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                updateOrderType(dataList.get(position).getWorkOrderId(), 5);
            }
        });

        adapter.setItemJuDanClickListener(new RepairRecordListRvAdapter.OnItemJuDanClickListener() {
            @Override
            public void onItemJuDanClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                refuseWorkOrder(dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setItemJieDanClickListener(new RepairRecordListRvAdapter.OnItemJieDanClickListener() {
            @Override
            public void onItemJieDanClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                acceptWorkOrder(dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setItemCarInClickListener(new RepairRecordListRvAdapter.OnItemCarInClickListener() {
            @Override
            public void onItemCarInClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                updateOrderType(dataList.get(position).getWorkOrderId(), 4);
            }
        });

        adapter.setItemHuiFuClickListener(new RepairRecordListRvAdapter.OnItemHuiFuClickListener() {
            @Override
            public void onItemHuiFuClick(int position) {
                //权限控制
                if (!PositionTipUtil.havaPositon(context, "03")) return;

                intent = new Intent(context, WorkOrderHuiFuActivity.class);
                intent.putExtra("id", dataList.get(position).getWorkOrderId());
                startActivity("工单回复");
            }
        });
    }

    private void acceptWorkOrder(int workOrderId) {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
        map.put("workOrderId", workOrderId);
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
        } else {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
        }
        NetApi.qtyc_AcceptWorkOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("接单", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "接单成功");
                    getDataList(keyword);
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
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
        map.put("workOrderId", workOrderId);
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
        } else {
            map.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
        }
        NetApi.qtyc_RefuseWorkOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("拒单", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "拒单成功");
                    getDataList(keyword);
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
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("workOrderId", workOrderId);
        NetApi.qtyc_QryWorkOrderMsgBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);
                WorkOrderInfoBean bean = new Gson().fromJson(result, WorkOrderInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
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
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, RepairRecordListActivity.this);
        map.put("workOrderId", workOrderId);
        NetApi.qtyc_QryWorkOrderMsgBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);
                WorkOrderInfoBean bean = new Gson().fromJson(result, WorkOrderInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    //领料
                    Intent intent = new Intent(context, AddPartsActivity.class);
                    intent.putExtra("callerCode", "5");
                    intent.putExtra("type", bean.getMoldName());
                    intent.putExtra("carNo", bean.getCarNo());
                    intent.putExtra("id", bean.getWorkOrderId());
                    intent.putExtra("people", TextUtils.isEmpty(bean.getPickingName()) ? bean.getReception() : bean.getPickingName());

                    //已领零件列表 填充配件列表
                    List<WorkOrderInfoBean.PartsListItemBean> partsList = bean.getPartsList();
                    if (partsList != null && !partsList.isEmpty()) {
                        List<PartsManagePartsListBean.PartsListBean> list = new ArrayList<>();
                        for (int i = 0; i < partsList.size(); i++) {
                            PartsManagePartsListBean.PartsListBean temp = new PartsManagePartsListBean.PartsListBean();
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
                    RepairRecordListActivity.this.startActivityForResult(intent, 1);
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

    private void updateOrderType(int workOrderId, int orderType) {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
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
                    TextUtils.isEmpty(bean.getRespMsg());
                    getDataList(keyword);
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

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            Page = 1;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: //标题返回
                finish();
                break;
        }
    }
}
