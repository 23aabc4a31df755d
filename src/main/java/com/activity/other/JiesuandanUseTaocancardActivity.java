/*
 * Lets the user search package cards by keyword, tick some of them, and hand the matching items
 * back to the calling screen. Pressing Enter in et_search runs getDataList. Its response replaces
 * or extends dataList, and rvSetAdapter then rebuilds the adapter; tapping a card opens its detail
 * page. The 使用 button in the title bar runs save, which walks the ticked cards and keeps each card
 * item that matches an entry of the caller's itemList and still has uses left. It then posts a
 * ClearEvent and finishes with result code 1314, putting the kept items under selectItem. Page is
 * shared by the search listener, the refresh listener, onResume and the response handler.
 */
package com.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.workorder.TaoCanCardDiKouDetailActivity;
import com.adapter.workorder.JiesuandanUseTaocancardRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.workorder.JiesuandanUseTaocancardListBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.ClearEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JiesuandanUseTaocancardActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current result page. A new search and onResume reset it to 1, and a response with no cards
     * lowers it by one, so an empty first search leaves it at 0 until the next search.
     */
    private int Page = 1;
    /**
     * Never reassigned in this class, so onResume always resets Page.
     */
    private boolean isXrvOnResumeRefresh = true;
    private EditText et_search;
    private TextView tv_use;

    /**
     * Cards from the latest search. This list is passed to every adapter built in rvSetAdapter,
     * and item clicks index into it by position.
     */
    private List<JiesuandanUseTaocancardListBean.CardListBean> dataList = new ArrayList<>();
    /**
     * Null until the first successful search response; save treats null as nothing chosen.
     */
    private JiesuandanUseTaocancardRvAdapter adapter;

    /* 提示框 */
    private AlertDialog.Builder mDialog;


    /* 项目id */
    private int itemId;
    /* 项目名 */
    private String itemName;
    /* 模型名 */
    private String moldName;
    /* 项目选择数据源 */
    private List<WorkOrderInfoBean.ItemListBean> itemList;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuandan_use_taocancard);
        context = this;
        fullScreen((Activity)context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // intentPreviousPage and pageTitle are inherited fields. A missing or empty title becomes
        // an empty string, so setText never gets null.
        if (TextUtils.isEmpty(pageTitle)) { pageTitle = ""; }
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // The fourth title-bar slot is shown and relabelled 使用 (use), and its click runs save.
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        tv_use = findViewById(R.id.layout_title_function4_text);
        tv_use.setText("使用");
        tv_use.setTextColor(Color.BLACK);

        initData();

        initView();
    }

    private void initData() {
        moldName = getIntent().getStringExtra("moldName");
        // Unchecked cast of the caller's item list. It is null when the extra is absent, and both
        // rvSetAdapter and save read it.
        itemList = (List<WorkOrderInfoBean.ItemListBean>) getIntent().getSerializableExtra("itemList");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        et_search = findViewById(R.id.et_search);
        searchInputEnterListener();
        createXrv();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            /* 返回键 */
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                save();
                break;
        }
    }


    /*  ---------软键盘回车键监听搜索功能---------  */
    private void  searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press searches once.
                // Returning true consumes the key, and any other key falls through.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //先隐藏键盘
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    //执行搜索功能
                    String keyword = et_search.getText().toString().trim();
                    // A new keyword always starts from page 1, so the response handler clears the
                    // old results.
                    Page = 1;
                    getDataList(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    private void createXrv() {

        rv = (RecyclerView) findViewById(R.id.rv);

        xRefreshView = findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the layout manager, and both pull gestures are disabled
        // below.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // This listener only adjusts Page and requests no data.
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
    private void getDataList(String keyword) {
        Map<String, Object> mMap = new HashMap<>();
        // The map returned by Method.mapAddBusinessidAndToken replaces the empty one above. The
        // trimmed keyword is added to it and may be an empty string.
        mMap = Method.mapAddBusinessidAndToken(mMap, this);
        mMap.put("keyword", keyword);
        NetApi.qtyc_QryUserCardKeywordSearchMsBs(mMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车主套餐卡搜索", result);
                // Both indicators stop before the code check, so they also end on error responses.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                JiesuandanUseTaocancardListBean bean = new Gson().fromJson(result, JiesuandanUseTaocancardListBean.class);
                String respCode = bean.getRespCode();
                // A missing code becomes an empty string so equals can run. Any code other than 0
                // is shown through NetTipUtil, and dataList is left unchanged.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }

                List<JiesuandanUseTaocancardListBean.CardListBean> list = bean.getUserPayCardList();
                // A null card list is treated as empty, so it produces the no-data toast rather
                // than an exception.
                if (list == null) { list = new ArrayList<>(); }
                findViewById(R.id.no_data).setVisibility(View.GONE);

                // Example: a search sets Page to 1, so old results are cleared. If the server
                // returns no cards, the toast reads 暂无数据 and Page drops to 0; otherwise the cards
                // are appended.
                if (Page == 1){ dataList.clear(); }
                String noData = Page==1? "暂无数据" : "暂无更多";
                if (list.size() == 0) {
                    ToastUtil.showShort(context, noData); Page--;
                } else {
                    dataList.addAll(list);
                }
                // The adapter is rebuilt on every successful response, including empty ones, so
                // the cleared list is shown.
                rvSetAdapter();

            }
            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("车主套餐卡搜索err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }
    private void rvSetAdapter() {
        // tv_use and itemList go into the adapter along with the cards. save later reads the tick
        // state back through adapter.getDataList.
        adapter = new JiesuandanUseTaocancardRvAdapter(context,dataList,tv_use,itemList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new JiesuandanUseTaocancardRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//跳转到卡详情页
                // Sets the inherited intent field with the tapped card as the bean extra, then
                // calls the inherited startActivity overload with the detail title string.
                intent = new Intent(context, TaoCanCardDiKouDetailActivity.class);
                intent.putExtra("bean",(Serializable) dataList.get(position));
                startActivity("套餐卡详情");
            }
        });
    }

    /*  ------页面重写------   */
    @Override
    protected void onResume() {
        super.onResume();

        // Only Page is reset here and no request is made, so the list keeps whatever the last
        // search returned.
        if (isXrvOnResumeRefresh) {
            Page = 1;
        }
    }

    /* ----其他函数---- */
    /**
     * 统计每个项目在所选套餐卡中出现的次数，并回传所选项目
     */
    private void normalUpdate(Context context, List<JiesuandanUseTaocancardListBean.ItemListBean> listBeans) {
        StringBuffer stringMatch = new StringBuffer();
        List<String> listNumberMatch = new ArrayList<>();
        // For each caller item, counts how many returned items share its itemId. Example: itemList
        // ids 5 and 7 with listBeans ids 5, 5, 7 gives listNumberMatch "2", "1", one notice line
        // for item 5 in stringMatch, and isAddOrderitemNumber 1.
        for (int i = 0; i < itemList.size(); i++) {
            String itemName = itemList.get(i).getItemName();
            int number = 0;
            for (int j = 0; j < listBeans.size(); j++) {
                if (itemList.get(i).getItemId() == listBeans.get(j).getItemId()) {
                    number++;
                }
            }
            listNumberMatch.add(number +"");
            if(number > 1) { stringMatch.append("有" + number + "张套餐卡包含项目：" + itemName + ",此项目将随机从所选中的套餐卡中扣除" +"" + "\n"); }
        }
        int isAddOrderitemNumber = 0;
        if (!listNumberMatch.isEmpty()) {
            for (int i = 0; i < listNumberMatch.size(); i++) {
                if(listNumberMatch.get(i).equals("1")) {
                    isAddOrderitemNumber++;
                }
            }
        }

        //处理返回数据
        Intent intent = new Intent();
        // Whatever the counts, the whole listBeans is returned under selectItem with code 1314,
        // the same contract as the single-item path in save.
        intent.putExtra("selectItem", (Serializable) listBeans);
        setResult(1314, intent);
        finish();
    }

    private void save() {
        // Null means no search has succeeded yet, so no card can have been ticked.
        if (adapter == null) {
            ToastUtil.showShort(this,"请选择套餐卡");
            return;
        }
        List<JiesuandanUseTaocancardListBean.CardListBean> listData = adapter.getDataList();
        if (listData == null || listData.isEmpty()) {
            ToastUtil.showShort(this,"请选择套餐卡");
            return;
        }
        List<Integer> listChoice = new ArrayList<>();//选中项下标
        for (int i = 0; i < listData.size(); i++) {
            // A card counts as chosen only when check_status is 1. Indices are collected in list
            // order.
            if (listData.get(i).getCheck_status() == 1) {//1为选中
                LogUtils.print_e("项目选择", "保存,选中项的下标=" + i);
                listChoice.add(i);
            }
        }
        Collections.sort(listChoice);
        List<JiesuandanUseTaocancardListBean.ItemListBean> listBeans = new ArrayList<>();
        if (!listChoice.isEmpty()) {
            for (int i = 0; i < listChoice.size(); i++) {
                // Each item of a chosen card is compared with every itemList entry. It is kept
                // when the ids match and getResidueAmount is above 0, and it is stamped with the
                // card name, user name and payCardId. If itemList holds the same id twice, the
                // item is added twice.
                List<JiesuandanUseTaocancardListBean.ItemListBean> itemListBeans = listData.get(listChoice.get(i)).getItemList();
                for (int j = 0; j < itemListBeans.size(); j++) {
                    // When itemList is null or empty, nothing matches and listBeans stays empty.
                    // Example: card X has item 5 with 2 left plus item 9, card Y has item 5 with 0
                    // left, and itemList holds 5 and 7. Only X's item 5 is kept.
                    if (itemList != null && !itemList.isEmpty()) {
                        for (int k = 0; k < itemList.size(); k++) {
                            if (itemList.get(k).getItemId() == itemListBeans.get(j).getItemId() && itemListBeans.get(j).getResidueAmount()>0) {//剩余次数为0的项目不取
                                itemListBeans.get(j).setCardName(listData.get(listChoice.get(i)).getCardName());
                                itemListBeans.get(j).setUserName(listData.get(listChoice.get(i)).getUserName());
                                itemListBeans.get(j).setPayCardId(listData.get(listChoice.get(i)).getPayCardId());
                                listBeans.add(itemListBeans.get(j));
                            }
                        }
                    }
                }
            }
        }

        // Posted on every confirm that gets past the checks above, before the result is set, even
        // when listBeans is empty.
        EventBus.getDefault().post(new ClearEvent("I am a post message"));

        // Exactly one kept item is returned at once. Zero or several go through normalUpdate,
        // which also finishes with code 1314 and the same extra.
        if (listBeans.size() == 1) {//只有一个项目时直接回填
            Intent intent = new Intent();
            intent.putExtra("selectItem", (Serializable) listBeans);
            setResult(1314, intent);
            finish();
        } else {
            normalUpdate(this, listBeans);
        }

    }

}
