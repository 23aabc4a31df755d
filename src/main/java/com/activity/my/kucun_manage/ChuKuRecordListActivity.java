/*
 * Lists stock-out records ten per page, and tapping one opens ChuKuRecordDetailsActivity with that
 * record. Pull-down refresh and onResume set Page to 1 and call getDataList, while load-more
 * raises Page first. The reply handler drops answers for a page that is no longer current, clears
 * dataList on page 1 and appends later pages. It lowers Page again when a page fails or comes back
 * empty, so a later load-more retries it. rvSetAdapter then binds a new adapter to the shared
 * dataList.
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

import com.adapter.my.kucun_manage.ChukuRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ChukuRecordListBean;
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

/**
 * 出库记录列表
 */
public class ChuKuRecordListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * One-based page number of the latest request, raised by load-more and lowered again by failed
     * or empty replies.
     */
    private int Page = 1;
    /**
     * Assigned only here, so every return to this screen reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Records from page 1 up to the last page loaded, shared by the adapter and the click handler.
     */
    private List<ChukuRecordListBean.StockRemovalListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_ku_list);
        initController();
        initData();
        initView();
    }

    private void initController() {
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView layout_title_title = (TextView) findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        //禁止RecyclerView自身滚动
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);//刷新
        xRefreshView.setPullLoadEnable(true);//加载更多
        xRefreshView.setAutoLoadMore(false);//自动加载更多
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);//自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Restarts paging; the page-1 reply clears dataList.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with two pages shown, this asks for page 3.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Page at send time, compared with Page when the reply arrives.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap(), context);
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页记录数
        NetApi.qtyc_chukuRecordList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("出库记录列表获取", result);
                // The reply is logged before this check. A reply for a superseded page still
                // reaches the log but changes nothing else, and the spinners are left to the newer
                // request.
                if (requestPage != Page) return;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                ChukuRecordListBean chukuRecordListBean = new Gson().fromJson(result, ChukuRecordListBean.class);
                String respCode = chukuRecordListBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";

                if (respCode.equals("0")) {
                    List<ChukuRecordListBean.StockRemovalListBean> stockRemovalList = chukuRecordListBean.getStockRemovalList();
                    if (stockRemovalList == null) stockRemovalList = new ArrayList<>();

                    // Hidden on every success reply, even an empty one, so an empty page is
                    // reported only by the toast.
                    findViewById(R.id.no_data).setVisibility(View.GONE);//无数据
                    if (Page == 1) ChuKuRecordListActivity.this.dataList.clear();
                    String wuShuJuTip = Page == 1 ? "暂无数据" : "暂无更多";
                    if (stockRemovalList.size() == 0) {
                        ToastUtil.showShort(context, wuShuJuTip);
                        // Example: page 3 returns no records, so the later-page tip shows and Page
                        // goes back to 2. The next load-more then asks for page 3 again.
                        Page = Page - 1;
                    } else {
                        dataList.addAll(stockRemovalList);
                    }
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, chukuRecordListBean.getRespMsg());
                    // Undoes the load-more step so the failed page is requested again; page 1
                    // stays at 1.
                    if (Page > 1) Page = Page - 1;
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("出库记录列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // onFault has no requestPage check, so it rolls back whatever Page is current.
                if (Page > 1) Page = Page - 1;
            }
        }));
    }

    private void rvSetAdapter() {
        // A fresh adapter is bound on each reply instead of updating the old one.
        ChukuRecordRvAdapter adapter = new ChukuRecordRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new ChukuRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, ChuKuRecordDetailsActivity.class);
                // The whole record is handed over as a Serializable extra, which
                // ChuKuRecordDetailsActivity reads back under the same key.
                intent.putExtra("chukuRecordDetailsBean", (Serializable) dataList.get(position));
                // Uses the intent field set just above; the inherited startActivity overload
                // receives a title string.
                startActivity("出库单详情");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            // Returning from the detail screen reloads from page 1 and discards later pages.
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
