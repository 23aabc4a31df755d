/*
 * Shows the customer-car screen with the same flow: onCreate reads the "pageTitle" extra into the
 * title bar, links the return button to onClick, which finishes the activity, and has initView fit
 * the custom status bar view.
 */
package com.activity.my.marketing_manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

/**
 * @describe：客户车辆
 */
public class CustomerCarActivity extends  BaseActivity implements View.OnClickListener  {
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car);
        context = this;
        fullScreen((Activity) context);

        //获取跳转传递参数
        intentPreviousPage = getIntent();
        // The title comes from the caller's "pageTitle" extra; for example, the customer list
        // opens this screen with "客户车辆".
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        // A null or empty extra becomes an empty string, so the title view never gets null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView tv = findViewById(R.id.layout_title_title);
        tv.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initView() {
        //设置自定义标题栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only click source registered here, and it closes the screen.
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

    private void initData() {

    }
}
