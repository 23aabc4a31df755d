/*
 * Groups static helpers: phone-number checks, counter increments and decrements driven by a
 * TextView, click throttling, date formatting, MD5 hex strings, request maps filled from saved
 * preferences, and conversions between cents and display amounts. getToDayDate delegates to
 * timeLongToDate. The money-display helpers pad the number and then call insertPoint.
 * lastClickTime is static state shared by every caller of isFastClick.
 */
package com.global;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.event.ChangeEvent;
import com.utils.SpUtil;
import com.utils.ToastUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class Method {
    /**
     * 正则表达式：验证手机号
     */
    public static final String PHONE = "^(((13|18)[0-9]{9})|(15[012356789][0-9]{8})|((147|170|171|173|175|176|177|178)[0-9]{8}))$";

    //一天的毫秒数
    public static long oneDayTimeLong = 86400000L;

    //常用字符串判断
    //验证手机号
    public static final boolean isMoblie(String text) {
        // Null, blank or any text that is not exactly 11 characters after trimming returns false
        // without running the regex, which is compiled again on each call.
        if (null != text && !text.trim().equals("") && text.trim().length() == 11) {
            // PHONE accepts 11 digits: 13 or 18 followed by 9 digits, 15 plus one of the listed
            // third digits followed by 8 digits, or one of the listed 14x/17x prefixes followed by
            // 8 digits.
            Pattern p = Pattern.compile(PHONE);
            Matcher matcher = p.matcher(text.trim());
            return matcher.matches();
        }
        return false;
    }


    //通用函数
    /**
     * 传入对应数字加减,结果通过ChangeEvent发送; enoughContext为可加到的最大值,
     * contextNowOnoff为true时可减到0,否则最小为1
     */
    public static void dikouJiaJian(TextView textView, int threePosition, int opera, int enoughContext, Context contextNow, boolean contextNowOnoff) {
        //剩余数量
        String mm_dkNow = textView.getText().toString();
        try {
            // Non-numeric text makes Integer.valueOf throw, which the outer catch turns into the
            // "数字不存在或非法" toast. opera 0 means decrement and any other value means increment.
            int dk_NowInt = Integer.valueOf(mm_dkNow);//已抵扣数

            //剩余加减
            if (opera == 0) {
                //减
                if (contextNowOnoff) {
                    //可为0
                    if (dk_NowInt == 0) {
                        // When contextNowOnoff is true the floor is 0, so a value of 0 is left
                        // unchanged and no event is posted.
                        return;
                    }
                    dk_NowInt = dk_NowInt - 1;
                } else {
                    //不可为0
                    if (dk_NowInt == 1) {
                        // When contextNowOnoff is false the floor is 1: a value of 1 returns
                        // silently.
                        return;
                    }
                    dk_NowInt = dk_NowInt - 1;
                }
            } else {
                //加
                try {
                    Integer canDikouPlusNow = dk_NowInt + 1;
                    // The increment may not go past enoughContext. Example: text "3" with
                    // enoughContext 3 gives 4 > 3, so a toast is shown and nothing is posted; text
                    // "2" posts 3.
                    if (canDikouPlusNow > enoughContext) {
                        ToastUtil.showShort(contextNow, "套餐卡中该项目数量不足");
                        return;
                    }
                    dk_NowInt = canDikouPlusNow;
                } catch (Exception e) {
                    ToastUtil.showShort(contextNow, "数值已达到最大无法增加");
                    return;
                }
            }

            // The TextView is not updated here. The new value goes out as
            // ChangeEvent(threePosition, value) on the default EventBus, so a subscriber has to
            // apply it.
            EventBus.getDefault().post(new ChangeEvent(threePosition, dk_NowInt));

        } catch (Exception e) {
            ToastUtil.showShort(contextNow, "数字不存在或非法");
        }

    }


//  传入对应tv加减情况
    public static void numPlusReduceAndChangeTv(TextView textView, int opera, Context contextNow, boolean contextNowOnoff) {
        //数量
        String old_mm_number = textView.getText().toString();
        try {
            // Unlike dikouJiaJian, this method writes the result straight back into textView and
            // shows a toast when the floor is hit.
            int old_mm_number_Int = Integer.valueOf(old_mm_number);

//减加
            if (opera == 0) {
//减
                if (contextNowOnoff) {
                    //可为0
                    if (old_mm_number_Int == 0) {
                        ToastUtil.showShort(contextNow, "数值不可以小于0");
                        return;
                    }
                    old_mm_number_Int = old_mm_number_Int - 1;
                } else {
                    //不可为0
                    if (old_mm_number_Int == 1) {
                        ToastUtil.showShort(contextNow, "数值不可以小于1");
                        return;
                    }
                    old_mm_number_Int = old_mm_number_Int - 1;
                }
            } else {
//加
                try {
                    old_mm_number_Int = old_mm_number_Int + 1;
                } catch (Exception e) {
                    ToastUtil.showShort(contextNow, "数值已达到最大无法增加");
                    return;
                }
            }

            textView.setText(old_mm_number_Int + "");

        } catch (Exception e) {
            // Text that cannot be parsed is reset to "1" instead of being left as it is.
            ToastUtil.showShort(contextNow, "数字不存在或非法,重置为1");
            textView.setText("1");
        }

    }

    //默认一秒内不可连点事件
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so all callers share one timer. It is updated on every call, even a rejected one, so
     * taps 500 ms apart keep returning false. For example, calls at t, t+500 and t+1200 return
     * true, false, false, because 1200−500 = 700 < 1000.
     */
    private static long lastClickTime = 0;

    /*
     * 调用特定函数之前判断是否频繁点击
     * */
    public static boolean isFastClick() {
        long now_mm = System.currentTimeMillis();
        boolean isGo = false;
        if ((now_mm - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            isGo = true;
        }
        lastClickTime = now_mm;
        return isGo;
    }


    //日期
    //获取当前系统日期(格式为yyyy-MM-dd)
    public static String getToDayDate() {
        // Flag 0 selects the yyyy-MM-dd pattern.
        return timeLongToDate(new Date().getTime(), 0);
    }


    //获取当前时间(精度为毫秒)
    public static long getToDayTimeLong() {
        return new Date().getTime();
    }

    //传入时间戳 返回格式化的时间
    //flag: 0-yyyy-MM-dd 其他-yyyy-MM-dd HH:mm:ss
    public static String timeLongToDate(long time, int flag) {

        String time_Date = "";
        String simpleDateFormat = "yyyy-MM-dd";
        if (flag != 0) {
            simpleDateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is built on each call and uses the default locale and time zone; any
        // non-zero flag adds HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat(simpleDateFormat);
        Calendar cc = Calendar.getInstance();
        cc.setTimeInMillis(time);
        Date date = cc.getTime();
        String submitTime = "" + format.format(date);
        time_Date = submitTime;

        return time_Date;
    }

    //数字
    public static boolean isNumber(String str) {
        // Allows no leading zeros except a lone 0, and at most two decimals. "0.5" and "12.34"
        // match; "01", "1.234" and "-1" do not; "1." matches because \d{0,2} also allows zero
        // digits.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"); // 判断小数点后2位的数字的正则表达式
        Matcher match = pattern.matcher(str);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 用的MD5
     * */
    public static String md5(String string, boolean toUpperCase) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255. Values below 16 are padded with a
                // leading 0, so the 16 bytes always give 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            if (toUpperCase) {
                result = result.toUpperCase();
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    //获取json需要的businessId 和 token
    public static Map mapAddBusinessidAndToken(Map map, Context context) {

        // A null map is replaced by a new HashMap; a non-null map is filled in place and returned.
        if (null == map) {
            map = new HashMap();
        }

        //基信息
        String businessId = SpUtil.spGet(context, "qtyc", "businessId", "");
        map.put("businessId", businessId);
        //基信息
        String token = SpUtil.spGet(context, "qtyc", "token", "");
        map.put("token", token);
        //登录类型
        String loginType = SpUtil.spGet(context, "qtyc", "loginType", "");
        map.put("loginType", loginType);

        // businessStaffId is added only when loginType is exactly "1". businessId, token and
        // loginType are always put, with "" as their default.
        if (loginType.equals("1")) {
            //登陆staffid
            String businessStaffId = SpUtil.spGet(context, "qtyc", "businessStaffId", "");
            map.put("businessStaffId", businessStaffId);
        }

        return map;
    }

    //金额存储为分,显示使用整数部分   比如175-》1
    //金额补零并小数点
    public static String getMoneyStr(int money) {
        String moneyStr = money + "";
        //金额补零
        if (!TextUtils.isEmpty(moneyStr)) {
            // Pads to at least three digits so that a whole part exists. Example: 5 becomes "005",
            // and 175 stays "175".
            if (moneyStr.length() < 3) {
                StringBuilder stringBuilder = new StringBuilder();
                int length = 3 - moneyStr.length();
                for (int i = 0; i < length; i++) {
                    stringBuilder.append(0);
                }
                moneyStr = stringBuilder.append(moneyStr).toString();
            }
        }
        //补小数点
        int start = moneyStr.length() - 2;
        moneyStr = insertPoint(start, moneyStr);
        //去除小数点及小数部分
        moneyStr = moneyStr.substring(0, moneyStr.length() - 3);
        return moneyStr;
    }

    //金额存储为分,显示使用   比如175-》1.75
    public static String getMoneyStr2(int money) {
        String moneyStr = money + "";
        //金额补零
        if (!TextUtils.isEmpty(moneyStr)) {
            if (moneyStr.length() < 3) {
                StringBuilder stringBuilder = new StringBuilder();
                int length = 3 - moneyStr.length();
                for (int i = 0; i < length; i++) {
                    stringBuilder.append(0);
                }
                moneyStr = stringBuilder.append(moneyStr).toString();
            }
        }
        //补小数点
        int start = moneyStr.length() - 2;
        // The point goes before the last two digits: 1400 → "14.00" and 5 → "0.05".
        moneyStr = insertPoint(start, moneyStr);
        return moneyStr;
    }

    ///上传时将金额字符转为要存储的金额,   显示-》存储    14.00-》1400
    public static String getUploadMoneyStr(String str) {
        //四舍五入到分,避免浮点误差
        String strAll = Math.round(Double.valueOf(str) * (double) 100) + "";
        return strAll;
    }

    public static String insertPoint(int index, String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        // An index of -1 returns s unchanged. The money helpers pad to at least three characters,
        // so the index they pass is at least 1.
        if (index == -1) {
            return s;
        }
        return sb.insert(index, ".").toString();
    }

}
