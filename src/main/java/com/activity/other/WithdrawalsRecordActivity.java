/*
 * Shows the business's withdrawal application history as a paged list with pull-to-refresh and
 * load-more. Page holds the page to fetch: refresh and onResume reset it to 1, load-more
 * increments it, and getDataList sends it with a page size of 10. Replies for page 1 replace
 * dataList and later pages append to it, while an empty or failed reply steps Page back. Each
 * successful reply binds a new adapter over the shared dataList.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.WithdrawalsRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ApplyListBean;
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

public class WithdrawalsRecordActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Moved before the request and rolled back when a reply is empty or fails, so the next
     * load-more asks for the same page again.
     */
    private int Page = 1;// 标志请求的页数,默认是第一页
    /**
     * Never changed in this class, so every onResume reloads from page 1, including the first
     * onResume after onCreate, which makes the initial load.
     */
    private boolean isXrvOnResumeRefresh = true;// 标志在onResume时xrv是否刷新
    /**
     * Holds items across pages; every adapter built in rvSetAdapter is given this same list.
     */
    private List<ApplyListBean.ApplyList> dataList = new ArrayList<>();
    //--------------------------------------------------------------------------------------------------- 模板链

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_record);
        context = this;
        fullScreen((Activity) context);

        // pageTitle
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle)) pageTitle = "";
        (((TextView) findViewById(R.id.layout_title_title)))
                .setText( pageTitle );
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setVisibility(View.GONE);

        initData();
        initView();
    }

    private void initData()
    {

    }

    private void initView()
    {

        setCustomStatusBarHeight( findViewById(R.id.layout_title_custom_statusbar) );
        createStatusBarTextIconColorDepth(true);

        createXrv();

    }

    @Override
    public void onClick(View v)
    {
        switch ( v.getId() )
        {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    private void createXrv()
    {
        rv = (RecyclerView)findViewById(R.id.rv);
        xRefreshView = (XRefreshView)findViewById(R.id.xRefreshView);

        // 给rv设置LayoutManager
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Turns off scrolling inside the RecyclerView itself.
        noScrollLinearLayoutManager.setScrollEnabled(false);// false禁止滑动，true可以滑动
        rv.setLayoutManager(noScrollLinearLayoutManager);

        // 属性设置
        xRefreshView.setPullRefreshEnable(true);// 是否开启下拉刷新功能
        // 开启上拉加载更多功能
        xRefreshView.setPullLoadEnable(true);
        // Auto load-more is off, so more pages are fetched only when the user pulls up.
        xRefreshView.setAutoLoadMore(false);// 滑动到底自动加载更多
        xRefreshView.setMoveForHorizontal(true);// 设置子控件是否支持横向移动
        xRefreshView.setAutoLoadMore(false);

        // 设置Listener监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            // RefreshView刷新事件
            @Override public void onRefresh(boolean isPullDown)
            {
                super.onRefresh(isPullDown);
                // 刷新--清除旧数据
                Page = 1;
                // Page is reset to 1 first, so the reply clears dataList instead of appending to
                // it.
                getDataList();
            }

            // LoadMoreView加载事件
            @Override public void onLoadMore(boolean isSilence)
            {
                // 加载更多
                Page++;
                // Page is incremented first, so the request asks for the next page and its reply
                // appends.
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Captures the page number at send time, so onSuccess can tell whether Page has moved
        // since the request went out.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("currentPage",Page);
        map.put("pageSize","10");
        NetApi.qtyc_QryApplyPageBs(
                map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override public void onSuccess(String result)
                    {
                        // Drops a reply whose page no longer matches Page. For example, a page-3
                        // reply that arrives after a refresh reset Page to 1 is not appended to
                        // the fresh list.
                        if (requestPage != Page) return;
                        LogUtils.print_e("提现列表获取", result);
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();

                        ApplyListBean applyListBean = new Gson().fromJson(result, ApplyListBean.class);
                        String respCode = applyListBean.getRespCode();
                        if (TextUtils.isEmpty(respCode)) respCode = "";
                        if (!respCode.equals("0")) {
                            NetTipUtil.showShort(context, respCode, applyListBean.getRespMsg());
                            // Rolls a load-more back so the same page is requested next time; page
                            // 1 is not lowered on an error code.
                            if (Page > 1) Page = Page - 1;
                            return;
                        }
                        List<ApplyListBean.ApplyList> list = applyListBean.getApplyList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // 若是之前无数据展示区域被显示了,则重新隐藏
                        findViewById(R.id.no_data).setVisibility(View.GONE);
                        // 是否要清空数据
                        if(Page == 1){
                            // Only a page-1 reply clears the list; later pages keep the earlier
                            // items.
                            dataList.clear();
                        }
                        // 展示数据
                        String tips = Page == 1 ? "暂无数据" : "暂无更多";
                        if(list.size() == 0){
                            ToastUtil.showShort(context, tips);
                            // Example: an empty page 3 shows 暂无更多 and sets Page to 2. An empty
                            // page 1 shows 暂无数据 and sets Page to 0, so the next load-more asks for
                            // page 1 again.
                            Page--;
                        }else {
                            dataList.addAll(list);
                        }
                        // A new adapter is built on every successful reply, even one that added no
                        // items.
                        rvSetAdapter();

                    }

                    @Override public void onFault(final String errorMsg)
                    {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        LogUtils.print_e("提现列表获取err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                        // A failed load-more is rolled back the same way as an empty one; a failed
                        // page 1 keeps Page at 1.
                        if (Page > 1) {
                            Page--;
                        }

                    }
                })
        );
    }

    private void rvSetAdapter()
    {
        WithdrawalsRecordRvAdapter withdrawalsRecordRvAdapter = new WithdrawalsRecordRvAdapter(context, dataList);
        rv.setAdapter(withdrawalsRecordRvAdapter);
        // rv item的点击事件
        withdrawalsRecordRvAdapter.setItemClickListener(new WithdrawalsRecordRvAdapter.OnItemClickListener()
        {
            @Override public void onItemClick(int position){}
        });

    }

    // onResume时重新从第一页加载数据
    @Override protected void onResume()
    {
        super.onResume();
        if(isXrvOnResumeRefresh){
            Page = 1;
            getDataList();
        }

    }
}
