/*
 * Shows the merchant's balances: amounts received in cash, Alipay and WeChat, plus the
 * withdrawable balance. The views are bound in onCreate, and each onResume requests fresh figures
 * through NetApi.qtyc_getBusinessMoney, so the numbers reload whenever the screen comes back to
 * the front. A response code of "0" fills the four labels; other codes go to NetTipUtil and
 * transport failures to a toast.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.bean.my.GetBusinessMoneyBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.HashMap;
import java.util.Map;

public class CaiwuManageActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView tv_xianjin, tv_zhifubao, tv_weixin, money2_text;//现金，支付宝，微信，可提现余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiwu_manage);
        context = this;
        fullScreen((Activity) context);//顶部不留白
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // The four labels are bound here in onCreate, which always runs before onResume starts the
        // request that writes to them.
        money2_text = findViewById(R.id.money2_text);

        tv_zhifubao = findViewById(R.id.tv_zhifubao);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_xianjin = findViewById(R.id.tv_xianjin);

        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
    }

    /**
     * Requesting in onResume rather than onCreate means both the first visit and every return to
     * this screen trigger a fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取商家账户余额
        getBusinessMoney();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    private void initData() {
    }

    /**
     * 获取商家账户余额
     */
    private void getBusinessMoney() {
        Map<String, String> map = new HashMap<>();
        // The returned map replaces the empty one, so whatever Method.mapAddBusinessidAndToken
        // puts in it is exactly what gets sent.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        // The subscriber here is built from the listener alone, with no activity passed in.
        NetApi.qtyc_getBusinessMoney(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取商家账户余额", result);
                GetBusinessMoneyBean getBusinessMoneyBean = new Gson().fromJson(result, GetBusinessMoneyBean.class);
                String respCode = getBusinessMoneyBean.getRespCode();
                // A missing code becomes "", so the comparison cannot throw and the response is
                // treated as an error.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // The three channel amounts get a "¥" prefix after formatting by
                    // Method.getMoneyStr2; the withdrawable balance below is shown without it.
                    tv_xianjin.setText("¥" + Method.getMoneyStr2(getBusinessMoneyBean.getCash()));//现金
                    tv_zhifubao.setText("¥" + Method.getMoneyStr2(getBusinessMoneyBean.getAliPay()));//支付宝
                    tv_weixin.setText("¥" + Method.getMoneyStr2(getBusinessMoneyBean.getWeChat()));//微信

                    money2_text.setText(Method.getMoneyStr2(getBusinessMoneyBean.getCreditMoney()));//可提现余额
                } else {
                    NetTipUtil.showShort(CaiwuManageActivity.this, respCode, getBusinessMoneyBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the labels keep their previous text; only a log line and a toast are
                // produced.
                LogUtils.print_e("获取商家账户余额err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

}
