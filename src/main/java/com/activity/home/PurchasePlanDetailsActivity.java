/*
 * Shows one existing purchase plan passed in the intent as "purchasePlanDetailsBean" and loads its
 * parts with qtyc_purchasePlanDetails. When the plan's status is "0", the user can also add parts,
 * save changes or book the parts into stock. Control goes onCreate → initData → initView (header
 * fields, early exit without a bean) → createXrv → getDataList → rvSetAdapter. getDataList
 * converts each server part into a PartsListBean and appends it to the shared databeans list. That
 * list is then sent to AddPartsActivity and replaced by its result, and both ruku and save turn it
 * into the same PartsList payload along with the plan's procurementId.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.AddPartsActivity;
import com.adapter.home.PurchasePlanDetailsPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.PurchasePlanDetailsPartsListBean;
import com.bean.home.PurchasePlanListBean;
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

public class PurchasePlanDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created non-null here because getDataList appends to it instead of assigning it.
     * onActivityResult later replaces the reference.
     */
    List<PartsManagePartsListBean.PartsListBean> databeans = new ArrayList<>();
    /**
     * Source of procurementId for the detail, save and stock-in requests, and of the header fields
     * shown in initView.
     */
    private PurchasePlanListBean.EnteringWarehouseListBean purchasePlanDetailsBean;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private TextView et_supplier;
    private TextView et_purchasePlanRemarks;
    /**
     * Read from the bean in initView. "0" is shown as 采购中 and turns on the editing buttons; every
     * other value is shown as 已入库.
     */
    private String purchasePlanStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchaseplan_details);

        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        purchasePlanDetailsBean = (PurchasePlanListBean.EnteringWarehouseListBean) getIntent().getSerializableExtra("purchasePlanDetailsBean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // Without the bean there is no procurementId, so the screen toasts and finishes before any
        // listener, view binding or request is set up.
        if (purchasePlanDetailsBean == null) {
            ToastUtil.showShort(context, "采购单详情信息不存在");
            finish();
            return;
        }
        findViewById(R.id.tv_parts_add).setOnClickListener(this);
        TextView tv_purchaseOrderStatusText = findViewById(R.id.tv_purchaseOrderStatusText);
        String procurementNo = purchasePlanDetailsBean.getProcurementNo();
        purchasePlanStatus = purchasePlanDetailsBean.getStatus();
        String procurementTime = purchasePlanDetailsBean.getProcurementTime();
        String supplier = purchasePlanDetailsBean.getSupplier();
        String remark = purchasePlanDetailsBean.getRemark();
        // Null or empty header values are replaced by "" before being set on the views.
        if (TextUtils.isEmpty(procurementNo)) {
            procurementNo = "";
        }
        if (TextUtils.isEmpty(procurementTime)) {
            procurementTime = "";
        }
        if (TextUtils.isEmpty(supplier)) {
            supplier = "";
        }
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        // Only status "0" makes the add-parts and bottom button modules visible. For any other
        // status they keep the visibility given by the layout.
        if (purchasePlanStatus.equals("0")) {
            tv_purchaseOrderStatusText.setText("采购中");
            findViewById(R.id.ll_addPartsBtnModule).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bottomBtnModule).setVisibility(View.VISIBLE);
        } else {
            tv_purchaseOrderStatusText.setText("已入库");
        }
        TextView tv_purchasePlanOrderNumber = findViewById(R.id.tv_purchasePlanOrderNumber);
        TextView tv_makingTime = findViewById(R.id.tv_makingTime);
        // save reads the supplier and remark back from these two views, so their current text is
        // what gets sent.
        et_supplier = findViewById(R.id.et_supplier);
        et_purchasePlanRemarks = findViewById(R.id.et_purchasePlanRemarks);

        tv_purchasePlanOrderNumber.setText(procurementNo);
        tv_makingTime.setText(procurementTime);
        et_supplier.setText(supplier);
        et_purchasePlanRemarks.setText(remark);
        findViewById(R.id.tv_ruku).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager nslm0 = new NoScrollLinearLayoutManager(context);
        nslm0.setScrollEnabled(false);
        rv.setLayoutManager(nslm0);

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

        // getDataList is called only here, once per screen; calling it again would append the same
        // parts a second time.
        getDataList();
    }

    private void getDataList() {
        Map<String, Object> map0 = new HashMap<>();
        map0 = Method.mapAddBusinessidAndToken(map0, context);
        // Body: business id and token from Method.mapAddBusinessidAndToken, plus the plan's
        // procurementId.
        map0.put("procurementId", purchasePlanDetailsBean.getProcurementId()); //采购单id
        LogUtils.print_e("采购单详情入参", new Gson().toJson(map0));
        NetApi.qtyc_purchasePlanDetails(map0, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("采购单详情获取", result);
                PurchasePlanDetailsPartsListBean mDetails = new Gson().fromJson(result, PurchasePlanDetailsPartsListBean.class);
                String respCode = mDetails.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    List<PurchasePlanDetailsPartsListBean.ProcuremenPartsListBean> procuremenPartsList = mDetails.getProcuremenPartsList();
                    // A missing parts list is treated as empty, so the adapter is still attached
                    // and shows no rows.
                    if (procuremenPartsList == null) {
                        procuremenPartsList = new ArrayList<>();
                    }
                    // Each server part is copied field by field into a PartsListBean. The server's
                    // privateAmount is stored as inventory, and ruku and save send it back as
                    // privateAmount. Using this type lets the same list go to AddPartsActivity and
                    // come back.
                    for (int i = 0; i < procuremenPartsList.size(); i++) {
                        PartsManagePartsListBean.PartsListBean bean_error = new PartsManagePartsListBean.PartsListBean();
                        bean_error.setInventory(procuremenPartsList.get(i).getPrivateAmount());
                        bean_error.setAccessPrice(procuremenPartsList.get(i).getAccessPrice());
                        bean_error.setMoldName(procuremenPartsList.get(i).getMoldName());
                        bean_error.setPartsBrand(procuremenPartsList.get(i).getPartsBrand());
                        bean_error.setPartsCode(procuremenPartsList.get(i).getPartsCode());
                        bean_error.setPartsId(procuremenPartsList.get(i).getPartsId());
                        bean_error.setPartsName(procuremenPartsList.get(i).getPartsName());
                        bean_error.setPartsUnit(procuremenPartsList.get(i).getPartsUnit());
                        bean_error.setSellingPrice(procuremenPartsList.get(i).getSellingPrice());
                        bean_error.setSpecification(procuremenPartsList.get(i).getSpecification());
                        databeans.add(bean_error);
                    }
                    // The adapter is attached only after the parts arrive; on an error code or a
                    // fault, no adapter is set.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, mDetails.getRespMsg());
                }
            }

            @Override
            public void onFault(String result) {
                LogUtils.print_e("采购单详情获取err", result);
                ToastUtil.showShort(context, result);
            }
        }));
    }

    private void rvSetAdapter() {
        // The adapter gets the list and true only for status "0", the same condition that shows
        // the edit buttons.
        PurchasePlanDetailsPartsRvAdapter adapter = new PurchasePlanDetailsPartsRvAdapter(context, databeans, purchasePlanStatus.equals("0"));
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new PurchasePlanDetailsPartsRvAdapter.OnItemClickListener() {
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
                Intent intent = new Intent(context, AddPartsActivity.class);
                intent.putExtra("callerCode", "1");
                intent.putExtra("databeans", (Serializable) databeans);
                intent.putExtra("pageTitle", "增加配件");
                startActivityForResult(intent, 1);
                break;
            // Both the stock-in and the save action run only when Method.isFastClick returns true.
            case R.id.tv_ruku://入库
                if (Method.isFastClick()) {
                    ruku();
                }
                break;
            case R.id.tv_save://保存
                if (Method.isFastClick()) {
                    save();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 replaces the list. This replaces the server-loaded
        // parts as a whole, and the change is shown at once through a new adapter.
        if (requestCode == 1 && resultCode == 1) {
            databeans = (List<PartsManagePartsListBean.PartsListBean>) data.getSerializableExtra("databeans");
            rvSetAdapter();
        }
    }

    /**
     * 入库
     */
    private void ruku() {
        Map<String, Object> map0 = new HashMap<>();
        map0 = Method.mapAddBusinessidAndToken(map0, context);
        List<Map<String, Object>> list0 = new ArrayList<>();
        // Same validation as save: a part with quantity 0 stops the action with a toast before any
        // request. For example, quantities 5, 0 send nothing.
        for (int i = 0; i < databeans.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("partsId", databeans.get(i).getPartsId());
            int inventory = databeans.get(i).getInventory();
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            map1.put("privateAmount", inventory);
            list0.add(map1);
        }
        // Unlike save, an empty parts list is rejected here with its own toast. The zero-quantity
        // check runs first, so it can fire before this one.
        if (list0.size() == 0) {
            ToastUtil.showShort(context, "您还没有添加配件");
            return;
        }
        map0.put("PartsList", list0);
        // Stock-in sends only the parts and procurementId; supplier and remark edits are not part
        // of this request.
        map0.put("procurementId", purchasePlanDetailsBean.getProcurementId());
        LogUtils.print_e("入库入参", new Gson().toJson(map0));
        NetApi.qtyc_purchasePlanDetailsRuku(map0, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("入库success", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    // On success the screen closes without setting a result code.
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String result) {
                LogUtils.print_e("入库err", result);
                ToastUtil.showShort(context, result);
            }
        }));
    }

    /**
     * 保存
     */
    private void save() {
        Map<String, Object> map0 = new HashMap<>();
        map0 = Method.mapAddBusinessidAndToken(map0, context);
        List<Map<String, Object>> list0 = new ArrayList<>();
        // Same per-part payload as ruku. Here an empty list is allowed and sent as an empty
        // PartsList.
        for (int i = 0; i < databeans.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("partsId", databeans.get(i).getPartsId());
            int inventory = databeans.get(i).getInventory();
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            map1.put("privateAmount", inventory);
            list0.add(map1);
        }
        map0.put("PartsList", list0);
        map0.put("supplier", et_supplier.getText().toString().trim());
        map0.put("remark", et_purchasePlanRemarks.getText().toString().trim());
        // procurementId ties the update to this plan; the supplier and remark are the trimmed
        // current view text.
        map0.put("procurementId", purchasePlanDetailsBean.getProcurementId());
        LogUtils.print_e("修改采购计划入参", new Gson().toJson(map0));
        NetApi.qtyc_purchasePlanDetailsUpdate(map0, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改采购计划success", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    // After a successful save the screen stays open, so the user can keep editing
                    // or go on to stock-in with the same list.
                    ToastUtil.showShort(context, respMsg);
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String result) {
                LogUtils.print_e("修改采购计划err", result);
                // On failure the raw result string is shown, and the list and fields keep their
                // edits.
                ToastUtil.showShort(context, result);
            }
        }, this));
    }
}
