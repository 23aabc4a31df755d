/*
 * Shows a paged list of cards, ten per page, fetched with a fixed cardAudit of 1 and status "1".
 * Tapping a card opens TaocancardSaleAndUseListActivity for it. Pull-down refresh and onResume set
 * Page to 1 and call getDataList, while load-more raises Page first. The reply handler clears
 * dataList on page 1, appends later pages, and lowers Page again when a page fails or comes back
 * empty, so the next load-more asks for that page again. rvSetAdapter then binds a new adapter to
 * the shared dataList.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.canpin_manage.TaocancardSaleRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.TaoCanCardManageListBean;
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

public class TaocancardUseListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * One-based number of the latest page requested. The refresh listener and onResume set it,
     * load-more raises it, and the reply handlers lower it on failure or an empty page.
     */
    private int Page = 1;
    /**
     * Assigned only here, so every onResume refetches page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Cards from page 1 up to the last page loaded. The adapter and the click handler both read
     * this same list.
     */
    private List<TaoCanCardManageListBean.CardListItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_sale_list);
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
                // A pull-down restarts paging, and the page-1 reply clears dataList before adding.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request so the reply handler knows which page it
                // belongs to. For example, with pages 1 and 2 shown, load-more requests page 3.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Snapshot of the page being asked for, compared with Page when the reply arrives.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap(), getApplicationContext());
        map.put("cardAudit", 1);//审核状态
        map.put("status", "1");//卡状态
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页记录数
        NetApi.qtyc_QryBusinessCardListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply for a page that is no longer current is dropped, for example a page-3
                // reply arriving after a pull-down reset Page to 1. The spinners are left for the
                // newer request to stop.
                if (requestPage != Page) return;
                LogUtils.print_e("在售套餐卡列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // An error reply is shown as such; a missing cardList counts as an empty page.
                TaoCanCardManageListBean taoCanCardManageListBean = new Gson().fromJson(result, TaoCanCardManageListBean.class);
                String respCode = taoCanCardManageListBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, taoCanCardManageListBean.getRespMsg());
                    // Undoes the load-more step so the same page is requested again; page 1 stays
                    // at 1.
                    if (Page > 1) Page = Page - 1;
                    return;
                }
                List<TaoCanCardManageListBean.CardListItemBean> cardList = taoCanCardManageListBean.getCardList();
                if (cardList == null) cardList = new ArrayList<>();

                // Hidden on every success reply, even an empty one, so an empty result is reported
                // only by the toast.
                findViewById(R.id.no_data).setVisibility(View.GONE);//无数据
                // Page 1 replaces the list, and later pages append to it.
                if (Page == 1) TaocancardUseListActivity.this.dataList.clear();
                String wuShuJuTip = Page == 1 ? "暂无数据" : "暂无更多";
                if (cardList.size() == 0) {
                    ToastUtil.showShort(context, wuShuJuTip);
                    // Example: page 3 comes back empty, so the later-page tip shows and Page
                    // returns to 2. The next load-more then requests page 3 again.
                    Page = Page - 1;
                } else {
                    dataList.addAll(cardList);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("模板列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // Same rollback as for an error reply. onFault has no requestPage check, so it
                // lowers whatever Page is current.
                if (Page > 1) Page = Page - 1;
            }
        }));
    }

    private void rvSetAdapter() {
        // A fresh adapter is built on each reply instead of updating the old one.
        TaocancardSaleRvAdapter adapter = new TaocancardSaleRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaocancardSaleRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sets the inherited intent field with the card's id before calling the inherited
                // startActivity overload with a title string.
                intent = new Intent(context, TaocancardSaleAndUseListActivity.class);
                // position indexes dataList as it stands at click time.
                intent.putExtra("cardId", dataList.get(position).getCardId());
                startActivity("售卖记录");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            // Coming back to this screen discards later pages and reloads from page 1.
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
