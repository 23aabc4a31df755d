/*
 * Shows a paged customer list in a RecyclerView inside an XRefreshView. Pull-down sets Page to 1,
 * load-more adds 1, and onResume reloads page 1 while isXrvOnResumeRefresh is true; each path
 * calls getDataList. A successful reply is parsed with Gson into TemplateListBean and merged into
 * dataList, and then the adapter is rebuilt. Page is shared state between these paths and is
 * rolled back when a page comes back empty or a later page fails. Tapping a row opens
 * CustomerCarActivity.
 */
package com.activity.my.marketing_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.marketing_manage.MyCustomerRvAdapter;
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

/**
 * @describe：客户列表
 */
public class MyCustomerListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private RecyclerView rv;//列表
    private XRefreshView xRefreshView;
    /**
     * The 1-based page that the next request asks for.
     */
    private int Page = 1;
    /**
     * Checked only in onResume to decide whether to reload page 1.
     */
    private boolean isXrvOnResumeRefresh = true;//页面在onResume时是否触发刷新
    /**
     * Collects the loaded pages in order; it is cleared when page 1 arrives and handed to each new
     * adapter.
     */
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_list);
        context = this;
        fullScreen((Activity) context);

        //获取跳转传递参数
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView tv = findViewById(R.id.layout_title_title);
        tv.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        initData();
        // No data is loaded here; the first request comes from onResume, which runs after
        // onCreate.
        initView();
    }

    private void initView() {
        //设置自定义标题栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    /**
     * 创建xRefreshView
     */
    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        //设置layoutManage
        NoScrollLinearLayoutManager manage = new NoScrollLinearLayoutManager(context);
        manage.setScrollEnabled(false);
        rv.setLayoutManager(manage);

        xRefreshView.setPullRefreshEnable(true);//设置刷新
        xRefreshView.setPullLoadEnable(true);//设置加载更多
        xRefreshView.setAutoLoadMore(false);//设置不能自动加载更多
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);//设置不能自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //刷新
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                //加载更多
                Page += 1;
                getDataList();
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getDataList() {
            // Captures the page this request was sent for, so a late reply can be recognised.
            final int requestPage = Page;
            Map<String, Object> map = new HashMap<>();
            map.put("page", Page);//页码
            // Ten items per page; the page number goes as an int and the size as a string.
            map.put("pagesize", "10");
            NetApi.templateListDataGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // Drops a reply whose page no longer matches, for example when a pull-down
                    // resets Page to 1 while page 3 is still loading.
                    if (requestPage != Page) return;
                    LogUtils.print_e("模板列表获取", result);
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();

                    List<TemplateListBean.DataBean> list =
                            new Gson().fromJson(result, TemplateListBean.class).getData();
                    // Null data is treated as an empty page so that the size check below works.
                    if (list == null)
                        list = new ArrayList<>();
                    findViewById(R.id.no_data).setVisibility(View.GONE);//没有数据界面隐藏
                    // Page 1 replaces the list, and later pages append to it.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String string;

                    if (Page == 1)
                        string = "暂无数据";
                    else
                        string = "暂无更多";
                    // An empty page shows a toast and steps Page back. For example, if page 3 is
                    // empty, Page becomes 2 and the next load-more asks for 3 again; if page 1 is
                    // empty, Page becomes 0 and the next load-more asks for 1.
                    if (list.size() == 0) {
                        ToastUtil.showShort(context, string);
                        Page -= 1;
                    } else {
                        dataList.addAll(list);
                    }
                    // The adapter is rebuilt even for an empty page, so a cleared page 1 shows as
                    // an empty list.
                    rvSetAdapter();
                }

                @Override
                public void onFault(String err) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    // Only pages above 1 roll back; a failed page 4 leaves Page at 3, and a failed
                    // page 1 leaves it at 1.
                    if (Page > 1) {
                        Page -= 1;
                    }
                    LogUtils.print_e("模板列表获取err", err);
                    ToastUtil.showShort(context, err);
                }
            }));
        }

    /**
     * 设置适配器
     */
    private void rvSetAdapter() {
        //加载适配器
        MyCustomerRvAdapter adapter = new MyCustomerRvAdapter(context, dataList);
        // Each successful load creates a new adapter over the same dataList and attaches the click
        // listener again.
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new MyCustomerRvAdapter.
                OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The inherited intent is set before the title-only startActivity call; the tapped
                // position i is not put in it.
                intent = new Intent(context, CustomerCarActivity.class);
                startActivity("客户车辆");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, for example back from CustomerCarActivity, it reloads from
        // page 1 and drops pages loaded beyond it.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the return button is registered with this listener; the visible function button has
        // none here.
        switch (view.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

    private void initData() {

    }

}
