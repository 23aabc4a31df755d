/*
 * Shows the package cards open for pre-purchase and opens the per-card detail screen for a tapped
 * row. getDataList sends one request with no paging fields. Pull refresh and load-more are
 * switched off, and the listener only moves Page. Reloads come from onResume and from any MsgEvent
 * posted on the default EventBus, and both set Page to 1 before calling getDataList. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and each success replaces
 * dataList when Page is 1 and then rebuilds the adapter.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.home.TaoCanCardReserveRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.TaoCanCardReserveListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.MsgEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐卡预购列表
 */
public class TaoCanCardReserveListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * The request sends no page number, so Page only decides whether the list is cleared and which
     * empty-list toast is shown.
     */
    private int Page = 1;
    /**
     * This flag is checked in onResume. While it is true, every resume, including the first start,
     * triggers a reload.
     */
    private boolean isXrvOnResumeRefresh = true;
    private List<TaoCanCardReserveListBean.ReserveCardListBean> dataList = new ArrayList<>();

    /**
     * 方法区
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_sale_list);
        context = TaoCanCardReserveListActivity.this;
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
        // Registration comes after the views are set up, because Event calls getDataList, which
        // touches xRefreshView and the RecyclerView.
        EventBus.getDefault().register(this);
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
        // 1. 创建NoScrollLinearLayoutManager
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        // 2. 禁止滑动
        manager.setScrollEnabled(false);
        // 3. 设置给RecyclerView
        rv.setLayoutManager(manager);
        // Both gestures are turned off here, and reloads are driven by onResume and Event.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // This only resets the counter; no request is made here.
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // This only moves the counter; the list request ignores it.
                Page++;
            }
        });
    }

    private void getDataList() {
        // Only the business id and token are sent, and no card or paging fields are added.
        Map map = Method.mapAddBusinessidAndToken(new HashMap<>(), getApplicationContext());
        NetApi.qtyc_ReserveCardCountList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡预购列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardReserveListBean bean = new Gson().fromJson(result, TaoCanCardReserveListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // Page is left unchanged on an error code, since the next reload sets it to 1
                    // anyway.
                    return;
                }
                List<TaoCanCardReserveListBean.ReserveCardListBean> list = bean.getReserveCardList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // With Page at 1, which is always the case after onResume or Event, each success
                // replaces the whole list.
                if (1 == Page) {
                    dataList.clear();
                }
                String toast = 1 == Page ? "暂无数据" : "暂无更多";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, toast);
                    // After an empty response with Page at 1, Page becomes 0. The next onResume or
                    // event sets it back to 1.
                    Page--;
                } else {
                    dataList.addAll(list);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("套餐卡预购列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        TaoCanCardReserveRvAdapter adapter = new TaoCanCardReserveRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaoCanCardReserveRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, TaoCanCardReserveDetailActivity.class);
                // The keys cardId, cardName and price must match what the detail screen reads in
                // initData. Price must be stored as an int for its getIntExtra to see it instead
                // of falling back to -1.
                intent.putExtra("cardId",dataList.get(position).getCardId());
                intent.putExtra("cardName",dataList.get(position).getCardName());
                intent.putExtra("price",dataList.get(position).getPrice());
                startActivity("套餐预购");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first start, reloads the card list.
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

    /**
     * 接收事件，执行操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        // This runs on the main thread for any MsgEvent, whatever its message, and reloads the
        // list from page 1.
        Page = 1;
        getDataList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity, whose getDataList
        // would still touch its views.
        EventBus.getDefault().unregister(this);
    }

}
