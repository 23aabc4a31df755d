/*
 * Shows one stock-out record. The header fields come from the record passed in the intent, and the
 * record's parts list is fetched from the server by its stockRemovalId. onCreate runs initData
 * before initView, so the extra is read before initView fills the header and calls createXrv,
 * which starts the single fetch. Pull-to-refresh and load-more are switched off and onResume does
 * not refetch, so the parts list loads once per creation of the screen. A success reply replaces
 * dataList wholesale, and rvSetAdapter shows it.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.kucun_manage.ChukuRecordDetailsPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ChukuRecordDetailsPartsListBean;
import com.bean.my.ChukuRecordListBean;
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
 * 出库记录详情
 */
public class ChuKuRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * Record passed by ChuKuRecordListActivity under the "chukuRecordDetailsBean" extra; null when
     * the extra is absent.
     */
    private ChukuRecordListBean.StockRemovalListBean chukuRecordDetailsBean = null;
    /**
     * Parts of the record. Each success reply replaces this list rather than appending to it.
     */
    private List<ChukuRecordDetailsPartsListBean.PartsListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuku_record_details);
        initController();
        initData();
        initView();
    }

    private void initController() {
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView layout_title_title = (TextView) findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
    }

    private void initData() {
        Intent it = getIntent();
        // Read here, before initView, which depends on it.
        chukuRecordDetailsBean = (ChukuRecordListBean.StockRemovalListBean) it.getSerializableExtra("chukuRecordDetailsBean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // Returning here also skips createXrv and so the fetch in getDataList, which dereferences
        // this bean for the record id.
        if (chukuRecordDetailsBean == null) {
            ToastUtil.showShort(context, "详情信息不存在");
            return;
        }

        String stockRemovalTime = chukuRecordDetailsBean.getStockRemovalTime();//出入库时间
        String stockRemovalType = chukuRecordDetailsBean.getStockRemovalType();//类型： 出库、1-退货，2-调货
        String stockRemovalNo = chukuRecordDetailsBean.getStockRemovalNo();//出库单号
        String supplier = chukuRecordDetailsBean.getSupplier();//出库类型对应的对象名
        String remark = chukuRecordDetailsBean.getRemark();//摘要
        // Missing fields show as blank text rather than null.
        if (TextUtils.isEmpty(stockRemovalTime)) stockRemovalTime = "";
        if (TextUtils.isEmpty(stockRemovalType)) stockRemovalType = "";
        if (TextUtils.isEmpty(stockRemovalNo)) stockRemovalNo = "";
        if (TextUtils.isEmpty(supplier)) supplier = "";
        if (TextUtils.isEmpty(remark)) remark = "";

        TextView chuku_no = findViewById(R.id.chuku_no);
        TextView time = findViewById(R.id.time);
        TextView type = findViewById(R.id.type);
        TextView to_text = findViewById(R.id.to_text);
        TextView tip_text = findViewById(R.id.tip_text);

        chuku_no.setText(stockRemovalNo);
        time.setText(stockRemovalTime);
        // Only "1" and "2" map to the return and transfer labels. Any other code, including a
        // blank one, shows the plain stock-out label; for example, "2" gives the transfer label.
        type.setText(stockRemovalType.equals("1") ? "退货" : stockRemovalType.equals("2") ? "调货" : "出库");
        to_text.setText(supplier);
        tip_text.setText(remark);


        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        //禁止RecyclerView自身滚动
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        // Refresh and load-more are disabled, so the whole parts list comes from the one request
        // below.
        xRefreshView.setPullRefreshEnable(false);//刷新
        xRefreshView.setPullLoadEnable(false);//加载更多
        xRefreshView.setAutoLoadMore(false);//自动加载更多
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);//自动加载更多
        // Marks loading as finished, so no load-more is offered.
        xRefreshView.setLoadComplete(true);//不可加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });

        // The only call to getDataList, so the list is fetched once and only when a record was
        // passed in.
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap(), context);
        // The record's id selects which parts the server returns.
        map.put("stockRemovalId", chukuRecordDetailsBean.getStockRemovalId());//id
        NetApi.qtyc_chukuRecordDetails(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("出库记录详情获取", result);
                ChukuRecordDetailsPartsListBean chukuRecordDetailsPartsListBean = new Gson().fromJson(result, ChukuRecordDetailsPartsListBean.class);
                String respCode = chukuRecordDetailsPartsListBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";

                // Only respCode "0" counts as success. A null or blank code is turned into ""
                // first, so equals never meets null and the reply falls through to the error
                // toast.
                if (respCode.equals("0")) {
                    dataList = chukuRecordDetailsPartsListBean.getPartsList();
                    // A reply without partsList shows an empty list instead of leaving dataList
                    // null for the adapter.
                    if (dataList == null) dataList = new ArrayList<>();
                    rvSetAdapter();
                } else {
                    // On an error reply, the previous dataList and adapter are left as they are.
                    NetTipUtil.showShort(context, respCode, chukuRecordDetailsPartsListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("出库记录详情获取err", errorMsg);
                // A network fault produces only a log entry and a toast; nothing is retried.
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // Bound to the list getDataList has just stored in dataList.
        ChukuRecordDetailsPartsRvAdapter adapter = new ChukuRecordDetailsPartsRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new ChukuRecordDetailsPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        // No refetch here, unlike the list screen.
        super.onResume();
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
