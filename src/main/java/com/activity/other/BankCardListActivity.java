/*
 * Shows the user's bank cards in a pull-to-refresh list and, when opened with the "isFromApply"
 * extra set to true, lets the user pick one and hands it back as a result. Each onResume and each
 * pull-down refresh resets Page to 1 and calls getDataList, which posts the business id and token
 * to the bank-list endpoint, replaces dataList on the first page and rebuilds the adapter. The
 * title bar's function button opens BankCardAddActivity, and coming back from it runs onResume and
 * so a fresh load.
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

import com.adapter.other.BankCardListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.BankCardListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;//上下文
    private RecyclerView rv;//内容
    private XRefreshView xRefreshView;//刷新加载
    /**
     * Page only decides whether dataList is cleared and which empty tip is shown; the request
     * itself carries no page number.
     */
    private int Page = 1;//获取数据的开始页
    private boolean isXrvOnResumeRefresh = true;//onResume时是否refresh
    private List<BankCardListBean.BankCardListItemBean> dataList = new ArrayList<>();
    private boolean isFromApply;
    /**
     * Key of the extra that carries the picked card in the result intent.
     */
    public static final String AfterIntentPutKey = "str";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_list);
        context = this;
        this.fullScreen(((Activity) context));//设置全屏
        //获取从上一页面传过来的数据
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        //顶部导航条标题
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        //点击事件[返回]
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        //顶部导航条功能键
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);

        initData();
        initView();
        // Read after initView, but item clicks only become possible once a response has built the
        // adapter, which happens after onResume, so the flag is set by then.
        isFromApply = getIntent().getBooleanExtra("isFromApply",false);

        //UI初始化完成
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);
        createXrv();

    }

    private void createXrv() {
        rv = ((RecyclerView) findViewById(R.id.rv));
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.setPullRefreshEnable(true);
        // Pull-up loading is turned off, so getDataList is driven by pull-down refresh and
        // onResume.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);

        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());

        NetApi.qtyc_getBankList(map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("获取银行卡列表", result);

                        // Both indicators are stopped before parsing, so they also stop when the
                        // response code is an error.
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();

                        Gson gson = new Gson();
                        BankCardListBean bean = gson.fromJson(result, BankCardListBean.class);
                        String respCode = bean.getRespCode();
                        if (TextUtils.isEmpty(respCode)) respCode = "";
                        if (!respCode.equals("0")) {
                            NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                            return;
                        }

                        List<BankCardListBean.BankCardListItemBean> list = bean.getBankCardList();

                        if (list == null) list = new ArrayList<>();

                        findViewById(R.id.no_data).setVisibility(View.GONE);

                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // the same cards again.
                        if (Page == 1) dataList.clear();

                        String NoNewDateTip = Page == 1 ? "暂无数据" : "暂无更多";
                        if (list.size() == 0) {
                            ToastUtil.showShort(context, NoNewDateTip);
                            // An empty result rolls Page back by one; on page 1 that leaves 0
                            // until the next refresh or onResume sets it to 1.
                            Page = Page - 1;
                        } else {
                            dataList.addAll(list);
                        }
                        //设置适配器
                        rvSetAdapter();

                    }

                    @Override
                    public void onFault(String err) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        LogUtils.print_e("获取银行卡列表err", err);
                        ToastUtil.showShort(context, err);
                    }
                }));
    }

    /**
     * A new adapter is created and attached after every successful load, even an empty one, so the
     * click listener is registered again each time over the current dataList.
     */
    private void rvSetAdapter() {
        //配置适配器
        BankCardListRvAdapter adapter = new BankCardListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new BankCardListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isFromApply){
                    Intent intent = new Intent();
                    BankCardListBean.BankCardListItemBean itemBean = dataList.get(position);
                    // The chosen card goes back as one space-separated string of business bank id,
                    // bank name and card number, e.g. id 7, name X and number 6222 give "7 X
                    // 6222".
                    intent.putExtra(AfterIntentPutKey,itemBean.getBusinessBankId()+" "+itemBean.getBankName()+" "+itemBean.getBankNum());
                    // The result is set with code 888 and the screen closes; when not opened with
                    // isFromApply, a click does nothing.
                    setResult(888,intent);
                    finish();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is never changed in this class, so every return to the screen
        // reloads the list from page 1.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function:
                // The inherited intent field is pointed at the add screen, then the base-class
                // startActivity overload is called with the add-card title text.
                intent = new Intent(context, BankCardAddActivity.class);
                startActivity("添加银行卡");
                break;
        }
    }

    private void initData() {

    }

}
