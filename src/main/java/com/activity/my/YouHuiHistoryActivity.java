/*
 * Shows voucher redemption records for a date range and a verification state. The date labels
 * start at seven days before today and today, and tapping either one opens CustomDatePicker, which
 * writes back only the date. The title bar button opens SelectActivity with "未核销" and "已核销"; the
 * returned choice sets isVerify. getDataList sends the label dates and isVerify, then rebuilds the
 * list. It runs on onResume, on pull-down refresh and on the confirm button, and each of these
 * first resets Page to 1.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.utils.SelectActivity;
import com.adapter.my.YouHuiHistoryRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.YouHuiHistoryListBean;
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
import com.utils.timeChoose.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/***
 * 抵用券兑换记录
 */
public class YouHuiHistoryActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tv_starttime, tv_endtime, sure;
    private RecyclerView rv;
    private CustomDatePicker customDatePicker;
    /**
     * Sent unchanged as the isVerify request field; the filter choice sets it to 0 for "未核销" and 1
     * for anything else.
     */
    private int isVerify = 0;//0未核销  1已核销
    private XRefreshView xRefreshView;
    /**
     * Page 1 means a fresh load: the list is cleared and an empty reply shows "暂无数据" instead of
     * "暂无更多".
     */
    private int Page = 1;
    /**
     * Starts true so the first onResume loads data; it becomes false after a filter choice, so
     * later returns to this screen no longer reload until confirm is tapped.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Accumulates rows across loads and is passed directly to each new adapter.
     */
    private List<YouHuiHistoryListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhui_history);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {//防止pageTitle为null
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // The title bar's extra button shows the current filter text and opens the filter choice.
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        TextView layout_title_function4_text = findViewById(R.id.layout_title_function4_text);
        layout_title_function4_text.setText("未核销");
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.ll_starttime).setOnClickListener(this);
        findViewById(R.id.ll_endtime).setOnClickListener(this);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        sure = findViewById(R.id.tv_ok);
        sure.setOnClickListener(this);
        starttimeAndendTimeInit();
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        // Only pull-down refresh is enabled; pulling up to load more is switched off.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh always restarts from the first page, which also clears the list when
                // the reply arrives.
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

    /***
     * 抵用券兑换列表
     */
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        // The label dates get times appended so the range covers whole days; equal start and end
        // labels select that day from 00:00:00 to 23:59:59.
        map.put("startTime", tv_starttime.getText() + " 00:00:00");
        map.put("endTime", tv_endtime.getText() + " 23:59:59");
        map.put("isVerify", isVerify);
        NetApi.qtyc_CashTicketUseListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("抵用券兑换记录", result);
                // Both refresh animations are stopped before the reply is checked, so they end
                // even when the reply is an error.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                YouHuiHistoryListBean bean = gson.fromJson(result, YouHuiHistoryListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // On a non-"0" code the message is shown and the current list is left as it was.
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                List<YouHuiHistoryListBean.DataBean> data = bean.getData();
                // A null data array is treated as an empty page.
                if (data == null) {
                    data = new ArrayList<>();
                }
                /***隐藏暂无数据*/
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // Clearing only on page 1 lets later pages append to the rows already shown.
                if (Page == 1) {
                    dataList.clear();
                }
                /***下拉上提无数据处理 否则添加*/
                String str = "";
                if (Page == 1) {
                    str = "暂无数据";
                } else {
                    str = "暂无更多";
                }
                // For an empty reply, Page is stepped back so a further load requests the same
                // page again; for example, an empty page 2 sets Page back to 1, and an empty page
                // 1 leaves 0 until the next reset.
                if (data.size() == 0) {
                    ToastUtil.showShort(context, str);
                    Page = Page - 1;
                } else {
                    dataList.addAll(data);
                }
                // A new adapter is built over dataList after every successful reply, so the whole
                // list is redrawn.
                rvSetAdapter();
            }

            @Override
            public void onFault(String err) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("抵用券兑换记录err", err);
                ToastUtil.showShort(context, err);
            }
        }));
    }

    private void rvSetAdapter() {
        // The adapter shares dataList rather than a copy, and item clicks do nothing.
        YouHuiHistoryRvAdapter adapter = new YouHuiHistoryRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new YouHuiHistoryRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume while the flag is true, including the first display
        // after onCreate.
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
            case R.id.tv_ok:
                // Confirm reloads from page 1 using the current date labels and filter.
                Page = 1;
                getDataList();
                break;
            case R.id.ll_starttime:
                initDatePicker(0);
                break;
            case R.id.ll_endtime:
                initDatePicker(1);
                break;
            case R.id.layout_title_function4:
                // SelectActivity receives the two filter labels and the string "4870";
                // onActivityResult only acts when that value comes back as the integer result code
                // 4870.
                Intent intentC = new Intent(context, SelectActivity.class);
                ArrayList<String> strlist = new ArrayList<>();
                strlist.add("未核销");
                strlist.add("已核销");
                intentC.putExtra("strlist", strlist);
                intentC.putExtra("resultCode", "4870");
                startActivityForResult(intentC, request_code);
                break;
        }
    }

    /**
     * Request code for the filter choice, matched in onActivityResult.
     */
    private static final int request_code = 0x00001305;

    private void initDatePicker(final int type) {
        // Now is formatted as yyyy-MM-dd HH:mm, the picker's format, and serves both as the latest
        // selectable time and as the initial selection, so future dates cannot be picked.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String platDateStr = now;
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {//回调接口，获得选中的时间
                //只保留日期部分
                String timeString = time.split(" ")[0];
                // The picker returns date and time separated by a space; splitting keeps only the
                // yyyy-MM-dd part, and type 0 sets the start label while any other type sets the
                // end label.
                if (type == 0) {
                    tv_starttime.setText(timeString);
                } else {
                    tv_endtime.setText(timeString);
                }
            }
        }, "1990-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show("" + platDateStr); // 初始化选中时间为当前时间
    }

    private void starttimeAndendTimeInit() {
        String toDayDate = Method.getToDayDate();//今天 yyyy-MM-dd
        // Seven days back is today's timestamp minus seven times the one-day length, using long
        // arithmetic; it becomes the default start date.
        long oneWeekBeforeTimeLong = Method.getToDayTimeLong() - Method.oneDayTimeLong * 7L;//7天前时间戳
        String oneWeekBeforeDate = Method.timeLongToDate(oneWeekBeforeTimeLong, 0);//7天前的日期
        tv_starttime.setText(oneWeekBeforeDate);
        tv_endtime.setText(toDayDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 4870 for request_code is handled; the chosen label goes into the title
        // button and sets isVerify, but the list is not reloaded until confirm is tapped.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case request_code:
                switch (resultCode) {
                    case 4870:
                        String str = data.getStringExtra("str");
                        TextView tv = findViewById(R.id.layout_title_function4_text);
                        tv.setText(str);
                        isXrvOnResumeRefresh = false;
                        if (str.equals("未核销")) {
                            isVerify = 0;
                        } else {
                            isVerify = 1;
                        }
                        break;
                }
                break;
        }
    }
}
