/*
 * Shows a business summary for a date range: each time the screen resumes it reads the stored
 * range, sends it with the business id and token to the sales query, and fills two lists (sale
 * items and package cards) plus two revenue labels. onCreate blanks the stored range first, so a
 * fresh open queries today from 00:00:00 to 23:59:59. getDataList makes the network call, and its
 * success handler rebuilds both adapters through rvSetAdapter and rvSetAdapter2. Their click
 * handlers open detail screens that carry the same timeStr. dataList and cardList are shared
 * between the response handler and those click handlers.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.YingYeWorkOrderListActivity;
import com.activity.home.YingyeQueryMoreQueryActivity;
import com.activity.my.chanpin_manage.TaocancardSaleAndUseListActivity;
import com.adapter.home.BusinessSituationRvAdapter;
import com.adapter.home.YingYeCardListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.YingYeXiangMuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//营业查询-营业情况列表
public class YingyeQueryActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;

    private RecyclerView rv;
    private TextView tv_item_in, tv_card_in;
    private XRefreshView xRefreshView;
    /**
     * Rows shown in rv are refilled on every successful response, and item taps read the row by
     * its position in this list.
     */
    private List<YingYeXiangMuListBean.SaleItemBean> dataList = new ArrayList<>();
    private List<YingYeXiangMuListBean.CardListBean> cardList = new ArrayList<>();
    private RecyclerView rv2;

    /**
     * This is the date range read in onResume. Empty means today; otherwise it holds a start and
     * an end date separated by one space. It is forwarded unchanged to both detail screens.
     */
    private String timeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingye_query);
        context = this;

        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("更多查询");

        // Blanks the stored range before the first onResume, so the first query covers only today
        // rather than a range stored on an earlier visit.
        SpUtil.spSave(this, "qtyc", "spSaveTimePick", "");

        initData();
        initView();

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();

        tv_item_in = findViewById(R.id.tv_item_in);
        tv_card_in = findViewById(R.id.tv_card_in);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                intent = new Intent(context, YingyeQueryMoreQueryActivity.class);
                startActivity("更多查询");
                break;
            default:
                break;
        }
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        rv2 = findViewById(R.id.rv2);
        xRefreshView = findViewById(R.id.xRefreshView);

        // Scrolling is switched off on both managers, so neither list scrolls on its own inside
        // the page.
        NoScrollLinearLayoutManager normalLayoutManager = new NoScrollLinearLayoutManager(context);
        NoScrollLinearLayoutManager normalLayoutManager2 = new NoScrollLinearLayoutManager(context);
        normalLayoutManager.setScrollEnabled(false);
        normalLayoutManager2.setScrollEnabled(false);
        rv.setLayoutManager(normalLayoutManager);
        rv2.setLayoutManager(normalLayoutManager2);

        // Pull-to-refresh and load-more are turned off, and the only call to getDataList is in
        // onResume, so reloading depends on the screen resuming.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
            }

        });
    }

    private void getDataList() {

        Map map = new HashMap();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        String startTime = "";
        String endTime = "";
        // With no stored range, both bounds come from today's date, so the query spans one whole
        // day.
        if (TextUtils.isEmpty(timeStr)) {
            startTime = Method.getToDayDate();
            endTime = Method.getToDayDate();
            map.put("startTime", startTime + " 00:00:00");
            map.put("endTime", endTime + " 23:59:59");
        } else {
            // timeStr must hold two space-separated dates. For "d1 d2" the query sends "d1
            // 00:00:00" to "d2 23:59:59", so both end days are included in full.
            map.put("startTime", timeStr.split(" ")[0] + " 00:00:00");
            map.put("endTime", timeStr.split(" ")[1] + " 23:59:59");
        }
        NetApi.qtyc_QryBusinessSalesBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both lists are emptied and their adapters rebound before the response is parsed,
                // so old rows vanish even when the response reports an error.
                dataList.clear();
                cardList.clear();
                rvSetAdapter();
                rvSetAdapter2();
                LogUtils.print_e("营业情况获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                YingYeXiangMuListBean baseBean = new Gson().fromJson(result, YingYeXiangMuListBean.class);
                String respCode = baseBean.getRespCode();
                // A missing respCode becomes an empty string so the equals check below cannot
                // throw. Only "0" counts as success.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {

                    List<YingYeXiangMuListBean.SaleItemBean> itemList = baseBean.getSaleList();
                    List<YingYeXiangMuListBean.CardListBean> listCard = baseBean.getCardList();

                    if (itemList != null && !itemList.isEmpty()) {
                        dataList.addAll(itemList);


                        // Drops rows whose count is zero. i steps back after each removal so the
                        // element that slid into slot i is checked too; counts [0, 0, 5] leave
                        // only the row with 5.
                        for (int i = 0; i < dataList.size(); i++) {
                            if ((dataList.get(i)).getCount() == 0) {
                                dataList.remove(i);
                                i--;
                            }
                        }
                        rvSetAdapter();
                    }
                    if (listCard != null && !listCard.isEmpty()) {
                        cardList.addAll(listCard);
                        // Applies the same zero-count filter and index step-back to the card list
                        // before it is bound to rv2.
                        for (int i = 0; i < cardList.size(); i++) {
                            if ((cardList.get(i)).getCount() == 0) {
                                cardList.remove(i);
                                i--;
                            }
                        }
                        rvSetAdapter2();
                    }
                    // Both revenue labels are set on every success, even when both lists came back
                    // empty.
                    tv_item_in.setText("项目营收：¥" + Method.getMoneyStr2(baseBean.getWorkOrderMoney()));
                    tv_card_in.setText("套餐卡营收：¥" + Method.getMoneyStr2(baseBean.getCardMoney()));

                } else {
                    // Any other code shows the server's code and message, and both lists stay
                    // empty from the clear above.
                    NetTipUtil.showShort(context, respCode, baseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(final String errorMsg) {
                // On failure the lists keep their previous rows; only the refresh indicators are
                // stopped and the error text is shown.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("营业情况获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    /**
     * Builds a new adapter over dataList on each call. It runs once to blank the list and again
     * after the zero-count filter.
     */
    private void rvSetAdapter() {
        BusinessSituationRvAdapter adapter = new BusinessSituationRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new BusinessSituationRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                intent = new Intent(context, YingYeWorkOrderListActivity.class);
                // The "" prefix sends moldId as a string whatever its type.
                intent.putExtra("moldId", "" + dataList.get(pos).getMoldId());
                intent.putExtra("timeStr", timeStr);
                intent.putExtra("pageTitle", "营业情况");
                startActivity(intent);

            }
        });
    }

    /**
     * This is the card-list counterpart. A tap passes the card's id, the current timeStr and the
     * isFromYingYe flag, and hands the card name to the inherited startActivity(String).
     */
    private void rvSetAdapter2() {
        YingYeCardListRvAdapter adapter2 = new YingYeCardListRvAdapter(context, cardList);
        rv2.setAdapter(adapter2);
        adapter2.setItemClickListener(new YingYeCardListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                intent = new Intent(context, TaocancardSaleAndUseListActivity.class);
                intent.putExtra("cardId", cardList.get(pos).getCardId());
                intent.putExtra("timeStr", timeStr);
                intent.putExtra("isFromYingYe", true);
                startActivity(cardList.get(pos).getCardName());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is only ever true here, so every return to this screen re-reads the
        // stored range and reloads. Any range stored while another screen was in front is picked
        // up this way.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            timeStr = SpUtil.spGet(this, "qtyc", "spSaveTimePick", "");
            getDataList();
        }
    }

    /**
     * 初始化数据信息
     */
    private void initData() {

    }
}
