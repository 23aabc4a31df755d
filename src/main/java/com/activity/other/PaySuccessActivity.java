package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//设置返回
        findViewById(R.id.layout_title_function2).setVisibility(View.VISIBLE);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_return) {
            finish();
        }
    }
}
