/*
 * Shows purchase plans ten per page in a RecyclerView inside XRefreshView. It reloads page 1 on
 * every onResume and pages with pull-up. getDataList sends currentPage and pageSize; when respCode
 * is "0" it clears dataList for page 1 or appends for later pages, and rvSetAdapter then rebuilds
 * the adapter over that list. Tapping a plan passes the whole list element to the details page,
 * and the title function button opens the add page after a position check.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.PurchasePlanAddActivity;
import com.activity.home.PurchasePlanDetailsActivity;
import com.adapter.other.PurchasePlanRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.PurchasePlanListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PositionTipUtil;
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
 * 采购计划列表
 */
public class PurchasePlanListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * 1-based page cursor. onLoadMore advances it before the request, and only an empty page sets
     * it back; an error code or network fault leaves it advanced.
     */
    private int Page = 1;
    /**
     * Nothing here changes this, so every onResume reloads the first page.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Cleared when page 1 arrives and appended to for later pages; item clicks read the tapped
     * element from it.
     */
    private List<PurchasePlanListBean.EnteringWarehouseListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan_list);
        context = PurchasePlanListActivity.this;
        //全屏显示
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView tv_title_title = (TextView) findViewById(R.id.layout_title_title);
        tv_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // Shows the title bar's function view and routes its clicks to onClick, where it opens the
        // add page.
        View ll_layout_title_function = findViewById(R.id.layout_title_function);
        ll_layout_title_function.setVisibility(View.VISIBLE);
        ll_layout_title_function.setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        //--初始化 RecyclerView--//
        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(context);
        // Turns off the layout manager's own scrolling of the list.
        llm.setScrollEnabled(false);
        rv.setLayoutManager(llm);
        //是否开启下拉刷新功能
        xRefreshView.setPullRefreshEnable(true);
        //是否开启上拉加载功能
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        //处理横向滑动冲突
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        //XRefreshView刷新监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //下拉刷新回调
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down restarts at page 1, and the callback clears the old rows.
                Page = 1;
                getDataList();
            }

            //上拉加载回调
            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }

    /**
     * 列表请求
     */
    private void getDataList() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页条数
        // Logs the request map as JSON before it is sent.
        LogUtils.print_e("采购计划列表入参", new Gson().toJson(map));
        NetApi.qtyc_purchasePlanList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("采购计划列表获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                PurchasePlanListBean purchasePlanListBean = new Gson().fromJson(result, PurchasePlanListBean.class);
                String respCode = purchasePlanListBean.getRespCode();
                // A null or empty code becomes "" so equals cannot throw; anything but "0" goes to
                // the error branch.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    //成功
                    List<PurchasePlanListBean.EnteringWarehouseListBean> enteringWarehouseList = purchasePlanListBean.getEnteringWarehouseList();
                    if (enteringWarehouseList == null) enteringWarehouseList = new ArrayList<>();
                    // Hidden on every successful response, even an empty one; the toast below
                    // reports that case instead.
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    // 清空集合
                    if (Page == 1) dataList.clear();
                    // Example: page 1 with no rows shows "暂无数据" and an empty list; page 2 with no
                    // rows shows "暂无更多", keeps page 1 and sets Page back to 1.
                    String toast_data = Page == 1 ? "暂无数据" : "暂无更多";
                    if (enteringWarehouseList.size() == 0) {
                        ToastUtil.showShort(context, toast_data);
                        Page--;
                    } else {
                        // 分页加载
                        dataList.addAll(enteringWarehouseList);
                    }
                    // 列表渲染
                    rvSetAdapter();
                } else {
                    // Only the tip is shown here; Page keeps whatever value onLoadMore gave it.
                    NetTipUtil.showShort(context, respCode, purchasePlanListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("采购计划列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    /**
     * 数据渲染
     */
    private void rvSetAdapter() {
        // A new adapter is built on each response over the same dataList, so all loaded pages are
        // shown.
        PurchasePlanRvAdapter adapter = new PurchasePlanRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        //Item点击监听
        adapter.setItemClickListener(new PurchasePlanRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String employeeSn) {
                intent = new Intent(context, PurchasePlanDetailsActivity.class);
                // The tapped element is cast to Serializable and passed whole under
                // "purchasePlanDetailsBean".
                intent.putExtra("purchasePlanDetailsBean", (Serializable) dataList.get(position));
                startActivity("采购单详情");
            }
        });
    }

    /**
     * 返回页面时刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断是否需要刷新
        if (isXrvOnResumeRefresh) {
            // This also runs right after onCreate, giving the first load. After returning from the
            // add or details page, it reloads from page 1.
            Page = 1;
            getDataList();
        }
    }

    /**
     * onClick 事件统一管理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_function://新增采购计划
                // Returns without opening the add page when the position check for "04" fails.
                if (!PositionTipUtil.havaPositon(context, "04")) return;
                intent = new Intent(context, PurchasePlanAddActivity.class);
                startActivity("新增采购计划");
                break;
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

}
