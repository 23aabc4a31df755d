/*
 * Shows a paged list of users tied to one package card, fetched ten rows at a time, and opens the
 * sell screen for the tapped user. onCreate reads the card id, price and name from the launching
 * Intent and sets up a pull-to-refresh list. onResume and pull-down reset Page to 1 before calling
 * getDataList, while load-more increments Page first. The network callback replaces or extends the
 * shared dataList and builds a new adapter each time. When a page fails or comes back empty, the
 * callback steps Page back so that the next load-more asks for that page again.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.chanpin_manage.TaocancardSellActivity;
import com.adapter.home.TaoCanCardReserveDetailAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.TaoCanCardReserveDetailBean;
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
 * 套餐预购_二级列表
 */
public class TaoCanCardReserveDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private int cardId;//卡id
    private int price;//价格
    private String cardName;//卡名称
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * This 1-based page number is sent as currentPage. It is shared by the refresh listener,
     * onResume and the network callbacks, and the callbacks decrement it after an empty or failed
     * page.
     */
    private int Page = 1;
    /**
     * This flag is checked in onResume. While it is true, every resume, including the first start,
     * reloads from page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * This is the list behind each new adapter. It is cleared only when a page-1 response
     * succeeds, so a refresh keeps the old rows on screen until the new ones arrive.
     */
    private List<TaoCanCardReserveDetailBean.UserListBean> dataList = new ArrayList<>();

    /**
     * 方法区
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_sale_list);
        context = TaoCanCardReserveDetailActivity.this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // The card extras are read here, before onResume sends the first request that needs
        // cardId.
        initData();
        initView();
    }

    private void initData() {
        // If an extra is missing, the ints fall back to -1 and the name to null. These values go
        // unchanged into the request and into the sell screen's Intent.
        cardId = getIntent().getIntExtra("cardId", -1);
        price = getIntent().getIntExtra("price", -1);
        cardName = getIntent().getStringExtra("cardName");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        // 1. 创建NoScrollLinearLayoutManager
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        // 2. 禁止滑动
        manager.setScrollEnabled(false);
        // 3. 设置给RecyclerView
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down restarts from the first page, and the response handler clears
                // dataList because Page is 1.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is advanced before the request is sent, and the callback undoes this if the
                // page turns out empty or the request fails.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // This snapshot holds the page this request asked for. If a success arrives after Page has
        // moved, for example a refresh reset Page to 1 while page 3 was loading, that stale result
        // is dropped.
        final int requestPage = Page;
        // The map starts with the business id and token added by Method, then gets the card and
        // paging fields. pageSize 10 fixes how many rows one page holds.
        Map map = Method.mapAddBusinessidAndToken(new HashMap<>(), getApplicationContext());
        map.put("cardId", cardId);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_ReserveCardTwoList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("套餐卡预购二级列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardReserveDetailBean bean = new Gson().fromJson(result, TaoCanCardReserveDetailBean.class);
                String respCode = bean.getRespCode();
                // A missing code is treated as empty, so it fails the "0" check below instead of
                // throwing on equals.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // This undoes the load-more increment so the next load-more retries the same
                    // page. On a failed refresh, Page drops from 1 to 0, and a following load-more
                    // asks for page 1.
                    Page--;
                    return;
                }
                List<TaoCanCardReserveDetailBean.UserListBean> list = bean.getUserList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // Page 1 means a refresh, so the new rows replace the old ones instead of being
                // appended.
                if (1 == Page) {
                    dataList.clear();
                }
                String toast = 1 == Page ? "暂无数据" : "暂无更多";
                // For example, if page 3 returns no rows, the toast says there is no more and Page
                // goes back to 2. If page 1 returns no rows, it says there is no data and Page
                // becomes 0.
                if (list.size() == 0) {
                    ToastUtil.showShort(context, toast);
                    Page--;
                } else {
                    dataList.addAll(list);
                }
                // A new adapter is built over dataList after every success instead of notifying
                // the current one.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("套餐卡预购二级列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                Page--;
            }
        }));
    }

    private void rvSetAdapter() {
        TaoCanCardReserveDetailAdapter adapter = new TaoCanCardReserveDetailAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaoCanCardReserveDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, TaocancardSellActivity.class);
                intent.putExtra("cardName",cardName);
                intent.putExtra("cardId",cardId);
                intent.putExtra("price",price);
                // The selected row is passed as an extra. The cast is checked at run time, so
                // UserListBean must implement Serializable or the tap throws ClassCastException.
                intent.putExtra("userBean", (Serializable) dataList.get(position));
                startActivity("套餐卡售卖");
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

    /**
     * 点击监听
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
