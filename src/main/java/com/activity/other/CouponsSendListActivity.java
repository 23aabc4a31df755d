/*
 * Lists coupon templates in a pull-to-refresh view with paging: onResume and pull-down load page
 * 1, pull-up loads the next page, and each getDataList call sends the page and a page size of 10
 * to the template-list endpoint. Each reply is checked against the page it asked for, and a reply
 * for a page that is no longer current is dropped. A first page replaces dataList and later pages
 * append to it. An empty page, or a failed page above 1, moves Page back so the next pull-up asks
 * for the same page again. The adapter is rebuilt after each accepted reply, and tapping an item
 * only shows its position.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.other.CouponsSendRvAdapter;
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

public class CouponsSendListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;//上下文
    private RecyclerView rv;//内容
    private XRefreshView xRefreshView;//刷新加载
    /**
     * Page is advanced before its request is sent and rolled back when that page comes back empty
     * or, above page 1, fails.
     */
    private int Page = 1;//获取数据的开始页
    private boolean isXrvOnResumeRefresh = true;//onResume时是否refresh
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_send_list);
        context = this;
        this.fullScreen(((Activity) context));//设置全屏
        //获取从上一页面传过来的数据
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        //顶部导航条标题
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        //点击事件[返回]
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        //顶部导航条功能键
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);

        initData();
        initView();

        //UI初始化完成
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = ((RecyclerView) findViewById(R.id.rv));
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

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
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // requestPage snapshots the page this request asks for; e.g. a load-more for page 3 still
        // in flight when a refresh resets Page to 1 compares 3 with 1 and its reply is ignored.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        // page is sent as an int, while pagesize is sent as the string "10".
        map.put("pagesize", "10");
        NetApi.templateListDataGet(map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (requestPage != Page) return;
                        LogUtils.print_e("模板列表获取", result);
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        Gson gson = new Gson();
                        TemplateListBean bean = gson.fromJson(result, TemplateListBean.class);

                        // No respCode is checked on this endpoint; a null data list is treated as
                        // an empty page.
                        List<TemplateListBean.DataBean> list = bean.getData();

                        if (list == null) list = new ArrayList<>();
                        //存在无数据，暂无list隐藏
                        findViewById(R.id.no_data).setVisibility(View.GONE);
                        //第一页，清空集合
                        if (Page == 1) dataList.clear();
                        //加载更多-没有结果，实际页数-1
                        String NoNewDateTip = Page == 1 ? "暂无数据" : "暂无更多";
                        if (list.size() == 0) {
                            ToastUtil.showShort(context, NoNewDateTip);
                            // E.g. pulling up from page 2 sets Page to 3; an empty page 3 sets it
                            // back to 2, so the next pull-up requests page 3 again.
                            Page = Page - 1;
                        } else {
                            dataList.addAll(list);
                        }
                        //设置适配器
                        rvSetAdapter();

                    }

                    @Override
                    public void onFault(String err) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        LogUtils.print_e("模板列表获取err", err);
                        ToastUtil.showShort(context, err);
                        // Only pages above 1 are rolled back on failure, so a failed first load
                        // leaves Page at 1.
                        if (Page > 1) Page = Page - 1;
                    }
                }));
    }

    private void rvSetAdapter() {
        //配置适配器
        CouponsSendRvAdapter adapter = new CouponsSendRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new CouponsSendRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item clicks only toast the clicked position.
                ToastUtil.showShort(context, "点击了" + position + "项");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is never changed in this class, so each return to the screen
        // reloads from page 1 and drops any pages loaded before.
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

    private void initData() {
    }

}
