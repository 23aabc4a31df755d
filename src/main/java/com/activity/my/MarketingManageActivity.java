/*
 * Shows a marketing-management menu page whose title comes from the launching intent's pageTitle
 * extra, with two entries that open the customer list and the coupon tab screens. onCreate sets
 * the layout, fills the title bar, then runs initData and initView, and onClick routes taps by
 * view id.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activity.my.marketing_manage.MyCouponsTablayoutActivity;
import com.activity.my.marketing_manage.MyCustomerListActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

public class MarketingManageActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_manage);
        this.context=this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty extra becomes an empty title rather than null, so setText always
        // receives a string.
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

        findViewById(R.id.ll_my_kehu).setOnClickListener(this::onClick);
        findViewById(R.id.ll_my_youhuiquan).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                this.finish();
                break;
            case R.id.ll_my_kehu:
                // Each branch assigns the inherited intent field first and then calls the
                // inherited startActivity overload with a title string, so the two steps stay in
                // this order.
                intent = new Intent(context, MyCustomerListActivity.class);
                startActivity("我的客户");
                break;
            case R.id.ll_my_youhuiquan:
                intent = new Intent(context, MyCouponsTablayoutActivity.class);
                startActivity("我的优惠券");
                break;
        }
    }


    private void initData() {

    }
}
