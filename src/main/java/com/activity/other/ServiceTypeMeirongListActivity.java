/*
 * Shows templates fetched ten per request from templateListDataGet in a non-scrolling RecyclerView
 * inside an XRefreshView, with both pull-down refresh and pull-up loading on. onResume and
 * pull-down set Page to 1, and pull-up raises it before each request. Each request remembers the
 * page it asked for, and a success that arrives after Page has changed is ignored. Otherwise the
 * response clears or extends dataList and a new adapter is built. Tapping a row only shows a toast
 * with its position.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.other.ServiceTypeMeirongRvAdapter;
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

public class ServiceTypeMeirongListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as "page"; it is lowered again when a page comes back empty or a request past page 1
     * fails.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicetype_meirong_list);
        context = ServiceTypeMeirongListActivity.this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // This button gets no click listener here, and onClick handles only the return button.
        findViewById(R.id.layout_title_function3).setVisibility(View.VISIBLE);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }


    private void createXrv(){
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(context);
        llm.setScrollEnabled(false);//传递一个false，代表RecyclerView不可以滑动
        rv.setLayoutManager(llm);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // Page is raised before the request so the map carries the next number; for
                // example, 2 becomes 3 and page 3 is sent.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList(){
        // Snapshot checked in onSuccess. Example: load-more sends page 3, then a pull-down resets
        // Page to 1; the page-3 reply finds 3 != 1 and is dropped.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        // page goes in as an Integer, while pagesize is sent as the string "10".
        map.put("pagesize", "10");
        NetApi.templateListDataGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The check comes before stopRefresh, so a dropped reply leaves the indicators
                // running until the current request answers.
                if (requestPage != Page) return;
                LogUtils.print_e("模板列表获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                TemplateListBean templateListBean = gson.fromJson(result, TemplateListBean.class);
                List<TemplateListBean.DataBean> list = templateListBean.getData();
                // A null data field counts as an empty page, which leads to the tip and the page
                // rollback below.
                list = list == null ? new ArrayList<TemplateListBean.DataBean>() : list;
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (Page == 1) {
                    dataList.clear();
                }
                String tip = Page == 1 ? "暂无数据" : "暂无更多";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, tip);
                    // Example: if page 3 is empty, Page goes back to 2, so the next pull-up asks
                    // for page 3 again.
                    Page--;//没有新数据时还原页码
                } else {
                    dataList.addAll(list);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("模板列表获取err", errMsg);
                ToastUtil.showShort(context, errMsg);
                // A failed refresh leaves Page at 1; a failed page 4 sets it back to 3 so a retry
                // asks for 4 again.
                if (Page > 1) {
                    Page--;//请求失败时还原页码
                }
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is created on every accepted response, over the same dataList object.
        ServiceTypeMeirongRvAdapter serviceTypeMeirongRvAdapter = new ServiceTypeMeirongRvAdapter(context, dataList);
        rv.setAdapter(serviceTypeMeirongRvAdapter);
        serviceTypeMeirongRvAdapter.setItemClickListener(new ServiceTypeMeirongRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row taps only report the tapped position in a toast.
                ToastUtil.showShort(context,"点击了"+position+"项");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, and this also triggers the first load
        // after onCreate.
        if(isXrvOnResumeRefresh){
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
