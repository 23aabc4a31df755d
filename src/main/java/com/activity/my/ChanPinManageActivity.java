/*
 * Serves as a menu for product management: a title bar with a return control and three rows that
 * open the service item, package card and customer package consumption screens. Each row is
 * matched by view id in onClick.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activity.home.TaocancardSellListActivity;
import com.activity.my.chanpin_manage.TaocancardUseListActivity;
import com.activity.other.ServiceManageActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

public class ChanPinManageActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpin_manage);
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
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // The rows are looked up by id and given this activity as listener, so each id must exist
        // in activity_chanpin_manage or setOnClickListener throws.
        findViewById(R.id.ll_project_manage).setOnClickListener(this);
        findViewById(R.id.ll_taocancard_manage).setOnClickListener(this);
        findViewById(R.id.ll_taocancard_saleSituation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.ll_project_manage://项目管理
                intent = new Intent(context, ServiceManageActivity.class);
                startActivity("项目管理");
                break;
            case R.id.ll_taocancard_manage://套餐卡管理
            // This case builds its own intent with a pageTitle extra and isFromHome set to false,
            // then uses the platform startActivity, unlike the title-only calls in the other
            // cases.
            intent = new Intent(context, TaocancardSellListActivity.class);
            intent.putExtra("isFromHome", false);//不是从首页进入
            intent.putExtra("pageTitle", "套餐卡管理");
            startActivity(intent);
            break;
            case R.id.ll_taocancard_saleSituation://客户套餐消费
                // The title passed here is the page title for the consumption list, set the same
                // way as for project management.
                intent = new Intent(context, TaocancardUseListActivity.class);
                startActivity("客户套餐消费");
                break;
        }
    }

    private void initData() {
    }
}
