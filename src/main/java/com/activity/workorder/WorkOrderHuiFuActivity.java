/*
 * Shows a work order's summary and lets the user post a text reply to it. The order id comes in as
 * the "id" extra. initView requests the order details, which fill the order number, name and
 * phone. The order's item list is converted into the row beans that WorkOrderDetailManageRvAdapter
 * displays. Tapping the phone opens the dialer once the details have arrived. The confirm button
 * posts the trimmed reply for the same order id and, on success, returns result 1 and closes. Both
 * requests get business id and token from Method.mapAddBusinessidAndToken and treat respCode "0"
 * as success.
 */
package com.activity.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.workorder.WorkOrderDetailManageRvAdapter;
import com.base.BaseActivity;
import com.bean.home.ProjectChoiceListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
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

public class WorkOrderHuiFuActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tv_orderNo, tv_carName, tv_tel, tv_sure;
    private ImageView iv_tel;
    private RecyclerView rv1;
    private WorkOrderDetailManageRvAdapter adapter;
    private EditText edit_huifu;

    /**
     * Null until the first details response; assigned from every response, including those whose
     * respCode is not "0".
     */
    private WorkOrderInfoBean bean;
    /**
     * Order id shared by the details request and the reply request.
     */
    private int workOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_huifu);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Becomes -1 when the caller passes no "id" extra, and that value is sent as is.
        workOrderId = intent.getIntExtra("id", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        tv_orderNo = findViewById(R.id.tv_orderNo);
        tv_carName = findViewById(R.id.tv_carName);
        tv_tel = findViewById(R.id.tv_tel);
        tv_sure = findViewById(R.id.tv_sure);
        iv_tel = findViewById(R.id.iv_tel);
        edit_huifu = findViewById(R.id.edit_huifu);
        tv_tel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        iv_tel.setOnClickListener(this);

        rv1 = findViewById(R.id.rv1);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv1.setLayoutManager(manager);

        getWorkOrderInfo();
    }

    private void getWorkOrderInfo() {
        Map<String, Object> mapMain = new HashMap<>();
        // The helper's return value replaces the map, so "workOrderId" is added to whichever map
        // it returns.
        mapMain = Method.mapAddBusinessidAndToken(mapMain, this);
        mapMain.put("workOrderId", workOrderId);

        NetApi.qtyc_QryWorkOrderMsgBs(mapMain, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("工单详情", result);
                bean = new Gson().fromJson(result, WorkOrderInfoBean.class);

                String respCode = bean.getRespCode();
                // A missing code becomes "", so the equals check cannot meet null and goes to the
                // error branch.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    tv_orderNo.setText(bean.getOrderNo());
                    tv_carName.setText(bean.getUserName());
                    tv_tel.setText(bean.getPhone());

                    // Each item is copied into a ProjectChoiceListBean.DataBean with its name, and
                    // its private amount as the count, because that is the row type the detail
                    // adapter takes.
                    List<WorkOrderInfoBean.ItemListBean> itemList = bean.getItemList();
                    // With a null or empty item list no adapter is attached, so the list stays
                    // blank.
                    if (itemList != null && !itemList.isEmpty()) {
                        List<ProjectChoiceListBean.DataBean> pBean = new ArrayList<>();
                        for (int i = 0; i < itemList.size(); i++) {
                            ProjectChoiceListBean.DataBean b = new ProjectChoiceListBean.DataBean();
                            b.setItemName(itemList.get(i).getItemName());
                            b.setCount(itemList.get(i).getPrivateAmount());
                            pBean.add(b);
                        }
                        rvSetAdapter1(pBean);
                    }
                } else {
                    // For a code other than "0", NetTipUtil receives both the code and the
                    // server's message.
                    NetTipUtil.showShort(context, respCode, bean.getRespMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取工单详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_tel:
            case R.id.iv_tel:
                // Before the details arrive there is no phone number, so the tap is ignored.
                if (bean == null) break;
                call_permission_check(bean.getPhone());
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    private void submit() {
        // Trimming makes input of only whitespace count as empty, so no request is sent for it.
        String huifu = edit_huifu.getText().toString().trim();

        if (TextUtils.isEmpty(huifu)) {
            ToastUtil.showShort(this, "请输入回复内容");
            return;
        }

        Map<String, Object> mapMain = new HashMap<>();
        mapMain = Method.mapAddBusinessidAndToken(mapMain, getApplicationContext());
        mapMain.put("workOrderId", workOrderId);
        mapMain.put("reply", huifu);

        NetApi.qtyc_AddReply(mapMain, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("商家回复", result);
                NetRequestCurrencyResponseBean m = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = m.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";

                // On success the server's message is shown, result code 1 tells the caller the
                // reply went through, and the screen closes.
                if (respCode.equals("0")) {
                    String failuerReason = m.getRespMsg();
                    ToastUtil.showShort(context, failuerReason);
                    setResult(1);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, m.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("商家回复err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, WorkOrderHuiFuActivity.this));
    }

    /**
     * Passes straight to call; ACTION_DIAL only opens the dialer with the number filled in and
     * does not need the call permission.
     */
    private void call_permission_check(String phone) {
        call(phone);
    }

    private void call(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void rvSetAdapter1(List<ProjectChoiceListBean.DataBean> projectList) {
        // A new adapter is built for each details response, and its item clicks do nothing.
        adapter = new WorkOrderDetailManageRvAdapter(context, projectList);
        rv1.setAdapter(adapter);
        adapter.setItemClickListener(new WorkOrderDetailManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
