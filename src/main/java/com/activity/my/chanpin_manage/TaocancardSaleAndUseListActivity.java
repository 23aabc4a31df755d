/*
 * Shows a paged list of sale and use records for one card, loaded from one of two endpoints chosen
 * by the isFromYingYe intent extra. onCreate reads the extras and builds the views, and onResume
 * loads page 1. Pull-to-refresh and load-more move the shared Page counter and call getDataList,
 * whose callbacks replace or append rows in dataList and rebuild the adapter. A keyword typed in
 * the search box runs a separate unpaged query whose results replace the list; the box is hidden
 * when isFromYingYe is set. Tapping a row opens TaoCanCardWorkorderListActivity for that row.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.TaoCanCardWorkorderListActivity;
import com.adapter.my.canpin_manage.TaocancardSaleAndUseRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.TaoCanCardSellListBean;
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

public class TaocancardSaleAndUseListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    /**
     * Page is shared by refresh, load-more and both request callbacks; it is moved forward before
     * a request and stepped back when the request fails or returns nothing.
     */
    private int Page = 1;//当前页
    /**
     * Nothing in this class sets this to false, so every resume reloads page 1, including a return
     * from the detail screen.
     */
    private boolean isXrvOnResumeRefresh = true;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private EditText et_search;//搜索select输入框
    private LinearLayout ll_search;
    /**
     * A single list backs every adapter built by rvSetAdapter, and row clicks read it by position,
     * so it must match what is on screen.
     */
    private List<TaoCanCardSellListBean.CardListBean> dataList = new ArrayList<>();
    /**
     * Sent as cardId on every request; it is -1 when the starting intent has no cardId extra.
     */
    private int cardId;
    /**
     * When set, this is expected to hold two space-separated day strings: the first becomes the
     * query start and the second the query end.
     */
    private String timeStr;
    private boolean isFromYingYe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_saleanduse_list);
        context = this;
        fullScreen(((Activity) context));
        // intentPreviousPage and pageTitle are fields inherited from BaseActivity.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before initView and the isFromYingYe check below, because both the
        // search-box visibility and the later requests read the fields it fills.
        initData();
        initView();
        if(isFromYingYe)
            ll_search.setVisibility(View.GONE);

    }

    private void initData() {
        cardId = getIntent().getIntExtra("cardId",-1);
        timeStr = getIntent().getStringExtra("timeStr");
        isFromYingYe = getIntent().getBooleanExtra("isFromYingYe",false);

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));//设置自定义的状态栏高度

        et_search = ((EditText) findViewById(R.id.et_search));
        ll_search = ((LinearLayout) findViewById(R.id.ll_search));
        // The key listener is attached before the list is created, so a search can run as soon as
        // the layout is shown.
        searchInputEnterListener();

        createXrv();

    }

    private void createXrv() {
        rv = ((RecyclerView) findViewById(R.id.rv));
        xRefreshView = ((XRefreshView) findViewById(R.id.xRefreshView));
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Both callbacks only change Page and then call getDataList; stepping back on empty or
        // failed responses happens in that method's callbacks.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: if three pages are shown and the user pulls up, Page becomes 4 and page
                // 4 is requested; if it fails or is empty, Page returns to 3.
                Page = Page + 1;
                getDataList();
            }
        });

    }

    private void getDataList() {
        // The page is captured so a success callback can tell whether Page has moved on since this
        // request was sent.
        final int requestPage = Page;
        final Map params = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        params.put("cardId",Integer.valueOf(cardId));
        params.put("currentPage",Integer.valueOf(Page));
        // Ten rows per page; the same size must be assumed when reasoning about how Page maps to
        // rows.
        params.put("pageSize",Integer.valueOf("10"));

        // Both branches send the same paging parameters; only the isFromYingYe branch adds a time
        // range and calls a different endpoint.
        if(isFromYingYe){
            // With no timeStr, the range covers the whole current day, from 00:00:00 to 23:59:59.
            if (TextUtils.isEmpty(timeStr)) {
                String toDayDate = Method.getToDayDate();//获取当天的年月日
                String toDayDate1 = Method.getToDayDate();

                params.put("startTime", toDayDate + " 00:00:00");
                params.put("endTime", toDayDate1 + " 23:59:59");

            } else {
                // split(" ") takes the text before and after the first space, so a timeStr with no
                // space makes index 1 throw.
                params.put("startTime", timeStr.split(" ")[0] + " 00:00:00");
                params.put("endTime", timeStr.split(" ")[1] + " 23:59:59");
            }

            NetApi.qtyc_QryBusinessSalesCardMsgBs(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // A response for a page that is no longer current is dropped, so a slow
                    // earlier reply cannot overwrite or append to newer rows.
                    if (requestPage != Page) return;
                    LogUtils.print_e("套餐卡销售及使用详情", result);
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    TaoCanCardSellListBean bean = new Gson().fromJson(result, TaoCanCardSellListBean.class);
                    String respCode = bean.getRespCode();
                    // A missing code is treated as empty so the check below counts it as a failure
                    // instead of throwing.
                    if (TextUtils.isEmpty(respCode)) respCode = "";
                    if (!respCode.equals("0")) {
                        NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        // Undoing the increment made by load-more lets the next pull ask for the
                        // same page again.
                        if (Page > 1) Page = Page - 1;
                        return;
                    }
                    List<TaoCanCardSellListBean.CardListBean> paylogBeans = bean.getUserPayCardList();
                    // A null list is turned into an empty one so it goes through the same "no
                    // rows" path below.
                    if (paylogBeans == null) {
                        paylogBeans = new ArrayList<>();
                    }

                    findViewById(R.id.no_data).setVisibility(View.GONE);

                    // Page 1 means a refresh, so the old rows are replaced; later pages are
                    // appended.
                    if (Page == 1) {
                        dataList.clear();
                    }

                    String no_msg_hint = Page == 1 ? "暂无数据" : "暂无更多";

                    if (paylogBeans.size() == 0) {//如果用户是第一页，提示暂无数据
                        ToastUtil.showShort(context, no_msg_hint);
                        // On page 1 this leaves Page at 0, so the next load-more requests page 1
                        // again; on later pages it undoes the load-more increment.
                        --Page;
                    } else {
                        dataList.addAll(paylogBeans);
                    }
                    // The adapter is rebuilt even when nothing was added, so a cleared page 1
                    // shows an empty list.
                    rvSetAdapter();

                }

                @Override
                public void onFault(String errMsg) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    LogUtils.print_e("套餐卡销售及使用详情err", errMsg);
                    ToastUtil.showShort(context, errMsg);
                    if (Page > 1) --Page;

                }
            }));
        }else {
            // This branch runs the same response handling as the one above against a different
            // endpoint and without a time range.
            NetApi.qtyc_QryUserCardMsBs(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // Same stale-response check as the other branch, using the page captured when
                    // this request was sent.
                    if (requestPage != Page) return;
                    LogUtils.print_e("套餐卡销售及使用详情", result);
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    TaoCanCardSellListBean bean = new Gson().fromJson(result, TaoCanCardSellListBean.class);
                    String respCode = bean.getRespCode();
                    if (TextUtils.isEmpty(respCode)) respCode = "";
                    if (!respCode.equals("0")) {
                        NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        if (Page > 1) Page = Page - 1;
                        return;
                    }
                    List<TaoCanCardSellListBean.CardListBean> paylogBeans = bean.getUserPayCardList();
                    if (paylogBeans == null) {
                        paylogBeans = new ArrayList<>();
                    }

                    findViewById(R.id.no_data).setVisibility(View.GONE);

                    if (Page == 1) {
                        dataList.clear();
                    }

                    String no_msg_hint = Page == 1 ? "暂无数据" : "暂无更多";

                    if (paylogBeans.size() == 0) {//如果用户是第一页，提示暂无数据
                        ToastUtil.showShort(context, no_msg_hint);
                        --Page;
                    } else {
                        dataList.addAll(paylogBeans);
                    }
                    rvSetAdapter();

                }

                @Override
                public void onFault(String errMsg) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    LogUtils.print_e("套餐卡销售及使用详情err", errMsg);
                    ToastUtil.showShort(context, errMsg);
                    if (Page > 1) --Page;

                }
            }));
        }
    }

    private void rvSetAdapter() {
        // A new adapter is built on each call over the shared dataList, so the click listener is
        // attached again each time.
        final TaocancardSaleAndUseRvAdapter adapter = new TaocancardSaleAndUseRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaocancardSaleAndUseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, TaoCanCardWorkorderListActivity.class);
                // Both the id and the whole row bean are passed, which requires the row type to be
                // Serializable for the cast.
                intent.putExtra("payCardId",dataList.get(position).getPayCardId());
                intent.putExtra("bean",(Serializable) dataList.get(position));
                // startActivity with a title string is BaseActivity's method; it launches the
                // intent field set just above.
                startActivity("套餐卡消费记录");

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resetting Page here means returning to the screen always shows only the first page
        // again.
        if (isXrvOnResumeRefresh) {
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


    private void searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press runs one query
                // instead of two.
                if ((KeyEvent.KEYCODE_ENTER == keyCode)
                        && (KeyEvent.ACTION_DOWN == event.getAction())) {
                    // manager is inherited from BaseActivity and is used here to hide the soft
                    // keyboard before the query runs.
                    if (manager.isActive()) {//收起软键盘
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }

                    String keyword = et_search.getText().toString().trim();

                    getDataListByKey(keyword);

                    // Returning true consumes Enter so the EditText does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Keyword search sends no paging or time range and sets Page back to 1, so the results replace
     * the rows already loaded.
     */
    private void getDataListByKey(String keyword) {
        Page = 1;
        final Map params = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        params.put("cardId",Integer.valueOf(cardId));
        params.put("keyword",keyword);
        // No page, page size or time range is sent, and there is no stale-response check, so a
        // keyword reply is applied whenever it arrives.
        NetApi.qtyc_QryUserCardKeywordMsBs(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("使用关键字搜索套餐卡销售及使用详情", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                TaoCanCardSellListBean bean = new Gson().fromJson(result, TaoCanCardSellListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                List<TaoCanCardSellListBean.CardListBean> paylogBeans = bean.getUserPayCardList();
                if (paylogBeans == null) {
                    paylogBeans = new ArrayList<>();
                }

                findViewById(R.id.no_data).setVisibility(View.GONE);

                // Page was set to 1 before the request, so this always replaces the loaded rows
                // unless a refresh changed Page in the meantime.
                if (Page == 1) {
                    dataList.clear();
                }

                String no_msg_hint = Page == 1 ? "暂无数据" : "暂无更多";

                if (paylogBeans.size() == 0) {//如果用户是第一页，提示暂无数据
                    ToastUtil.showShort(context, no_msg_hint);
                    // An empty keyword result leaves Page at 0 until a refresh or resume sets it
                    // back to 1.
                    --Page;
                } else {
                    dataList.addAll(paylogBeans);
                }
                rvSetAdapter();

            }

            @Override
            public void onFault(String errMsg) {
                // Unlike the paged requests, a failed keyword search does not touch Page, because
                // it did not advance it.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("使用关键字搜索套餐卡销售及使用详情err", errMsg);
                ToastUtil.showShort(context, errMsg);

            }
        }));

    }


}
