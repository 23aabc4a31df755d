/*
 * Shows the promotion agreement step: a checkbox (an image plus a label) for agreeing, a link that
 * opens the agreement page, and a next button that leads to the information form. The checked
 * state lives both in isCheckAgreementLeftBox and in the stored flag spSavetuiguangCheck ("1" or
 * "0"), and each toggle updates both and swaps the box image. Next goes ahead only when the box is
 * checked, Method.isFastClick() returns true and the stored userAuditStatus is not "0".
 */
package com.activity.tuiguang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.utils.WebViewActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.SpUtil;
import com.utils.ToastUtil;

public class TuiGuangTipActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private ImageView iv_agreementLeftBox;

    /**
     * Mirrors the stored spSavetuiguangCheck flag. The tv_next check reads only this field, not
     * the stored value.
     */
    private boolean isCheckAgreementLeftBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang_tip);
        context = this;

        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        iv_agreementLeftBox = (ImageView) findViewById(R.id.iv_agreementLeftBox);
        iv_agreementLeftBox.setOnClickListener(this);

        findViewById(R.id.tv_agreementLeftBox).setOnClickListener(this);
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        //默认勾选推广协议
        SpUtil.spSave(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "1");
        //推广协议是否勾选的标识
        String spSavetuiguangCheck = SpUtil.spGet(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "");
        // The flag was written as "1" just before this read, so this sets the checked image and
        // state each time the screen is built, whatever was stored before.
        if (!spSavetuiguangCheck.equals("1")) {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
            isCheckAgreementLeftBox = false;
        } else {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
            isCheckAgreementLeftBox = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv1:
                // The agreement page opens only on API level 22 or higher; older systems get a
                // prompt to upgrade instead.
                if (Build.VERSION.SDK_INT < 22) {
                    ToastUtil.showShort(context, "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                // Loads a local HTML file from the app's assets into WebViewActivity, with the
                // agreement name passed to the inherited startActivity(String).
                intent.putExtra("url", "file:////android_asset/Extension.html");
                startActivity("青途车助手推广协议");
                break;
            case R.id.tv_agreementLeftBox:
                // Tapping the label toggles exactly like tapping the box, keeping the field, the
                // stored flag and the image in step.
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            case R.id.iv_agreementLeftBox:
                // Same toggle as the label case, so either view flips the one shared state.
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(TuiGuangTipActivity.this, "qtyc", "spSavetuiguangCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            case R.id.tv_next:
                // The checked field gates the next step before the fast-click and audit checks.
                if (!isCheckAgreementLeftBox) {
                    ToastUtil.showShort(context, "您还没有同意青途养车协议");
                    return;
                }
                if (Method.isFastClick()) {
                    String userAuditStatus = SpUtil.spGet(TuiGuangTipActivity.this, "qtyc", "userAuditStatus", "");
                    // A stored userAuditStatus of "0" blocks the form and shows a store-review
                    // notice instead.
                    if (userAuditStatus.equals("0")) {
                        ToastUtil.showShort(TuiGuangTipActivity.this, "门店信息审核中");
                        return;
                    }
                    intent = new Intent(context, TuiGuangMarketDetailActivity.class);
                    intent.putExtra("pageTitle", "完善信息");
                    // Opens the form with request code 520; onActivityResult here only passes the
                    // result to the superclass.
                    startActivityForResult(intent, 520);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化数据信息
     */
    private void initData() {

    }

}
