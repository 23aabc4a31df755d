/*
 * Shows a paged list of push-message reminders that is fetched from the network and refilled
 * through pull-to-refresh and load-more. The screen fetches nothing in onCreate: the first load
 * comes from onResume. A pull-down or onResume resets Page to 1, and load-more increments it.
 * getDataList then requests that page and either replaces or extends dataList before building a
 * new adapter. Every handler reads and writes Page, and failed or empty loads step it back so the
 * next load-more asks for the same page again.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.other.MsgReminderRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.MsgListBean;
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

public class MsgReminderListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * One-based page number shared by the listeners, the request and its callbacks.
     */
    private int Page = 1;
    private RecyclerView rv;
    private boolean isXrvOnResumeRefresh = true;
    private XRefreshView xRefreshView;
    private List<MsgListBean.MsgItemBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_reminder_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // The title comes from the "pageTitle" intent extra, and a missing extra becomes an empty
        // string so setText gets a non-null value.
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
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down always restarts from the first page, so the success handler will
                // clear dataList.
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
        // Records the page this request was for, so a response that arrives after Page has moved
        // on is dropped. For example, load-more sets Page to 2, then a pull-down sets it to 1
        // before page 2 returns; that response sees 2 != 1 and is ignored.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        // The helper's returned map is used, so business id and token come from it.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("currentPage", Page);
        map.put("pageSize", "10");
        NetApi.qtyc_QryOneBusinessPushListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("消息提醒获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                MsgListBean bean = gson.fromJson(result, MsgListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // Any code other than "0", including a missing one, counts as failure.
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // Undoes the load-more increment so the next attempt requests the same page;
                    // page 1 is kept.
                    if (Page > 1) Page = Page - 1;
                    return;
                }
                List<MsgListBean.MsgItemBean> list = bean.getPushList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                findViewById(R.id.no_data).setVisibility(View.GONE);//隐藏无数据视图
                if (Page == 1) {
                    dataList.clear();
                }
                // An empty first page means no data at all, while an empty later page means the
                // end was reached.
                String s = Page == 1 ? "暂无数据" : "暂无更多";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, s);
                    // Steps back past the empty page: after an empty page 3, Page is 2 and the
                    // next load-more asks for 3 again. An empty page 1 leaves Page at 0, which
                    // load-more brings back to 1.
                    Page--;
                } else {
                    dataList.addAll(list);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String err) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("消息提醒err", err);
                ToastUtil.showShort(context, err);
                // A failed later page rolls back so it is retried on the next load-more.
                if (Page > 1) {
                    Page--;
                }
            }
        }));
    }

    private void rvSetAdapter() {
        // Builds a fresh adapter over the whole dataList after every successful load, not only
        // over the new items.
        MsgReminderRvAdapter msgRemindAdapter = new MsgReminderRvAdapter(context, dataList);
        rv.setAdapter(msgRemindAdapter);
        //点击事件
        msgRemindAdapter.setItemClickListener(new MsgReminderRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true here, so each return to the foreground, including the first display,
        // reloads from page 1.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_title_return) {
            finish();
        }
    }
}
