/*
 * Shows a paged list fetched from the network in a RecyclerView wrapped by a pull-to-refresh
 * XRefreshView. The Page field is the shared cursor: onResume and pull-down reset it to 1,
 * load-more increments it, and getDataList sends it as the request page. Each successful response
 * replaces or extends dataList, and rvSetAdapter then binds a fresh adapter over it. Failures and
 * empty pages roll Page back. Title handling and the return button match the other template
 * screens.
 */
package com.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.TemplateListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.TemplateListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current page cursor, starting at 1. It is read by getDataList and changed by the refresh
     * listener, onResume and both response callbacks.
     */
    private int Page = 1;
    /**
     * When true, every onResume reloads from page 1. This also covers the first load after
     * onCreate, since onResume follows it.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows gathered across pages. The list is cleared when page 1 arrives and is handed to each
     * new adapter.
     */
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);

        context = this;
        fullScreen((Activity) context); //设置无标题和全屏

        intentPreviousPage = this.getIntent(); //接收数据用
        pageTitle = intentPreviousPage.getStringExtra("pageTitle"); //接收数据用
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        //不可垂直方向滚动：
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        //上拉加载下拉刷新相关
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Pull-down always restarts from the first page, but the old rows are dropped only
                // once page 1's response arrives.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Captured so the callback can tell whether Page moved while this request was in flight.
        final int requestPage = Page;
        Map<String, Object> params = new HashMap<>();
        params.put("page", Page);
        params.put("pagesize", "10");
        NetApi.templateListDataGet(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A stale response is dropped. If a pull-down reset Page from 3 to 1 before page 3
                // returned, requestPage 3 differs from Page 1, so those rows are not appended.
                if (requestPage != Page) return;
                LogUtils.print_e("模板列表获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                List<TemplateListBean.DataBean> listdatabean = new Gson().fromJson(result, TemplateListBean.class).getData();
                if (listdatabean == null) listdatabean = new ArrayList<>();

                // The no-data view is shown only when page 1 comes back empty.
                findViewById(R.id.no_data).setVisibility(Page == 1 && listdatabean.size() == 0 ? View.VISIBLE : View.GONE);

                if (Page == 1) dataList.clear();
                String temp = Page == 1 ? "暂无数据" : "暂无更多";
                // An empty page undoes the cursor step. Asking for page 3 and getting nothing
                // shows the no-more toast and sets Page back to 2, so the next load-more asks for
                // page 3 again. An empty page 1 leaves Page at 0, so the next load-more asks for
                // page 1.
                if (listdatabean.size() == 0) {
                    if (Page > 1) ToastUtil.showShort(context, temp);
                    Page--;
                } else {
                    dataList.addAll(listdatabean);
                }

                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("模板列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // A failed load-more undoes the increment so the same page is asked for again.
                if (Page > 1) Page--;
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on every response instead of notifying the old one, so the click
        // listener has to be set again each time.
        TemplateListRvAdapter adapter = new TemplateListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TemplateListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastUtil.showShort(context,"点击了" + position + "项");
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

    private void initData() {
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
