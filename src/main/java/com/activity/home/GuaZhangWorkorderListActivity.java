/*
 * Shows the work orders that were put on credit, 10 to a page, in a pull-to-refresh list where
 * every row offers the work-order actions. Page and dataList are shared by the refresh listener,
 * getDataList, its callbacks and rvSetAdapter. A request fixes the page it asks for, and its reply
 * appends to or replaces dataList before the adapter is rebuilt. State-changing actions and every
 * onResume restart from page 1.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.workorder.WorkOrderActions;
import com.adapter.home.ServiceReserveListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.ServiceReserveListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挂账工单: the orders put on credit (creditType "1"), 10 a page, with every row action (detail, accept/refuse,
 * car in, finish, 领料, 结算单, reply).
 */
public class GuaZhangWorkorderListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Holds the 1-based page of the latest request. Refresh, reload and onResume set it to 1 and
     * load-more increments it before the request goes out. The callbacks step it back after a
     * failed or empty page, so that the next pull-up asks for the same page again.
     */
    private int Page = 1;
    /**
     * No code here sets this to false, so every onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Rows gather here across pages, and the list is cleared only when a page-1 reply arrives. The
     * adapter and every click handler index into this same list.
     */
    private List<ServiceReserveListBean.WorkOrderListBean> dataList = new ArrayList<>();

    //操作成功后重新加载
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            Page = 1;
            getDataList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_list);
        context = GuaZhangWorkorderListActivity.this;
        fullScreen((Activity) context);

        initData();

        // No request is sent here. The first load comes from onResume, which Android runs after
        // onCreate, so rv and xRefreshView are already looked up when a reply calls stopRefresh or
        // setAdapter.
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
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        //禁止手动滑动
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        // Pull-down restarts at page 1 and pull-up asks for the next page. Auto load-more is off,
        // so load-more only runs when the user pulls up.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Captures the page this request is for, so its reply can be matched against Page when it
        // arrives.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_CreditWorkOrderListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Drops a success reply that no longer matches, for example a page-3 reply that
                // arrives after a refresh has already reset Page to 1.
                if (requestPage != Page) return;
                LogUtils.print_e("挂账工单列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ServiceReserveListBean bean = new Gson().fromJson(result, ServiceReserveListBean.class);
                String respCode = bean.getRespCode();
                // Only a non-empty code other than "0" counts as an error, so a missing respCode
                // is treated as success. Stepping Page back, for example from 3 to 2, makes the
                // next pull-up request page 3 again.
                if (!TextUtils.isEmpty(respCode) && !respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    if (Page > 1) Page--;
                    return;
                }
                List<ServiceReserveListBean.WorkOrderListBean> workOrderList = bean.getWorkOrderList();
                if (workOrderList == null) workOrderList = new ArrayList<>();
                // The old rows are cleared only once the page-1 reply is in, so they stay on
                // screen while a refresh is loading.
                if (Page == 1) {
                    dataList.clear();
                }
                // An empty page after the first marks the end. For 25 orders, pages 1 to 3 hold
                // 10, 10 and 5 rows, and an empty page 4 returns Page to 3 with a toast.
                if (workOrderList.size() == 0) {
                    if (Page > 1) {
                        ToastUtil.showShort(context, "暂无更多");
                        Page--;
                    }
                } else {
                    dataList.addAll(workOrderList);
                }
                // The placeholder shows only when no rows are held at all, for example when page 1
                // comes back empty.
                findViewById(R.id.no_data).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("挂账工单列表err", errorMsg);
                // Rolls back the increment made by onLoadMore, so a failed page 2 sets Page to 1
                // and the next pull-up asks for page 2 again.
                if (Page > 1) Page--;
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built over the same dataList on every reply, and all listeners are
        // bound again. Each handler reads its row from dataList at click time.
        ServiceReserveListRvAdapter adapter = new ServiceReserveListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new ServiceReserveListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkOrderActions.detail(context, dataList.get(position).getOrderType(), dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemLingLiaoClickListener(new ServiceReserveListRvAdapter.OnItemLingLiaoClickListener() {
            @Override
            public void onItemLingLiaoClick(int position) {
                WorkOrderActions.pickParts(context, dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemSettlementOrderClickListener(new ServiceReserveListRvAdapter.OnItemSettlementOrderClickListener() {
            @Override
            public void onItemSettlementOrderClick(int position) {
                WorkOrderActions.settle(context, dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setItemDoneClickListener(new ServiceReserveListRvAdapter.OnItemDoneClickListener() {
            @Override
            public void onItemDoneClick(int position) {
                // The done button sends state 5 through updateOrderType, and car in sends state 4.
                // Both run reload after success.
                WorkOrderActions.updateOrderType(context, dataList.get(position).getWorkOrderId(), 5, reload);
            }
        });

        adapter.setItemJuDanClickListener(new ServiceReserveListRvAdapter.OnItemJuDanClickListener() {
            @Override
            public void onItemJuDanClick(int position) {
                // The boolean chooses refuse (false) here and accept (true) in the next handler.
                // Both reload the list afterward.
                WorkOrderActions.acceptOrRefuse(context, dataList.get(position).getWorkOrderId(), false, reload);
            }
        });

        adapter.setItemJieDanClickListener(new ServiceReserveListRvAdapter.OnItemJieDanClickListener() {
            @Override
            public void onItemJieDanClick(int position) {
                WorkOrderActions.acceptOrRefuse(context, dataList.get(position).getWorkOrderId(), true, reload);
            }
        });

        adapter.setItemCarInClickListener(new ServiceReserveListRvAdapter.OnItemCarInClickListener() {
            @Override
            public void onItemCarInClick(int position) {
                WorkOrderActions.updateOrderType(context, dataList.get(position).getWorkOrderId(), 4, reload);
            }
        });

        adapter.setItemHuiFuClickListener(new ServiceReserveListRvAdapter.OnItemHuiFuClickListener() {
            @Override
            public void onItemHuiFuClick(int position) {
                WorkOrderActions.reply(context, dataList.get(position).getWorkOrderId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //领料、结算、详情返回后刷新
        if (isXrvOnResumeRefresh) {
            // Resetting to page 1 rebuilds the list from scratch, so rows loaded beyond the first
            // page are gone until the user pulls up again.
            Page = 1;
            getDataList();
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
