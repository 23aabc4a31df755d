/*
 * A menu screen with three rows, each opening a different list activity. For each row, onClick
 * first assigns the inherited intent field and then calls the inherited one-argument startActivity
 * with the row's label. The order matters, because that call takes no intent of its own.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.activity.my.kucun_manage.ChuKuRecordListActivity;
import com.activity.my.kucun_manage.PartsCodeManageListActivity;
import com.activity.my.kucun_manage.RuKuRecordListActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

/**
 * 库存管理：配件代码管理、入库记录、出库记录
 */
public class KucunManageActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kucun_manage);
        context = this;
        // Called before the title and status-bar views are set up.
        fullScreen((Activity) context);//顶部不留白
        intentPreviousPage = getIntent();
        // A missing or empty pageTitle extra falls back to a blank title.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.ll_partscode_manage).setOnClickListener(this);
        findViewById(R.id.ll_ruku_record).setOnClickListener(this);
        findViewById(R.id.ll_chuku_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.ll_partscode_manage://配件代码管理
                // This must be assigned before startActivity below, which launches whatever intent
                // is held at that moment.
                intent = new Intent(context, PartsCodeManageListActivity.class);
                startActivity("配件代码管理");
                break;
            case R.id.ll_ruku_record://入库记录
                intent = new Intent(context, RuKuRecordListActivity.class);
                startActivity("入库记录");
                break;
            case R.id.ll_chuku_record://出库记录
                intent = new Intent(context, ChuKuRecordListActivity.class);
                startActivity("出库记录");
                break;
        }
    }
}
