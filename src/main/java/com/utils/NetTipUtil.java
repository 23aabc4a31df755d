/*
 * Shows a server message as a short toast, except for return code "1001", which says the account
 * is signed in elsewhere and logs the user out.
 */
package com.utils;

import android.content.Context;

import com.activity.my.SettingActivity;

public class NetTipUtil {
    public static void showShort(Context context, String returnCode, String msg) {
        if (returnCode.equals("1001")) {
            ToastUtil.showShort(context, "您的账号已在其他设备上登录");
            SettingActivity.logout(context);
        } else {
            ToastUtil.showShort(context, msg);
        }
    }
}
