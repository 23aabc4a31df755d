/*
 * Lets the user move the account's login phone to a new number in three network steps. First it
 * requests a code for the typed number. Next it verifies the typed code for that number. Only
 * after a "0" reply does it send the change, through one of two endpoints chosen by the saved
 * loginType. A 60-second TimeCount locks the code button while it runs and is cancelled in
 * onDestroy. On a successful change the new number is stored under loginPhone and the screen
 * closes; in all three handlers a missing or non-"0" respCode counts as failure.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改绑定手机号：新手机号收验证码（status 2），校验后修改登录手机号（店主或员工）
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so the anonymous network callbacks can show toasts and read or write
     * preferences.
     */
    private Context context;
    /**
     * Created once in initData and restarted on every code request.
     */
    private TimeCount time;
    private TextView getCheckBtn, tv_phone, tv_phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        context = this;
        fullScreen((Activity) context);
        //页面标题相关
        intentPreviousPage = getIntent();
        // A missing or empty pageTitle extra falls back to a blank title.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before any click can reach onClick, because the code button calls
        // time.start().
        initData();
        initView();
    }

    private void initData() {
        // 60000 ms in total with a tick every 1000 ms. For example, a tick at 45300 ms left shows
        // "(45) 秒后可重新发送".
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.sure_btn).setOnClickListener(this);
        getCheckBtn = (TextView) findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);

        tv_phone = (TextView) findViewById(R.id.new_phone_edit);
        tv_phoneCode = (TextView) findViewById(R.id.check_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: {
                finish();
                break;
            }
            case R.id.get_check_text: {
                // The text is trimmed, so a field holding only spaces counts as empty.
                String phone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(context, "您的手机号不能为空");
                    return;
                }
                // Only emptiness is checked here; the isMoblie format check happens only in
                // submit.
                getPhoneCode(phone);
                // The countdown starts as soon as the request is sent, without waiting for the
                // reply; the button locks on the first tick.
                time.start();//获取验证码倒计时
                break;
            }
            case R.id.sure_btn: {
                submit();
                break;
            }
        }
    }

    //获取手机验证码
    private void getPhoneCode(String phone) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", phone);
        requestMap.put("status", "2");//更换手机号
        NetApi.qtyc_regGetPhoneCode(requestMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("更换手机号获取验证码", result);
                // A "0" reply shows nothing, and the user simply waits for the code.
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("更换手机号获取验证码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //校验验证码
    private void submit() {
        // check1 holds the message to show and check2 records whether every field is filled. If
        // both fields are empty, the second check overwrites the message, so "请输入验证码" is shown.
        String check1 = "";
        String phone = tv_phone.getText().toString().trim();
        String phoneCode = tv_phoneCode.getText().toString().trim();
        boolean check2 = true;
        if (TextUtils.isEmpty(phone)) {
            check1 = "请输入手机号";
            check2 = false;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            check1 = "请输入验证码";
            check2 = false;
        }
        if (!check2) {
            ToastUtil.showShort(context, check1);
            return;
        }
        // The format check runs only after both fields are known to be non-empty.
        if (!Method.isMoblie(phone)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", phone);
        requestMap.put("code", phoneCode);
        // Sends the same status value as getPhoneCode, so the code is checked in the same context
        // it was requested in.
        requestMap.put("status", "2");//更换手机号
        NetApi.qtyc_regCheckPhoneCode(requestMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("更换手机号验证码校验", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // phone is the value captured when submit ran, so the number that was verified
                    // is the one changed, even if the field was edited while the request was
                    // pending.
                    submit2(phone);//完成修改
                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("更换手机号验证码校验err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //修改手机号提交：员工登录（loginType 1）改员工的，否则改店主的
    private void submit2(String phone) {
        // Starts from the map that Method.mapAddBusinessidAndToken returns and adds only the new
        // phone.
        Map<String, String> requestMap = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), getApplicationContext());
        requestMap.put("phone", phone);
        // Unlike the two earlier requests, this subscriber is also given the activity as its
        // second argument.
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改手机号", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    //登录手机号随之更新
                    SpUtil.spSave(context, "qtyc", "loginPhone", phone);
                    ToastUtil.showShort(context, "修改成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改手机号err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this);
        // A missing loginType reads as "" and takes the else branch.
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            NetApi.qtyc_BusinessStaffModPhoneBs(requestMap, sub);
        } else {
            NetApi.qtyc_BusinessModPhoneBs(requestMap, sub);
        }
    }

    /**
     * 获取验证码按钮的倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * The values passed in are 60000 and 1000 from initData.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the button and changes its label once the full 60 seconds have passed.
            getCheckBtn.setText("重新获取验证码");
            getCheckBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Set on every tick, so the button stays disabled for the whole countdown.
            getCheckBtn.setClickable(false);
            getCheckBtn.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }
    }
}
