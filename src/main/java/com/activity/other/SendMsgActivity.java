/*
 * Shows a page titled from the "pageTitle" extra whose only action is the back button, which
 * finishes the activity. The initData and initView methods only set the custom status bar height.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

public class SendMsgActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendmsg);
        context = SendMsgActivity.this;
        //全屏显示
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing extra becomes "" so setText never receives null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView tv_title_title = (TextView) findViewById(R.id.layout_title_title);
        tv_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
    }

    /**
     * onClick 事件统一管理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the back button is registered here, so any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

}
