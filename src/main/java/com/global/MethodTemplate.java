/*
 * Holds three private routines. The first is a date-time picker dialog bounded from 1990-01-01
 * 00:00 to the current minute. The second is a time-only picker that writes HH:mm:ss into a given
 * TextView. The third is a sample network request whose JSON reply is parsed into
 * NetRequestCurrencyResponseBean, with a toast chosen by respCode. Only the date picker is kept in
 * a field; the other objects live within their method.
 */
package com.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bean.other.NetRequestCurrencyResponseBean;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.utils.timeChoose.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MethodTemplate {

    //时间弹窗
    private CustomDatePicker customDatePicker;

    private void initDatePicker(Context mContext) {
        // Formatted with Locale.CHINA as "yyyy-MM-dd HH:mm". The same string serves as the
        // picker's upper bound and as its initial selection.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());

        customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {

            }
        }, "1990-01-01 00:00", now);

        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        customDatePicker.show("" + now);

    }

    //营业时间选择
    private void yingye_time_get(TextView et_yingye_time, Context mContext) {
        TimePickerView timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long time = date.getTime();
                // Only the time of day is kept, formatted in the default locale; the Calendar
                // round trip gives back the same instant.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Calendar cc = Calendar.getInstance();
                cc.setTimeInMillis(time);
                Date date_time = cc.getTime();
                String submitTime = "" + format.format(date_time);
                et_yingye_time.setText(submitTime);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})//分别对应年月日时分秒，为false则隐藏，默认全部显示
                .build();
        // The picker opens at the current time.
        Calendar mm_calendar = Calendar.getInstance();
        timePickerView.setDate(mm_calendar);
        timePickerView.show();
    }

    private void getnetRequest(Context mContext) {
        // The request body is a single fixed test entry, logged as JSON before sending.
        Map map = new HashMap();
        map.put("xx", "xx");//测试网络
        LogUtils.print_e("网络请求入参", new Gson().toJson(map));

        NetApi.getTitle(map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("网络请求success", result);
                        NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                        String respCode = responseBean.getRespCode();

                        // A null or empty respCode becomes "", so the equals check is safe and
                        // such replies fall into the error branch.
                        respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                        // Only code "0" counts as success; its toast uses respMsg, or "成功" when
                        // respMsg is empty. Any other code is passed to NetTipUtil with the raw
                        // message.
                        if (respCode.equals("0")) {
                            String respMsg = responseBean.getRespMsg();
                            respMsg = TextUtils.isEmpty(respMsg) ? "成功" : respMsg;

                            //成功


                            ToastUtil.showShort(mContext, respMsg);

                        } else {
                            NetTipUtil.showShort(mContext, respCode, responseBean.getRespMsg());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // A failed request logs and toasts the error text without touching any
                        // state.
                        LogUtils.print_e("网络请求err", errorMsg);
                        ToastUtil.showShort(mContext, errorMsg);
                    }


                }));


    }

}
