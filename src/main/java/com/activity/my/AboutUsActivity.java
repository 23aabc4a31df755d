/*
 * Shows the about page: a title taken from the launching intent, a return control, the app's
 * version name and links to the bundled user agreement and privacy policy pages. packageName reads
 * the version from PackageManager and falls back to an empty string when the lookup fails.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activity.utils.WebViewActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.ToastUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * tv1 and tv2 open the two agreement pages; tv3 only displays the version.
     */
    private TextView tv1, tv2 ,tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        context = this;
        fullScreen((Activity) context);//顶部不留白
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();

        // Runs after initView because tv3 is assigned there; with version name "1.2.3" the label
        // reads "版本号：V1.2.3", and if the lookup failed only "版本号：V" is shown.
        tv3.setText("版本号：V" + packageName(this));
    }
    /**
     * 获取当前版本号，获取失败时返回空字符串
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name;
        try {
            // Flags 0 ask for no extra package details; only versionName is read from the result.
            name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;

            case R.id.tv1://《用户协议》
                // Below API 22 only a toast is shown and the page is not opened, the same rule the
                // login screen applies to these links.
                if (Build.VERSION.SDK_INT < 22/*系统版本号*/) {
                    ToastUtil.showShort(this, "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "file:////android_asset/Agreement.html");
                startActivity("用户协议");
                break;
            case R.id.tv2://《隐私政策》
                if (Build.VERSION.SDK_INT < 22/*系统版本号*/) {
                    ToastUtil.showShort(this, "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "file:////android_asset/Policy.html");
                startActivity("隐私政策");
                break;
        }
    }

    private void initData() {
    }

}
