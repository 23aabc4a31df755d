/*
 * Shows a paged list of package cards fetched from the server, ten per page, and lets the user
 * refresh, page, open, sell, edit, change status or add cards. XRefreshView pull-to-refresh sets
 * Page to 1 and load-more raises it; getDataList sends that page, then replaces or extends
 * dataList and rebuilds the adapter. Each row button either starts another screen with fields of
 * that row, or posts a status change and reloads page 1. The first load happens in onResume, not
 * in onCreate. Page is shared by refresh, load-more, resume and status callbacks, and responses
 * roll it back when a later page fails or comes back empty.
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

import com.activity.my.chanpin_manage.TaoCanCardDetailActivity;
import com.activity.my.chanpin_manage.TaocancardAddActivity;
import com.activity.my.chanpin_manage.TaocancardSaleAndUseListActivity;
import com.activity.my.chanpin_manage.TaocancardSellActivity;
import com.adapter.home.TaocancardSellRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.TaoCanCardManageListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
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
 * 已经上传的套餐卡列表
 */
public class TaocancardSellListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private boolean isFromHome;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current 1-based page, sent as currentPage; it moves before a request is sent and is moved
     * back by the response handlers.
     */
    private int Page = 1;
    /**
     * While true, every onResume reloads page 1; it is only set here.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows from all pages loaded so far; the adapter and every row click handler index into this
     * list by position.
     */
    private List<TaoCanCardManageListBean.CardListItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_selllist);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // A missing extra gives an empty title instead of null, so setText gets a usable value.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        // The title function button (add card) is made visible and clickable only when the screen
        // was not opened with isFromHome true; otherwise it keeps the layout's own visibility.
        if (!isFromHome) {
            findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_title_function).setOnClickListener(this);
        }
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);    //禁止滚动
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more only fires on an explicit pull at the bottom, never by itself on reaching the
        // end.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);//移动时候横向布局
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                super.onRefresh(b);
                // Page 1 makes the success handler clear dataList before adding, so a refresh
                // replaces the list.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean b) {
                // Raised before the request; the success handler on an empty page and the fault
                // handler on a later page lower it again.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Captures the page this request is for. If Page changes before the reply, for example
        // load-more sent page 3 and a refresh then set Page to 1, the page-3 reply is dropped so
        // it is not added to the list rebuilt for page 1.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("cardAudit", 1);
        map.put("status", "1");
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_QryBusinessCardListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("套餐卡列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardManageListBean bean = new Gson().fromJson(result, TaoCanCardManageListBean.class);
                String respCode = bean.getRespCode();
                // A null code becomes "" so equals cannot throw, and it is then treated as an
                // error.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // A failed later page puts Page back, so the next load-more asks for the same
                    // page again.
                    if (Page > 1) Page = Page - 1;
                    return;
                }
                List<TaoCanCardManageListBean.CardListItemBean> list = bean.getCardList();
                // A null list from the server is handled as an empty page.
                if (list == null)
                    list = new ArrayList<>();
                findViewById(R.id.no_data).setVisibility(View.GONE);

                if (Page == 1)
                    dataList.clear();
                String noDataTip = Page == 1 ? "暂无数据" : "暂无更多";
                // An empty page shows a tip and lowers Page. Load-more to page 4 returning nothing
                // sets Page back to 3; an empty first page sets it to 0, so the next load-more
                // asks for page 1.
                if (list.size() == 0) {
                    ToastUtil.showShort(context, noDataTip);
                    Page--;
                } else
                    dataList.addAll(list);

                // A new adapter is built from the whole dataList after every successful response.
                rvSetAdapter();
            }

            @Override
            public void onFault(String error) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("套餐卡列表err", error);
                ToastUtil.showShort(context, error);
                // A failed later page undoes the increment from onLoadMore, so it is asked for again.
                if (Page > 1)
                    Page--;
            }
        }));
    }

    private void rvSetAdapter() {
        // Each listener below gets an adapter position and reads the matching row from dataList.
        TaocancardSellRvAdapter adapter = new TaocancardSellRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        //条目点击事件
        adapter.setItemClickListener(new TaocancardSellRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, TaoCanCardDetailActivity.class);
                // The cast succeeds only because the row bean type implements Serializable;
                // otherwise it throws ClassCastException.
                intent.putExtra("bean", (Serializable) dataList.get(position));
                startActivity("套餐卡详情");
            }
        });

        //销售按钮点击事件
        adapter.setItemSellClickListener(new TaocancardSellRvAdapter.OnItemSellClickListener() {
            @Override
            public void onItemSellClick(int position) {
                // Going on needs any one of the three position codes, checked with the no-toast
                // variant; with none, the only message is the access toast below.
                if (PositionTipUtil.havaPositonNoToast(context, "05") || PositionTipUtil.havaPositonNoToast(context, "01") || PositionTipUtil.havaPositonNoToast(context, "02")) {

                } else {
                    ToastUtil.showShort(context, "您没有访问权限");
                    return;
                }

                intent = new Intent(context, TaocancardSellActivity.class);
                // Name, id and price of the chosen row travel as separate extras, not the whole
                // bean.
                intent.putExtra("cardName", dataList.get(position).getCardName());
                intent.putExtra("cardId", dataList.get(position).getCardId());
                intent.putExtra("price", dataList.get(position).getPrice());
                startActivity("套餐卡售卖");
            }
        });
        //上架按钮点击事件
        adapter.setItemUpClickListener(new TaocancardSellRvAdapter.OnItemUpClickListener() {
            @Override
            public void OnItemUpClick(int position) {
                // Type 1 is sent as the status value by downLine.
                downLine(position,1);
            }
        });
        //下架按钮点击事件
        adapter.setItemDownClickListener(new TaocancardSellRvAdapter.OnItemDownClickListener() {
            @Override
            public void OnItemDownClick(int position) {
                downLine(position,2);
            }
        });

        //编辑按钮点击事件
        adapter.setItemEditClickListener(new TaocancardSellRvAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(int position) {
                intent = new Intent(context, TaocancardAddActivity.class);
                // Opens the same screen as the title add button, but with isUpload true and the
                // row under selectItem.
                intent.putExtra("isUpload", true);
                intent.putExtra("selectItem", (Serializable) dataList.get(position));
                startActivity("修改套餐卡");
            }
        });

        //销售及使用情况按钮点击事件
        adapter.setItemSellListClickListener(new TaocancardSellRvAdapter.OnItemSellListClickListener() {
            @Override
            public void OnItemSellListClickListener(int position) {
                // Same three-code check as the sell button before opening the sales and usage
                // list.
                if (PositionTipUtil.havaPositonNoToast(context, "05") || PositionTipUtil.havaPositonNoToast(context, "01") || PositionTipUtil.havaPositonNoToast(context, "02")) {

                } else {
                    ToastUtil.showShort(context, "您没有访问权限");
                    return;
                }

                intent = new Intent(context, TaocancardSaleAndUseListActivity.class);
                intent.putExtra("cardId", dataList.get(position).getCardId());
                startActivity("销售及使用情况");
            }
        });
    }

    /**
     * Rebuilds the card's items as a list of maps holding only itemId and amount, adds cardId and
     * price, and posts them; on success it reloads with the current Page value, not page 1.
     */
    private void upload(TaoCanCardManageListBean.CardListItemBean bean) {
        List<TaoCanCardManageListBean.ItemListBean> itemLsit = bean.getItemList();

        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        ArrayList<Map<String, Object>> itemListData = new ArrayList<>();
        // Each item in the bean adds one entry to itemListData, in the same order.
        for (int i = 0; i < itemLsit.size(); i++) {
            Map<String, Object> itemDataMap = new HashMap<>();
            itemDataMap.put("itemId", itemLsit.get(i).getItemId());
            itemDataMap.put("amount", itemLsit.get(i).getAmount());
            itemListData.add(itemDataMap);
        }
        map.put("cardId", bean.getCardId());
        map.put("price", bean.getPrice());
        map.put("itemList", itemListData);

        LogUtils.print_e("重新上架套餐卡入参", new Gson().toJson(map));
        NetApi.qtyc_ModBusinessCardBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("重新上架套餐卡", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String resultCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(resultCode)) resultCode = "";
                // Only code "0" counts as success; an empty message falls back to the default
                // text.
                if (resultCode.equals("0")) {
                    String msg = responseBean.getRespMsg();
                    msg = TextUtils.isEmpty(msg) ? "成功" : msg;
                    ToastUtil.showShort(context, msg);
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, resultCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String error) {
                LogUtils.print_e("重新上架套餐卡err", error);
                ToastUtil.showShort(context, error);
            }
        }, this));
    }

    //套餐卡上架/下架，type：1上架，2下架
    private void downLine(int position, int type) {
        LogUtils.print_e("套餐卡管理", "下线");
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        // The row position is turned into its cardId when the button is pressed, so it relies on
        // dataList still holding that row.
        map.put("cardId", dataList.get(position).getCardId());
        // The type argument goes out unchanged as the status field.
        map.put("status", type);
        LogUtils.print_e("套餐卡管理下线入参", new Gson().toJson(map));
        NetApi.qtyc_ModBusinessCardStatusBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡管理下线success", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String resultCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(resultCode)) resultCode = "";
                if (resultCode.equals("0")) {
                    String msg = responseBean.getRespMsg();
                    msg = TextUtils.isEmpty(msg) ? "成功" : msg;
                    ToastUtil.showShort(context, msg);
                    // After a status change the list restarts at page 1, so the changed row is
                    // shown in its new state and later pages are dropped.
                    Page = 1;
                    getDataList();
                } else {
                    // Failure codes leave the list and Page as they are.
                    NetTipUtil.showShort(context, resultCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String error) {
                LogUtils.print_e("项目管理详情下线err", error);
                ToastUtil.showShort(context, error);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, which is how the first page is loaded, and again on every
        // return to this screen.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function:
                // Reads the stored flag from the "qtyc" preferences with "" as the default; only
                // the exact value "0" blocks with the vip_tip message.
                String spSaveRoot = SpUtil.spGet(context, "qtyc", "spSaveRoot", "");
                if (spSaveRoot.equals("0")) {
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                    return;
                }
                // Unlike the row buttons, this check uses havaPositon with the single code "05",
                // and when it fails the handler only returns without starting anything.
                if (PositionTipUtil.havaPositon(context, "05")) {

                } else {
                    return;
                }

                // No extras are set, so the add screen opens without isUpload or selectItem.
                intent = new Intent(context, TaocancardAddActivity.class);
                startActivity("新增套餐卡");
                break;
        }
    }
}
