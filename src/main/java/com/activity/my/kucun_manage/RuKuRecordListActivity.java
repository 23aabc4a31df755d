/*
 * Lists stock-in records ten at a time, with pull-to-refresh and load-more, and opens the details
 * screen for a tapped row. Page is the page number shared by the refresh listener, onResume and
 * getDataList: refresh and onResume set it to 1, load-more raises it by one, and a reply either
 * adds rows or, after an empty page or an error, steps it back. The first fetch comes from
 * onResume, which runs after onCreate and again each time the screen returns to the front. Each
 * successful reply rebuilds the adapter over the whole dataList.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.kucun_manage.RukuRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.RukuRecordListBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuKuRecordListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * 1-based page number sent as currentPage; the reply callbacks read it again, so it may have
     * changed since the request went out.
     */
    private int Page = 1;
    /**
     * Nothing here sets this to false, so every onResume reloads from page 1.
     */
    private boolean isXrvOnResumeRefresh = true;//onResume时列表是否刷新
    private List<RukuRecordListBean.EnteringWarehouseListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_ku_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // createXrv only configures the views; the first load is left to onResume.
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);//设置刷新
        xRefreshView.setPullLoadEnable(true);//设置加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Setting Page to 1 makes the reply clear dataList before adding rows, so a
                // refresh replaces the list instead of extending it.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page moves forward before the request. An empty or failed reply moves it
                // back.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Copy of the page being requested. onSuccess compares it with Page to drop a reply that
        // arrives after Page has moved, e.g. a page-3 load-more reply that lands after a refresh
        // has set Page back to 1.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        map= Method.mapAddBusinessidAndToken(map,context);
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页数据数量
        NetApi.qtyc_rukuRecordList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("入库记录列表获取",result);
                // Both spinners are stopped, whichever action started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                RukuRecordListBean bean = new Gson().fromJson(result, RukuRecordListBean.class);
                String respCode = bean.getRespCode();
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {
                    List<RukuRecordListBean.EnteringWarehouseListBean> enteringWarehouseList = bean.getEnteringWarehouseList();
                    enteringWarehouseList = enteringWarehouseList == null ? new ArrayList<>() : enteringWarehouseList;
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    if (Page == 1) {
                        //加载第一页数据时清空集合
                        dataList.clear();
                    }
                    String isNoData = Page == 1 ? "暂无数据" : "暂无更多";
                    if (enteringWarehouseList.size() == 0) {
                        ToastUtil.showShort(context, isNoData);
                        // Example: a load-more from page 2 requests page 3; an empty reply shows
                        // "暂无更多" and puts Page back to 2, so the next load-more asks for page 3
                        // again.
                        Page--;
                    } else {
                        dataList.addAll(enteringWarehouseList);
                    }
                    // The adapter is rebuilt even when the page is empty, so a cleared first page
                    // shows no rows.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // Page 1 is left as is on an error, so this step-back never takes Page below
                    // 1.
                    if (Page > 1) {
                        Page--;
                    }
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("入库记录列表获取err",errMsg);
                ToastUtil.showShort(context, errMsg);
                // Same step-back as in onSuccess, so the next load-more asks for the failed page
                // again.
                if (Page > 1) {
                    Page--;
                }
            }
        }));
    }

    private void rvSetAdapter() {
        RukuRecordRvAdapter rcAdapter = new RukuRecordRvAdapter(context, dataList);
        rv.setAdapter(rcAdapter);
        rcAdapter.setItemClickListener(new RukuRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, RuKuRecordDetailsActivity.class);
                // The row is passed under the key that RuKuRecordDetailsActivity.initData reads;
                // the cast throws ClassCastException unless the bean implements Serializable.
                intent.putExtra("rukuRecordDetailsBean", (Serializable) dataList.get(position));
                startActivity("入库单详情");
            }
        });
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
    public void onClick(View v) {
        // Only the title-bar back button uses this listener, and it closes the list screen.
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
