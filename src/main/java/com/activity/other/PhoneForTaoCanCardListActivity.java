/*
 * Lists the package cards for the phone number passed in the "phone" intent extra, ten per page,
 * with pull-down refresh and pull-up paging through XRefreshView. onCreate wires the title and
 * views, and the first load comes from onResume, which resets Page to 1 on every resume.
 * getDataList sends phone, currentPage and pageSize; its callback replaces dataList for page 1 or
 * appends to it for later pages, and rvSetAdapter then rebuilds the adapter over that shared list.
 * Page is the shared cursor: the refresh listener sets or advances it before each request, and the
 * callbacks roll it back when a page fails or comes back empty. Tapping a card opens its
 * work-order list by payCardId.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.TaoCanCardWorkorderListActivity;
import com.adapter.my.canpin_manage.TaocancardSaleAndUseRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.TaoCanCardSellListBean;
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

/**
 * 车主套餐卡手机号搜索
 */
public class PhoneForTaoCanCardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, kept so the network callbacks, adapter and intents can use it after
     * onCreate returns.
     */
    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * 1-based page sent as currentPage. It is set or advanced before each request and decremented
     * when that page fails or is empty, so the next pull-up asks for the same page again.
     */
    private int Page = 1;
    /**
     * Nothing here changes this, so every onResume reloads the first page.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * All cards loaded so far across pages; it is cleared when page 1 arrives and appended to for
     * later pages. Item clicks index into it, so it must match what the adapter shows.
     */
    private List<TaoCanCardSellListBean.CardListBean> dataList = new ArrayList<>();

    private LinearLayout ll_search;
    private EditText et_search;
    private boolean isFromYingYe;

    // 电话号码
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_saleanduse_list);
        context = PhoneForTaoCanCardListActivity.this;
        //全屏显示
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are inherited fields. A missing title becomes "" so
        // setText never gets null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView tv_title_title = (TextView) findViewById(R.id.layout_title_title);
        tv_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        // ll_search is only assigned inside initView, so the visibility change below must come
        // after this call.
        initView();
        // The flag is set just before it is tested, so the search row is always hidden on this
        // page.
        isFromYingYe = true;
        if (isFromYingYe) {
            //隐藏搜索框
            ll_search.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Stays null if the extra is absent; it is put into the request map as it is.
        phone = getIntent().getStringExtra("phone");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        // Must run after et_search is looked up, or the listener would be attached to null.
        searchInputEnterListener();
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
        //XRefreshView刷新监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //下拉刷新回调
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down always restarts at page 1, and the callback then clears the old
                // rows.
                Page = 1;
                getDataList();
            }

            //上拉加载回调
            @Override
            public void onLoadMore(boolean isSilence) {
                // Advance before requesting. The callback undoes this on an error code, fault or
                // empty page, so the same page is retried.
                Page = Page + 1;
                getDataList();
            }
        });
    }

    /**
     * 列表请求
     */
    private void getDataList() {
        // Snapshot of the page this request asks for, compared with Page when the response
        // arrives.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        map.put("phone", phone);
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页条数
        NetApi.qtyc_QryUserCardPhoneSearchBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Drops a response after Page has moved. Example: a load-more for page 3 is still
                // in flight when a pull-down resets Page to 1; requestPage 3 != 1, so page 3 is
                // not appended to the fresh list.
                if (requestPage != Page) return;
                LogUtils.print_e("车主套餐卡手机号搜索", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardSellListBean taoCanCardSellListBean = new Gson().fromJson(result, TaoCanCardSellListBean.class);
                String respCode = taoCanCardSellListBean.getRespCode();
                // A null or empty code becomes "" so equals cannot throw, and any code other than
                // "0" counts as a failure.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, taoCanCardSellListBean.getRespMsg());
                    // Undoes the increment from onLoadMore so the next pull-up asks for this page
                    // again.
                    Page--;
                    return;
                }
                List<TaoCanCardSellListBean.CardListBean> userPayCardList = taoCanCardSellListBean.getUserPayCardList();
                // A missing list is handled the same way as an empty page.
                if (userPayCardList == null) userPayCardList = new ArrayList<>();
                // Hidden on every successful response, even an empty one; the toast below reports
                // the empty case instead.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // 清空集合
                if (Page == 1) dataList.clear();
                // Example: page 1 with no rows shows "暂无数据" and leaves the list empty; page 3 with
                // no rows shows "暂无更多", keeps the earlier rows and sets Page back to 2.
                String toast_data = Page == 1 ? "暂无数据" : "暂无更多";
                if (userPayCardList.size() == 0) {
                    ToastUtil.showShort(context, toast_data);
                    Page--;
                } else {
                    // 分页加载
                    dataList.addAll(userPayCardList);
                }
                // 列表渲染
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("车主套餐卡手机号搜索err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
                // A network fault rolls the page back just like an error code does.
                Page--;
            }
        }));

    }

    /**
     * 数据渲染
     */
    private void rvSetAdapter() {
        // A new adapter is built on each response over the same dataList, so the list shows every
        // page accumulated so far.
        TaocancardSaleAndUseRvAdapter adapter = new TaocancardSaleAndUseRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        //Item点击监听
        adapter.setItemClickListener(new TaocancardSaleAndUseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, TaoCanCardWorkorderListActivity.class);
                // position indexes the same dataList the adapter renders, so the id belongs to the
                // tapped row.
                String payCardId = dataList.get(position).getPayCardId();
                intent.putExtra("payCardId", payCardId);
                // Uses the inherited intent field filled just above and passes the page title to
                // the base class's startActivity overload.
                startActivity("使用工单");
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
            // This also runs right after onCreate, so it gives the first load. On return from the
            // work-order page it reloads from page 1 and drops any later pages.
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
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

    /**
     * 监听键盘是否按下回车键
     */
    private void searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the ENTER key-down, so the matching key-up does not search again.
                // Returning true consumes it, and all other keys pass through.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 回车键事件体
                    //隐藏键盘
                    if (manager.isActive()) {
                        // manager is an inherited input-method field; the keyboard is hidden only
                        // while input is active.
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    String videoTitle = et_search.getText().toString().trim();
                    getDataListByKey(videoTitle);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 通过输入的关键子获取数据
     *
     * @param videoTitle
     */
    private void getDataListByKey(String videoTitle) {
        // Builds the same phone and paging request as getDataList, using the current Page.
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        map.put("phone", phone);
        map.put("currentPage", Page);//当前页
        map.put("pageSize", 10);//每页条数
        NetApi.qtyc_QryUserCardPhoneSearchBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            // Unlike getDataList, this callback has no stale-page check and leaves Page unchanged
            // on an error code; it decrements Page only on an empty list.
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("使用关键字搜索套餐卡销售及使用详情", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardSellListBean taoCanCardSellListBean = new Gson().fromJson(result, TaoCanCardSellListBean.class);
                String respCode = taoCanCardSellListBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, taoCanCardSellListBean.getRespMsg());
                    return;
                }
                List<TaoCanCardSellListBean.CardListBean> userPayCardList = taoCanCardSellListBean.getUserPayCardList();
                if (userPayCardList == null) userPayCardList = new ArrayList<>();
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // 清空集合
                if (Page == 1) dataList.clear();
                String toast_data = Page == 1 ? "暂无数据" : "暂无更多";
                if (userPayCardList.size() == 0) {
                    ToastUtil.showShort(context, toast_data);
                    Page--;
                } else {
                    // 分页加载
                    dataList.addAll(userPayCardList);
                }
                // 列表渲染
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("使用关键字搜索套餐卡销售及使用详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }
}
