/*
 * Shows one package card that arrives as the serializable extra "bean": its name, its price in ¥,
 * and up to five items with their counts. The three id arrays are index-aligned slots. initView
 * fills slot i from item i and makes its layout visible, stopping at the end of the list or after
 * the fifth slot.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.bean.my.TaoCanCardManageListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.List;

/**
 * 套餐卡详情：卡名、价格及所含项目与次数（一张卡最多5个项目）
 */
public class TaoCanCardDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * The three arrays must stay the same length and order, because slot i uses LAYOUT_IDS[i],
     * NAME_IDS[i] and COUNT_IDS[i] together.
     */
    private static final int[] LAYOUT_IDS = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5};
    private static final int[] NAME_IDS = {R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5};
    private static final int[] COUNT_IDS = {R.id.count1, R.id.count2, R.id.count3, R.id.count4, R.id.count5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_detail);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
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
        // Expects the extra to be present and of this type; it is read once, when the screen is
        // built.
        TaoCanCardManageListBean.CardListItemBean bean =
                (TaoCanCardManageListBean.CardListItemBean) intentPreviousPage.getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_card_name)).setText(bean.getCardName());
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + Method.getMoneyStr(bean.getPrice()));
        List<TaoCanCardManageListBean.ItemListBean> items = bean.getItemList();
        // A null item list fills no slots. With seven items, only the first five are shown. Slots
        // past the list end are never touched here, so they keep whatever visibility the layout
        // gives them.
        for (int i = 0; items != null && i < items.size() && i < LAYOUT_IDS.length; i++) {
            findViewById(LAYOUT_IDS[i]).setVisibility(View.VISIBLE);
            ((TextView) findViewById(NAME_IDS[i])).setText(items.get(i).getItemName());
            ((TextView) findViewById(COUNT_IDS[i])).setText("共" + items.get(i).getAmount() + "次");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }
}
