/*
 * Lets the user set a start and end date for a query, either with quick-range tabs that end today
 * or with a date picker for each field, then saves the pair and closes. onCreate sets the title
 * from the "pageTitle" extra and calls initView, which binds the two date fields and fills them
 * with a default 30-day range. onClick then rewrites those fields, and the OK button stores them
 * through SpUtil under "qtyc" and "spSaveTimePick" as one string.
 */
package com.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.SpUtil;
import com.utils.timeChoose.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YingyeQueryMoreQueryActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * tv_starttime and tv_endtime stay null until initView finds them, so onCreate has to run
     * initView before any click can reach onClick.
     */
    private TextView tv_starttime,tv_endtime,sure;
    /**
     * A new picker is built each time a date row is tapped, so this only holds the latest one.
     */
    private CustomDatePicker customDatePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingye_query_morequery);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        // A missing or empty extra falls back to "", so the title view never receives null.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        //点击事件
        findViewById(R.id.tv_tab1).setOnClickListener(this);
        findViewById(R.id.tv_tab2).setOnClickListener(this);
        findViewById(R.id.tv_tab3).setOnClickListener(this);
        findViewById(R.id.tv_tab4).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.ll_starttime).setOnClickListener(this);
        findViewById(R.id.ll_endtime).setOnClickListener(this);
        //赋值
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        sure = (TextView) findViewById(R.id.tv_ok);
        sure.setOnClickListener(this);

        // This needs both TextViews already found; it gives them a default range, so pressing OK
        // without touching a tab or the picker still saves both dates.
        starttimeAndendTimeInit();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_tab1:
                // The start is today's time minus 7 times one day's length, turned into text by
                // Method.timeLongToDate, and the end is today's date. The other three tabs do the
                // same with 14, 21 and 30 days.
                String startime_tab1 = Method.timeLongToDate((Method.getToDayTimeLong() - Method.oneDayTimeLong * 7L), 0);
                String endtime_tab1 = Method.getToDayDate();
                tv_starttime.setText(startime_tab1);
                tv_endtime.setText(endtime_tab1);
                break;
            case R.id.tv_tab2:
                String startime_tab2 = Method.timeLongToDate((Method.getToDayTimeLong() - Method.oneDayTimeLong * 14L), 0);
                String endtime_tab2 = Method.getToDayDate();
                tv_starttime.setText(startime_tab2);
                tv_endtime.setText(endtime_tab2);
                break;
            case R.id.tv_tab3:
                String startime_tab3 = Method.timeLongToDate((Method.getToDayTimeLong() - Method.oneDayTimeLong * 21L), 0);
                String endtime_tab3 = Method.getToDayDate();
                tv_starttime.setText(startime_tab3);
                tv_endtime.setText(endtime_tab3);
                break;
            case R.id.tv_tab4:
                String startime_tab4 = Method.timeLongToDate((Method.getToDayTimeLong() - Method.oneDayTimeLong * 30L), 0);
                String endtime_tab4 = Method.getToDayDate();
                tv_starttime.setText(startime_tab4);
                tv_endtime.setText(endtime_tab4);
                break;

            //选择起始时间
            case R.id.ll_starttime:
                // Type 0 sends the picked date to the start field and type 1 sends it to the end
                // field.
                initDatePicker(0);
                break;
            //选择终止时间
            case R.id.ll_endtime:
                initDatePicker(1);
                break;
            //提交更多搜索条件
            case R.id.tv_ok:
                // Whatever text the two fields show is saved as start and end joined by a single
                // space, in that order.
                SpUtil.spSave(this,"qtyc","spSaveTimePick",tv_starttime.getText() + " " + tv_endtime.getText());
                // Closing this page returns to the query page, whose onResume queries the saved range.
                finish();
                break;
        }
    }

    /*
    日期选择器，type 0 为起始时间，1 为终止时间
     */
    private void initDatePicker(final int type) {
        //当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = simpleDateFormat.format(new Date());

        // The picker allows dates from 1990-01-01 00:00 up to the current minute and opens on now.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                time = time.split(" ")[0];
                // Type 0 writes the start field, and any other value writes the end field.
                if (type == 0) {
                    tv_starttime.setText(time);
                } else {
                    tv_endtime.setText(time);
                }
            }
        }, "1990-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false);   //不显示时和分
        customDatePicker.setIsLoop(true);           //允许循环滚动
        customDatePicker.show("" + now);

    }

    //initialization tv_starttime and tv_endtime
    private void starttimeAndendTimeInit() {
        String endtime_tab1 = Method.getToDayDate();
        // This default is the same 30-day span as the fourth tab, ending today.
        String startime_tab1 = Method.timeLongToDate((Method.getToDayTimeLong() - Method.oneDayTimeLong * 30L), 0);
        tv_starttime.setText(startime_tab1);
        tv_endtime.setText(endtime_tab1);
    }

    private void initData() {
    }
}
