/*
 * Shows one stock-in record passed in from the list screen, then loads that record's parts lines.
 * onCreate sets the title from the "pageTitle" extra, and initData reads the record from the
 * "rukuRecordDetailsBean" extra. initView then fills the number, time and type labels from the
 * record and calls createXrv. createXrv sets up a non-scrolling list with pull refresh and load
 * more switched off, and sends one request keyed by the record's id. A reply with code "0"
 * replaces dataList and binds a new adapter; if the extra is missing, a toast is shown and no
 * request is sent.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.kucun_manage.RukuRecordDetailsPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.RukuRecordDetailsPartsListBean;
import com.bean.my.RukuRecordListBean;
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

public class RuKuRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Null until initData runs, and still null when the extra is absent; initView checks for that,
     * so getDataList is never reached with a null record.
     */
    private RukuRecordListBean.EnteringWarehouseListBean rukuRecordDetailsBean = null;
    private List<RukuRecordDetailsPartsListBean.EnteringListBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruku_record_details);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData must run before initView, because initView reads the record that initData sets.
        initData();
        initView();
    }

    private void initData() {
        rukuRecordDetailsBean=(RukuRecordListBean.EnteringWarehouseListBean)getIntent().getSerializableExtra("rukuRecordDetailsBean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // The early return skips createXrv, so for a missing record no list is configured and no
        // request is sent.
        if(rukuRecordDetailsBean==null){
            ToastUtil.showShort(context,"详情信息不存在");
            return;
        }
        String enteringWarehouseTime = rukuRecordDetailsBean.getEnteringWarehouseTime();
        String enteringWarehouseType = rukuRecordDetailsBean.getEnteringWarehouseType();
        String enteringWarehouseNo=rukuRecordDetailsBean.getEnteringWarehouseNo();
        // Null or empty values are shown as blank labels.
        enteringWarehouseTime = TextUtils.isEmpty(enteringWarehouseTime) ? "" : enteringWarehouseTime;
        enteringWarehouseType = TextUtils.isEmpty(enteringWarehouseType) ? "" : enteringWarehouseType;
        enteringWarehouseNo = TextUtils.isEmpty(enteringWarehouseNo) ? "" : enteringWarehouseNo;
        TextView chuku_no = (TextView) findViewById(R.id.chuku_no);
        TextView time = (TextView) findViewById(R.id.time);
        TextView type = (TextView) findViewById(R.id.type);
        chuku_no.setText(enteringWarehouseNo);
        time.setText(enteringWarehouseTime);
        type.setText(enteringWarehouseType);
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);
        // Refresh and load more stay off because the request sends no paging fields, so one reply
        // carries the whole parts list.
        xRefreshView.setPullRefreshEnable(false);//设置刷新
        xRefreshView.setPullLoadEnable(false);//设置加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map= Method.mapAddBusinessidAndToken(map,context);
        // The record id is the only key added here to the map returned by
        // mapAddBusinessidAndToken.
        map.put("enteringWarehouseId",rukuRecordDetailsBean.getEnteringWarehouseId());
        NetApi.qtyc_rukuRecordDetails(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("入库记录详情获取",result);
                RukuRecordDetailsPartsListBean bean = new Gson().fromJson(result, RukuRecordDetailsPartsListBean.class);
                String respCode = bean.getRespCode();
                // A null or empty code becomes "", so equals cannot throw; the reply then counts
                // as a failure and goes to NetTipUtil with the server message.
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {
                    // The reply list replaces dataList outright rather than being appended to it;
                    // a null list becomes an empty one, so the adapter never gets null.
                    dataList = bean.getEnteringList();
                    dataList = dataList == null ? new ArrayList<>() : dataList;
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("入库记录详情获取err",errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A fresh adapter is built over the current dataList each time a successful reply arrives.
        RukuRecordDetailsPartsRvAdapter rcAdapter = new RukuRecordDetailsPartsRvAdapter(context, dataList);
        rv.setAdapter(rcAdapter);
        rcAdapter.setItemClickListener(new RukuRecordDetailsPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button uses this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
