/*
 * Settings page with logout and links to change the bound phone number or the password; its title
 * comes from the launching intent's pageTitle extra. The static logout method clears the stored
 * session and returns to the login screen, and it can be called with any Context from other
 * screens.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activity.login.UserLoginActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.AppManager;
import com.utils.SpUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.context=this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener((View v) ->{
            finish();
        });

        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        findViewById(R.id.tv_logout).setOnClickListener(this::onClick);
        findViewById(R.id.change_phone_layout).setOnClickListener(this::onClick);
        findViewById(R.id.change_pswd_layout).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                this.finish();
                break;
            case R.id.tv_logout://退出登录
                logout(context);
                break;
            case R.id.change_phone_layout:
                // Both link branches set the inherited intent field before calling startActivity
                // with the page title text.
                intent = new Intent(context, ChangePhoneActivity.class);
                startActivity("更改绑定手机号");
                break;
            case R.id.change_pswd_layout:
                intent = new Intent(context, ChangePswdActivity.class);
                startActivity("设置新密码");
                break;
        }
    }

    /**
     * Blanks businessId, businessStaffId, token and userAuditStatus in the "qtyc" preferences, so
     * later reads get empty strings instead of the old session, then opens the login screen. The
     * login activity is started before AppManager finishes all tracked activities, so a screen is
     * already queued when the rest close.
     */
    public static void logout(Context context) {
        SpUtil.spSave(context, "qtyc", "businessId", "");
        SpUtil.spSave(context, "qtyc", "businessStaffId", "");
        SpUtil.spSave(context, "qtyc", "token", "");
        SpUtil.spSave(context, "qtyc", "userAuditStatus", "");
        Intent i = new Intent(context, UserLoginActivity.class);
        context.startActivity(i);
        AppManager.getAppManager().finishAllActivity();
    }

    private void initData() { }
}
