/*
 * Builds a new purchase plan from a parts list and sends it to the server through
 * NetApi.qtyc_newOnePurchasePlan. The starting list comes from the intent's "databeans" extra and
 * is shown in a RecyclerView. The user can open AddPartsActivity to change the list. When
 * AddPartsActivity returns, its list replaces the field and a fresh adapter is attached. On a "0"
 * response code the screen sets result 1002 and closes.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.AddPartsActivity;
import com.adapter.home.PurchasePlanAddPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasePlanAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parts currently in the plan. initData makes sure it is not null, and onActivityResult
     * replaces it as a whole instead of merging into it.
     */
    private List<PartsManagePartsListBean.PartsListBean> databeans;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private EditText et_purchaseRemarks;
    private EditText et_supplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseplan_add);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty title falls back to "" so the title bar shows nothing instead of
        // failing on null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData must run before initView, because createXrv ends in rvSetAdapter, which hands
        // databeans to the adapter.
        initData();
        initView();
    }

    private void initData() {
        // The unchecked cast trusts that the caller put a List of PartsListBean under "databeans";
        // an absent extra becomes an empty list below.
        databeans = (List<PartsManagePartsListBean.PartsListBean>) getIntent().getSerializableExtra("databeans");
        if (databeans == null) {
            databeans = new ArrayList<>();
        }
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.tv_parts_add).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_supplier = findViewById(R.id.et_supplier);
        et_purchaseRemarks = findViewById(R.id.et_purchaseRemarks);
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        // Scrolling of the RecyclerView's own layout manager is switched off through
        // setScrollEnabled(false).
        NoScrollLinearLayoutManager nslm0 = new NoScrollLinearLayoutManager(context);
        nslm0.setScrollEnabled(false);
        rv.setLayoutManager(nslm0);

        // Pull-to-refresh and load-more are both disabled, and the listener bodies are empty, so
        // XRefreshView only wraps the list here.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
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

        rvSetAdapter();
    }

    private void rvSetAdapter() {
        // A new adapter is built around whatever list databeans points to at call time. This is
        // how a list replaced in onActivityResult reaches the screen. Item clicks are ignored.
        PurchasePlanAddPartsRvAdapter adapter = new PurchasePlanAddPartsRvAdapter(context, databeans);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new PurchasePlanAddPartsRvAdapter.OnItemClickListener() {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_parts_add://增加配件
                // Sends the current list so AddPartsActivity starts from it. Request code 1 and
                // its result code 1 are what onActivityResult checks for.
                Intent intent = new Intent(context, AddPartsActivity.class);
                intent.putExtra("callerCode", "1");
                intent.putExtra("databeans", (Serializable) databeans);
                intent.putExtra("pageTitle", "增加配件");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit://提交
                // submit runs only when Method.isFastClick returns true, so this call filters taps
                // before a request is built.
                if (Method.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Body: business id and token from Method.mapAddBusinessidAndToken, then "PartsList" of
        // {partsId, privateAmount} maps, plus the trimmed supplier and remark text.
        Map<String, Object> map0 = new HashMap<>();
        map0 = Method.mapAddBusinessidAndToken(map0, context);
        List<Map<String, Object>> list0 = new ArrayList<>();
        for (int i = 0; i < databeans.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("partsId", databeans.get(i).getPartsId());
            int inventory = databeans.get(i).getInventory();
            // Any part with quantity 0 aborts the whole submit before a request is sent. For
            // example, quantities 3, 0, 2 show the toast and send nothing. An empty list skips the
            // loop and sends an empty PartsList.
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            map1.put("privateAmount", inventory);
            list0.add(map1);
        }
        map0.put("PartsList", list0);
        map0.put("supplier", et_supplier.getText().toString().trim());
        map0.put("remark", et_purchaseRemarks.getText().toString().trim());
        LogUtils.print_e("新增采购计划入参", new Gson().toJson(map0));
        NetApi.qtyc_newOnePurchasePlan(map0, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("新增采购计划success", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                // A null or empty respCode becomes "" so the equals check cannot throw, and it
                // falls to the error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        // A success without a message still shows a default toast text.
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    // Result code 1002 tells the opener a plan was created, before this screen
                    // closes.
                    setResult(1002);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String result) {
                LogUtils.print_e("新增采购计划err", result);
                // On transport failure the raw result string is shown as is, and the screen stays
                // open with its list intact.
                ToastUtil.showShort(context, result);
            }
        }, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 replaces the list. Any other result, such as a back
        // press, leaves databeans and the adapter unchanged.
        if (requestCode == 1 && resultCode == 1) {
            databeans = (List<PartsManagePartsListBean.PartsListBean>) data.getSerializableExtra("databeans");
            rvSetAdapter();
        }
    }
}
