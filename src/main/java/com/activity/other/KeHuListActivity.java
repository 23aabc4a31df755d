/*
 * Shows a salesperson's customers as a list filled page by page from a server call. It also
 * supports pull-down refresh, pull-up paging and a keyword search started by the keyboard's enter
 * key. onCreate wires the title bar and views, and each onResume reloads page 1. getDataList sends
 * the shared Page counter with ten rows per page, and its response clears or extends dataList
 * before rvSetAdapter rebuilds the adapter over it. getDataListByKey replaces dataList with
 * unpaged search results, and tapping a row opens UserCarListActivity with that customer's phone
 * and name.
 */
package com.activity.other;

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

import com.adapter.other.KeHuListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.other.KeHuListBean;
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

public class KeHuListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * One-based number of the page last asked for. It is lowered again when a request fails or
     * returns no rows, so the next pull-up repeats the same page number.
     */
    private int Page = 1;
    /**
     * Nothing in this class changes it, so every onResume reloads the first page and drops any
     * pages loaded earlier.
     */
    private boolean isXrvOnResumeRefresh = true;


    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private EditText et_search;
    private LinearLayout ll_search;

    /**
     * Rows shown by the list. Later pages append to it, page 1 and searches replace it, and item
     * clicks index into it by adapter position.
     */
    private List<KeHuListBean.UserListItemBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_saleanduse_list);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing pageTitle extra gives an empty title rather than null.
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
        et_search = findViewById(R.id.et_search);
        ll_search = findViewById(R.id.ll_search);

        searchInputEnterListener();
        createXrv();

    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        // The RecyclerView's own scrolling is switched off, leaving pull gestures to the
        // XRefreshView.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load more runs only on a pull-up, not automatically when the end of the list is reached.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down restarts from page 1, so the response clears dataList before adding
                // rows.
                Page = 1;

                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request is sent; the response handlers lower it again
                // if the page is empty or the call fails.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    /**
     * 业务员-客户列表
     */
    private void getDataList() {
        // Snapshot of the page this request asks for. onSuccess drops its response if Page has
        // moved since it was sent. For example, a pull-up to page 2 followed by a pull-down to
        // page 1 before page 2 arrives discards page 2, so a stale page is not merged into the
        // fresh list.
        final int requestPage = Page;

        // Paged loads can be continued by pulling up.
        xRefreshView.setPullLoadEnable(true);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap = Method.mapAddBusinessidAndToken(hashMap, context);
        hashMap.put("currentPage", Page);
        hashMap.put("pageSize", (int) 10);


        NetApi.qtyc_BusinessUserListBs(hashMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("客户列表", result);
                // Both spinners are stopped whichever gesture started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                KeHuListBean bean = new Gson().fromJson(result, KeHuListBean.class);
                String respCode = bean.getRespCode();
                // A missing code becomes "", so it fails the "0" check and shows the server's
                // message rather than calling equals on null.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // On an error response Page steps back so the next pull-up retries the same
                    // page; page 1 stays at 1.
                    if (Page > 1) Page = Page - 1;
                    return;
                }

                List<KeHuListBean.UserListItemBean> list = bean.getUserList();

                // A null list is handled like an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }


                // The no-data view is hidden on every accepted response, whether or not it has
                // rows.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (Page == 1) {
                    dataList.clear();
                }
                String noDataText = Page == 1 ? "暂无数据" : "暂无更多";
                // An empty page keeps the existing rows and steps Page back. For example, an empty
                // page 3 leaves Page at 2, so the next pull-up asks for 3 again. An empty first
                // page leaves Page at 0, so the next pull-up asks for page 1 again and clears the
                // list first.
                if (list.size() == 0) {
                    ToastUtil.showShort(context, noDataText);
                    Page = Page - 1;
                } else {
                    dataList.addAll(list);
                }
                // The adapter is rebuilt after every accepted response, even an empty one, so a
                // page-1 clear is also shown.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                LogUtils.print_e("客户列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                if (Page > 1) Page = Page - 1;
            }
        }));

    }


    private void rvSetAdapter() {
        // A new adapter is made over the shared dataList each time. The positions it reports index
        // directly into that list.
        KeHuListRvAdapter rvAdapter = new KeHuListRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new KeHuListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The inherited intent field is filled with the phone and userName extras before
                // BaseActivity's startActivity is called with the customer's name.
                intent = new Intent(context, UserCarListActivity.class);
                intent.putExtra("phone", dataList.get(position).getPhone());
                intent.putExtra("userName", dataList.get(position).getUserName());

                startActivity(dataList.get(position).getUserName());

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


    //------------------------------ ▼ 点击事件 ▼ ----------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;

        }
    }


    //------------------------------ ▼ 搜索 ▼ ----------------------------------------------------------

    //软件盘回车键搜索监听
    private void searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of enter runs a search. Returning true consumes it, while
                // other keys return false so normal typing still reaches the field.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The inherited input manager hides the soft keyboard before the request is
                    // sent.
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }

                    // The trimmed text is sent even when it is empty.
                    String keyword = et_search.getText().toString().trim();
                    getDataListByKey(keyword);

                    return true;
                }
                return false;

            }

        });

    }


    /**
     * 业务员-客户关键字模糊查询
     */
    private void getDataListByKey(String keyword) {

        // Unlike the paged call, this sends no currentPage or pageSize, and its response is not
        // checked against requestPage.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap = Method.mapAddBusinessidAndToken(hashMap, context);
        hashMap.put("keyword", keyword);

        NetApi.qtyc_BusinessUserKeywordListBs(hashMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("客户列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                KeHuListBean bean = new Gson().fromJson(result, KeHuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // On an error response the rows already shown are left as they were.
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }

                List<KeHuListBean.UserListItemBean> list = bean.getUserList();

                if (list == null) {
                    list = new ArrayList<>();
                }


                findViewById(R.id.no_data).setVisibility(View.GONE);
                // The search does not change Page. Its results always replace the shown rows, and
                // load more stays off until the next paged load, since the search is not paged.
                xRefreshView.setPullLoadEnable(false);
                dataList.clear();
                String noDataText = "暂无数据";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, noDataText);
                } else {
                    dataList.addAll(list);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                LogUtils.print_e("客户列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }


}
