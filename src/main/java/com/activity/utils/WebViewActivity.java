/*
 * Shows one web page inside the app. onCreate reads the previous screen's intent, sets the title
 * bar text and the back button, and then initView loads the intent's "url" extra into the WebView.
 * The page loads once, on creation, and the title bar's return button is the only click handled;
 * it finishes the screen.
 */
package com.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.LogUtils;

/**
 * 网页页面：显示"url"（如 file:////android_asset/Agreement.html 用户协议、Policy.html 隐私政策、
 * Extension.html 推广协议），标题取自"pageTitle"。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        context = this;
        fullScreen((Activity) context);
        //页面标题相关
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title is replaced by an empty string before it goes into the title bar.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initView must run after intentPreviousPage is set above, because it reads the "url"
        // extra from that intent.
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        WebView webView = (WebView) findViewById(R.id.webview);
        String url = intentPreviousPage.getStringExtra("url");
        LogUtils.print_e("网页地址", url);
        webView.loadUrl(url);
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
