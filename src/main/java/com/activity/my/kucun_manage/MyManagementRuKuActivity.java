/*
 * Shows a list of parts passed in through the intent and submits it as one of three stock
 * operations chosen by the status extra: "0" stock-in, "1" return, "2" transfer. onCreate reads
 * the extras in initData, then initView relabels the screen for that status and attaches the list
 * adapter. The add-parts button opens AddPartsActivity with the current list; on result code 1 the
 * list is replaced and the adapter rebuilt. Submitting reads the list back from the adapter, turns
 * each part into a partsId/privateAmount map and posts it to the endpoint for the status; a
 * response code "0" closes the page with result 1002.
 */
package com.activity.my.kucun_manage;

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
import com.adapter.my.kucun_manage.MyManagementRuKuRvAdapter;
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

/**
 *
 * 我的管理    入库/退货/调货
 */

public class MyManagementRuKuActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate and used for toasts, the adapter and intents, including
     * inside network callbacks.
     */
    private Context context;

    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private MyManagementRuKuRvAdapter adapter;
    /**
     * Bottom inputs 1 and 2 are read only for returns and transfers, as supplier and remark.
     */
    private TextView tv_ruku_number_text,tv_gotoFactoryMoneyText,tv_bottomInputValue1,tv_bottomInputValue2;
    /**进来类型；  0  入库    1  退货     2  调货*/
    private String status;
    /**配件列表*/
    private List<PartsManagePartsListBean.PartsListBean> databeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymanagement_ruku);
        context = MyManagementRuKuActivity.this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before initView, because initView and the adapter read status and
        // databeans.
        initData();
        initView();
    }


    /**
     * A missing status falls back to "0" and a missing list to an empty one, so initView and the
     * adapter start with non-null values.
     */
    private void initData(){
        status = getIntent().getStringExtra("status");
        if (TextUtils.isEmpty(status)) status = "0";
        // The unchecked cast relies on the sender putting a Serializable List of PartsListBean
        // under "databeans".
        databeans = (List<PartsManagePartsListBean.PartsListBean>) getIntent().getSerializableExtra("databeans");
        if (databeans == null) databeans = new ArrayList<>();
    }

    private void initView(){
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.tv_parts_add).setOnClickListener(this);

        tv_ruku_number_text = (TextView) findViewById(R.id.tv_ruku_number_text);
        tv_gotoFactoryMoneyText = (TextView) findViewById(R.id.tv_gotoFactoryMoneyText);
        View ll_bottomInputModule = findViewById(R.id.ll_bottomInputModule);
        TextView tv_bottomInputTitle1 = (TextView) findViewById(R.id.tv_bottomInputTitle1);
        TextView tv_bottomInputTitle2 = (TextView) findViewById(R.id.tv_bottomInputTitle2);
        tv_bottomInputValue1 = (TextView) findViewById(R.id.tv_bottomInputValue1);
        tv_bottomInputValue2 = (TextView) findViewById(R.id.tv_bottomInputValue2);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        // A status other than "0", "1" or "2" matches no branch, so the labels and the bottom
        // module stay as the layout defines them.
        if (status.equals("0")){
            tv_ruku_number_text.setText("入库量");
            tv_gotoFactoryMoneyText.setText("进厂价");
            ll_bottomInputModule.setVisibility(View.GONE);
            tv_submit.setText("入库");
        } else if (status.equals("1")){
            tv_ruku_number_text.setText("退货量");
            tv_gotoFactoryMoneyText.setText("进厂价");
            ll_bottomInputModule.setVisibility(View.VISIBLE);
            tv_bottomInputTitle1.setText("退货到");
            tv_bottomInputValue1.setHint("请输入供应商");
            tv_bottomInputTitle2.setText("退货备注");
            tv_bottomInputValue2.setHint("请输入退货备注");
            tv_submit.setText("退货");
        } else if (status.equals("2")){
            tv_ruku_number_text.setText("调货量");
            tv_gotoFactoryMoneyText.setText("出厂价");
            ll_bottomInputModule.setVisibility(View.VISIBLE);
            tv_bottomInputTitle1.setText("调货到");
            tv_bottomInputValue1.setHint("请输入对方名称");
            tv_bottomInputTitle2.setText("调货备注");
            tv_bottomInputValue2.setHint("请输入调货备注");
            tv_submit.setText("调货");
        }

        createXrv();

    }

    private void createXrv(){
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        // Scrolling is off in the layout manager, and pull-refresh and load-more are off in
        // XRefreshView, so the view only shows what databeans holds.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(false);//下拉刷新
        xRefreshView.setPullLoadEnable(false);//上拉加载
        xRefreshView.setAutoLoadMore(false);//自动加载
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

    private void rvSetAdapter(){
        // The third argument is 1 only for transfers (status "2") and 0 otherwise. This is called
        // again after AddPartsActivity returns, building a fresh adapter on the new list instead
        // of updating the old one.
        adapter = new MyManagementRuKuRvAdapter(context,databeans,status.equals("2") ? 1 : 0);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new MyManagementRuKuRvAdapter.OnItemClickListener() {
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
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_parts_add://增加配件
                Intent intent = new Intent(context, AddPartsActivity.class);
                // Maps status to the caller code sent to AddPartsActivity: "0" gives "0", "1"
                // gives "3", and any other value gives "4".
                intent.putExtra("callerCode",status.equals("0") ? "0" : (status.equals("1") ? "3" : "4"));//调用者码：    0（入库）    3（退货）    4（调货）
                intent.putExtra("databeans", (Serializable)databeans);
                intent.putExtra("pageTitle", "增加配件");
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submit:
                // submit runs only when Method.isFastClick() returns true.
                if (Method.isFastClick()) {
                    submit();
                }
                break;
        }
    }





    /**提交*/
    private void submit(){
        // Starts from the map returned by Method.mapAddBusinessidAndToken for this context; the
        // part list is added later under a key that depends on status.
        Map<String,Object> params = Method.mapAddBusinessidAndToken(new HashMap<>(),context);

        List<Object> PartsList = new ArrayList<>();
        // Reads the list back from the adapter, so the amounts held in its rows are what gets
        // sent, and stores that list in databeans.
        databeans = adapter.getDataList();
        if (databeans == null) return;
        if (databeans.isEmpty()){
            ToastUtil.showShort(MyManagementRuKuActivity.this,"列表配件不能为空");
            return;
        }
        // Example: two rows with inventory 3 and 5 give [{partsId:a, privateAmount:3}, {partsId:b,
        // privateAmount:5}]. If the second row were 0, a toast shows and nothing is sent, even
        // though the first entry was already built.
        for (int i = 0; i < databeans.size(); i++){
            Map<String,Object> part = new HashMap<>();
            part.put("partsId",databeans.get(i).getPartsId());
            int number = databeans.get(i).getInventory();
            if (number == 0){
                ToastUtil.showShort(MyManagementRuKuActivity.this,"配件数量不能为0");
                return;
            }
            part.put("privateAmount",number);
            PartsList.add(part);
        }

        // Stock-in uses the key PartsList, while returns and transfers share StockRemovallist. An
        // unknown status builds the list but sends no request.
        if (status.equals("0")){
            params.put("PartsList",PartsList);
            ruku(context,params);
        } else if (status.equals("1")){
            params.put("StockRemovallist",PartsList);
            tuihuo(context,params);
        } else if (status.equals("2")){
            params.put("StockRemovallist",PartsList);
            tiaohuo(context,params);
        }

    }

    /**入库*/
    private void ruku(Context context, Map<String, Object> params){
        LogUtils.print_e("入库入参",new Gson().toJson(params));

        NetApi.qtyc_partsRuku(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                netSubmitSuccessResultHandle(result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("入库err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }
    /**退货*/
    private void tuihuo(Context context, Map<String, Object> params){
        // Supplier and remark come from the bottom inputs, trimmed, and may be empty strings;
        // stockRemovalType "1" marks a return.
        params.put("supplier",tv_bottomInputValue1.getText().toString().trim());
        params.put("remark",tv_bottomInputValue2.getText().toString().trim());
        params.put("stockRemovalType","1");
        LogUtils.print_e("退货入参",new Gson().toJson(params));

        NetApi.qtyc_partsTuihuo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                netSubmitSuccessResultHandle(result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("退货err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }
    /**调货*/
    private void tiaohuo(Context context, Map<String, Object> params){
        params.put("supplier",tv_bottomInputValue1.getText().toString().trim());
        params.put("remark",tv_bottomInputValue2.getText().toString().trim());
        // Same request shape as tuihuo, with stockRemovalType "2" marking a transfer.
        params.put("stockRemovalType","2");
        LogUtils.print_e("调货入参",new Gson().toJson(params));

        NetApi.qtyc_partsTiaohuo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                netSubmitSuccessResultHandle(result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("调货err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    /**
     * Shared by all three requests. Only a respCode of exactly "0" counts as success; a null or
     * empty code becomes "" and goes to NetTipUtil together with the server message.
     */
    private void netSubmitSuccessResultHandle(String result){
        LogUtils.print_e("入库/退货/调货success",result);

        NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
        String respCode = responseBean.getRespCode();
        if (TextUtils.isEmpty(respCode)) respCode = "";
        if (respCode.equals("0")){
            String msg = responseBean.getRespMsg();
            // Shows the server message, or "成功" when it is empty. It then sets result 1002 for the
            // caller and closes the page.
            if (TextUtils.isEmpty(msg)) msg = "成功";
            ToastUtil.showShort(context,msg);
            setResult(1002);//这里不回传当前页更改后的list
            finish();
        } else {
            NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());
        }

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the add-parts request replaces the list. Any other result, such
        // as backing out, keeps the current adapter and its rows.
        if (requestCode == 1 && resultCode == 1){//增加配件
            databeans = (List<PartsManagePartsListBean.PartsListBean>) data.getSerializableExtra("databeans");
            rvSetAdapter();

        }
    }









}
