/*
 * Sets up a full-screen page with a title bar: the title comes from the launching Intent's
 * "pageTitle" extra, the return button finishes the activity, and initData runs before initView.
 */
package com.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

public class TemplateActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        context = this;
        fullScreen((Activity) context); //设置无标题和全屏

        intentPreviousPage = this.getIntent(); //接收数据用
        pageTitle = intentPreviousPage.getStringExtra("pageTitle"); //接收数据用
        // A missing extra gives null, which is replaced by an empty string so the title view never
        // receives null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initView() {
        // Passes the custom status-bar placeholder view to the inherited helper that sets its
        // height.
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
