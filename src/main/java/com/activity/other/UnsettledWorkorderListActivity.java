/*
 * Pages through the list from NetApi.qtyc_QryWaitRoadWorkOrderBs, 10 rows per page, into dataList.
 * After each load it attaches a new adapter. The Page field is shared by three callers: pull-down
 * refresh and onResume reset it to 1, and pull-up load-more increments it. A reply for a page that
 * is no longer current is dropped, and an error or an empty later page steps Page back. onResume
 * does the first load, because onCreate only builds the views.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.workorder.WorkOrderActions;
import com.adapter.other.UnsettledWorkorderRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.WeiXiuListBean;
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
 * 未结算工单: the finished orders not yet settled (orderType 5), 10 a page; a row opens the detail, 领料 or the 结算单.
 */
public class UnsettledWorkorderListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * 1-based. After each handled reply it equals the last page that was requested and not rolled
     * back.
     */
    private int Page = 1;
    /**
     * Gates the reload in onResume.
     */
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Shared with the adapter and the row click handlers; each clicked position indexes into this
     * list.
     */
    private List<WeiXiuListBean.WeiXiuItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_list);
        context = UnsettledWorkorderListActivity.this;
        fullScreen((Activity) context);

        // Sets the title and back button before the list views are created.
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
        // Auto load-more is off, so the next page is fetched only by an explicit pull-up.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Page is reset before the fetch, so the reply replaces the list instead of
                // appending to it.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request; the reply handlers undo it on error or on an
                // empty page.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // requestPage is a snapshot of Page. For example, if load-more sets Page to 3 and a
        // refresh then sets it to 1, the page-3 reply sees 3 != 1 and is ignored, so stale rows
        // are not appended to the fresh list.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_QryWaitRoadWorkOrderBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("未结算工单列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                WeiXiuListBean bean = new Gson().fromJson(result, WeiXiuListBean.class);
                String respCode = bean.getRespCode();
                // Only a non-empty code other than "0" is an error; a missing code falls through
                // to list handling.
                if (!TextUtils.isEmpty(respCode) && !respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // Stepping back means the next pull-up asks for the same page again; page 1
                    // never goes below 1.
                    if (Page > 1) Page--;
                    return;
                }
                List<WeiXiuListBean.WeiXiuItemBean> workOrderList = bean.getWorkOrderList();
                // A null list is handled the same as an empty one.
                if (workOrderList == null) workOrderList = new ArrayList<>();
                // Clearing only for page 1 is what makes a refresh replace the list while later
                // pages append.
                if (Page == 1) {
                    dataList.clear();
                }
                // If page 4 comes back empty, a toast is shown and Page returns to 3, so the next
                // pull-up asks for page 4 again. An empty page 1 leaves the list cleared.
                if (workOrderList.size() == 0) {
                    if (Page > 1) {
                        ToastUtil.showShort(context, "暂无更多");
                        Page--;
                    }
                } else {
                    dataList.addAll(workOrderList);
                }
                // The no-data view is driven by the accumulated list, not by the size of this
                // page.
                findViewById(R.id.no_data).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter with its listeners is attached after every successful load.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("未结算工单列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // Rolls Page back in the same way as the error branch.
                if (Page > 1) Page--;
            }
        }));
    }

    private void rvSetAdapter() {
        UnsettledWorkorderRvAdapter adapter = new UnsettledWorkorderRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new UnsettledWorkorderRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes both the order type and the id of the clicked row to
                // WorkOrderActions.detail.
                WorkOrderActions.detail(context, dataList.get(position).getOrderType(), dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemLingLiaoClickListener(new UnsettledWorkorderRvAdapter.OnItemLingLiaoClickListener() {
            @Override
            public void onItemLingLiaoClick(int position) {
                // Only the work order id is passed.
                WorkOrderActions.pickParts(context, dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemSettlementOrderClickListener(new UnsettledWorkorderRvAdapter.OnItemSettlementOrderClickListener() {
            @Override
            public void onItemSettlementOrderClick(int position) {
                // Only the work order id is passed.
                WorkOrderActions.settle(context, dataList.get(position).getWorkOrderId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //领料、结算、详情返回后刷新
        if (isXrvOnResumeRefresh) {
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
