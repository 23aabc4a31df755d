/*
 * Lets the user redeem a voucher by scanning its QR code. The title bar's function button starts a
 * ZXing scan, and onActivityResult takes the scanned text. A non-empty code is sent by
 * UseCashTicket through NetApi, together with the business id and token added by
 * Method.mapAddBusinessidAndToken. The Gson-parsed reply shows a success toast when its code is
 * "0"; any other code goes to NetTipUtil with the server message. The record button opens
 * YouHuiHistoryActivity to list past redemptions.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.HashMap;
import java.util.Map;

/***
 * 抵用券兑换
 */
public class YouHuiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous network callbacks can show toasts and the request map
     * can be built with it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhui);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // pageTitle and intentPreviousPage are inherited from BaseActivity; the caller supplies
        // the title as the "pageTitle" extra, and a missing one becomes an empty title.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {//防止pageTitle为null
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function:
                onClickScan();
                break;
            case R.id.record:
                // Sets the inherited intent field first, because the BaseActivity startActivity
                // overload called next is given only the next page's title text.
                intent = new Intent(YouHuiActivity.this, YouHuiHistoryActivity.class);
                startActivity("抵用券兑换记录");
                break;

        }
    }

    /**
     * Configures the scan with camera id 0, a beep on success, a saved barcode image and a timeout
     * of 60 * 1000 = 60000 ms; the outcome arrives in onActivityResult.
     */
    public void onClickScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt("将二维码放到框内即可");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setTimeout(60 * 1000);
        integrator.initiateScan();
    }

    /**
     * ZXing的二维码扫描回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult yields null for results that are not from the ZXing scan, and those
        // are handed to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String contents = result.getContents();
            // Null contents means the scan ended without a code, such as a cancel, so nothing is
            // sent.
            if (contents == null) {
                LogUtils.print_e("结算单扫一扫回调", "取消扫描");
            } else {
                LogUtils.print_e("tag", "----------" + result.toString());

                // Only text that is neither empty nor the literal word "null" is treated as a
                // voucher code.
                if (!contents.equals("") && !("" + contents).equals("null")) {
                    UseCashTicket(contents);

                } else {
                    ToastUtil.showShort(this, "扫码失败");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /***
     * 兑换抵用券
     * @param contents 扫码得到的抵用券码
     */
    private void UseCashTicket(String contents) {
        Map<String, Object> map = new HashMap<>();
        // The helper's return value is kept because that is the map that carries the business id
        // and token.
        map = Method.mapAddBusinessidAndToken(map, context);
        map.put("cashTicketCode", contents);

        NetApi.qtyc_UseCashTicketBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("扫码兑换抵用券", result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                // A null or empty response code becomes "" so the equals check cannot throw and
                // the reply counts as a failure.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "兑换抵用券成功");
                } else {
                    String respMsg = netRequestCurrencyResponseBean.getRespMsg();
                    NetTipUtil.showShort(context, respCode, respMsg);
                }
            }

            @Override
            public void onFault(String err) {
                // Network failures show the raw error text to the user.
                LogUtils.print_e("接单err", err);
                ToastUtil.showShort(context, err);
            }
        }));

    }

}
