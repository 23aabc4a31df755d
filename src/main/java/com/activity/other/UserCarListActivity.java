/*
 * Shows the vehicles of one customer, identified by the phone and userName extras. From here the
 * user can open a vehicle's work orders, or the customer's package cards from the title bar.
 * onCreate shows the fourth title-bar button and reads the extras before the views are set up.
 * Each onResume resets Page to 1 and calls getDataList, whose response fills dataList and rebuilds
 * the adapter. Both pull gestures are off, so onResume is the only shown caller of getDataList.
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

import com.adapter.other.UserCarListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.other.UserCarListBean;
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

public class UserCarListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * With both pulls off, onResume is what sets this to 1. The response handler reads it to
     * decide whether to clear dataList.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;


    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private List<UserCarListBean.UserCarListItemBean> dataList = new ArrayList<>();

    /**
     * Customer keys taken from the starting intent. Both go into the request, and the phone is
     * passed on to both child screens.
     */
    private String phone, userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_list);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // The extra title-bar button is made visible and routed to onClick, where it opens the
        // package-card list.
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("套餐卡");

        initData();
        initView();
    }

    private void initData() {
        // A missing extra leaves the field null, and that null is put into the request map as it
        // is.
        phone = getIntent().getStringExtra("phone");
        userName = getIntent().getStringExtra("userName");
    }

    private void initView() {

        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context); //禁止recyclerView自身滑动
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);


        // Both pull gestures are off, so the listener below only matters if they are turned on.
        // Its handlers change Page but never fetch.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
            }
        });
    }

    /**
     * 业务员--用户车辆列表接口
     */
    private void getDataList() {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap = Method.mapAddBusinessidAndToken(hashMap, getApplicationContext());

        hashMap.put("phone", phone);
        hashMap.put("userName", userName);


        NetApi.qtyc_BusinessUserCarListBs(hashMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("用户车辆列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                UserCarListBean bean = new Gson().fromJson(result, UserCarListBean.class);
                String respCode = bean.getRespCode();
                // A missing code fails the "0" check without a call on null. On an error code the
                // old rows stay and Page is unchanged.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }

                List<UserCarListBean.UserCarListItemBean> list = bean.getUserCarList();

                if (list == null) {
                    list = new ArrayList<>();
                }


                findViewById(R.id.no_data).setVisibility(View.GONE);
                // Page is 1 here after onResume, so each accepted load replaces the rows. An empty
                // result shows the no-data toast and leaves Page at 0 until the next onResume sets
                // it back to 1.
                if (Page == 1) {
                    dataList.clear();
                }
                String noDataText = Page == 1 ? "暂无数据" : "暂无更多";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, noDataText);
                    Page = Page - 1;
                } else {
                    dataList.addAll(list);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {

                // A failed request leaves the rows already shown in place.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                LogUtils.print_e("用户车辆err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }


    private void rvSetAdapter() {
        // Positions reported by the new adapter index into dataList, which it shows.
        UserCarListRvAdapter rvAdapter = new UserCarListRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new UserCarListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The inherited intent gets the row's vin and the customer's phone before
                // BaseActivity's startActivity is called with the row's getCarNo value.
                intent = new Intent(context, VINPhoneWorkorderListActivity.class);
                intent.putExtra("vin", dataList.get(position).getVin());
                intent.putExtra("phone", phone);

                startActivity(dataList.get(position).getCarNo());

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


    //------------------------------ ▼ 点击事件 ▼ ----------------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                // Only the customer's phone is put in the intent, and the same phone is given to
                // startActivity.
                intent = new Intent(context, PhoneForTaoCanCardListActivity.class);
                intent.putExtra("phone", phone);
                startActivity(phone);
                break;
        }
    }



}
