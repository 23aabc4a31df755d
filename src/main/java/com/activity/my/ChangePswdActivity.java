/*
 * Checks a new password that is typed twice, then sends its MD5 form to one of two endpoints
 * chosen by the saved loginType. The checks run in this order: empty, shorter than six characters,
 * then not matching. The first check that fails shows a toast and stops. On a "0" respCode the
 * hashed value is stored under loginPswd and the screen closes. Other codes go to NetTipUtil, and
 * transport faults are shown as a toast.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
 * 设置新密码：修改当前登录账号（店主或员工）的密码
 */
public class ChangePswdActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * tv_pwd is the new password and tv_pwd2 its confirmation.
     */
    private TextView tv_pwd, tv_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);
        context = this;
        fullScreen((Activity) context);
        //页面标题相关
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.sure_btn).setOnClickListener(this);
        tv_pwd = (TextView) findViewById(R.id.new_pswd_edit);
        tv_pwd2 = (TextView) findViewById(R.id.new_pswd_edit2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: {
                finish();
                break;
            }
            case R.id.sure_btn: {
                submit();
                break;
            }
        }
    }

    //修改密码提交：员工登录（loginType 1）改员工的，否则改店主的
    private void submit() {
        // Both inputs are trimmed, so "  abc123 " is validated and sent as "abc123".
        String pwd = tv_pwd.getText().toString().trim();
        String pwd2 = tv_pwd2.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(context, "请输入新密码");
            return;
        }
        // The length is counted after trimming; "abc12" (5 characters) is rejected.
        if (pwd.length() < 6) {
            //密码位数
            ToastUtil.showShort(context, "密码至少为6位");
            return;
        }
        // An empty confirmation is caught here, because it cannot equal a password of six or more
        // characters.
        if (!pwd.equals(pwd2)) {
            ToastUtil.showShort(context, "两次输入的密码不一致");
            return;
        }

        Map<String, String> requestMap = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), getApplicationContext());
        // Only the hashed value goes into the map; the typed text is never sent.
        requestMap.put("password", Method.md5(pwd, true));//密码MD5加密
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改密码", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    //登录密码随之更新
                    SpUtil.spSave(context, "qtyc", "loginPswd", requestMap.get("password"));//只存MD5，不存明文
                    ToastUtil.showShort(context, "设置成功");
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改密码err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this);
        // A missing loginType reads as "" and takes the else branch.
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
            NetApi.qtyc_BusinessStaffModPassword(requestMap, sub);
        } else {
            NetApi.qtyc_BusinessModPassword(requestMap, sub);
        }
    }
}
