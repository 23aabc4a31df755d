/*
 * A splash screen that, right after setting its layout, opens either the login screen or the main
 * screen and then closes itself so Back cannot return to it.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.activity.login.UserLoginActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.SpUtil;

public class WelcomeActivity extends BaseActivity {
    private SharedPreferences sp;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fullScreen((Activity) context);
        setContentView(R.layout.activity_welcome);
        initData();
    }

    private void initData() {
        sp = getSharedPreferences("yytx", MODE_PRIVATE);
        // Both branches start the same target: an empty businessId in the "qtyc" preferences leads
        // to UserLoginActivity, otherwise MainActivity, whatever the gotoMain flag holds.
        if (sp.getString("gotoMain", "false").equals("true")) {
            startActivity((TextUtils.isEmpty(SpUtil.spGet(this, "qtyc", "businessId", ""))) ? new Intent(this, UserLoginActivity.class) : new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity((TextUtils.isEmpty(SpUtil.spGet(this, "qtyc", "businessId", ""))) ? new Intent(this, UserLoginActivity.class) : new Intent(this, MainActivity.class));
            finish();
        }
    }
}
