/*
 * Checks the logged-in user's position rights from values saved in the "qtyc" preferences:
 * loginType "0" passes every check, otherwise the saved staffPosition string must contain the
 * requested position code. Two checks show a no-access toast on failure; one stays silent.
 */
package com.utils;

import android.content.Context;

/**
 * 职位权限
 */
public class PositionTipUtil {

    /**
     * Two-digit position codes passed as the position argument and matched against staffPosition.
     */
    public static final String Position_FUWU = "01";
    public static final String Position_CAIWU = "02";
    public static final String Position_SHIGONG = "03";
    public static final String Position_PEIJIAN = "04";
    public static final String Position_TUIGUANG = "05";

    /**
     * 是否具有某个职位   ----  有弹窗提示
     *
     * @param position 职位
     */
    public static boolean havaPositon(Context context, String position) {
        String loginType = SpUtil.spGet(context, "qtyc", "loginType", "");
        if (loginType.equals("0")) {
            return true;
        }
        String staffPosition = SpUtil.spGet(context, "qtyc", "staffPosition", "");
        // contains is a substring test, so a staffPosition such as "0102" grants both "01" and
        // "02", and an empty position argument always passes.
        if (staffPosition.contains(position)) {
            return true;
        } else {
            ToastUtil.showShort(context, "您没有访问权限");
            return false;
        }
    }

    /**
     * 是否具有某个职位   ----  无弹窗提示
     *
     * @param position 职位
     */
    public static boolean havaPositonNoToast(Context context, String position) {
        String loginType = SpUtil.spGet(context, "qtyc", "loginType", "");
        if (loginType.equals("0")) {
            return true;
        }
        String staffPosition = SpUtil.spGet(context, "qtyc", "staffPosition", "");
        if (staffPosition.contains(position)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是负责人  ---  有弹窗提示
     */
    public static boolean isLeader(Context context) {
        // Only loginType "0" counts here; staffPosition is not consulted, and any other login type
        // gets the no-access toast.
        String loginType = SpUtil.spGet(context, "qtyc", "loginType", "");
        if (loginType.equals("0")) {
            return true;
        } else {
            ToastUtil.showShort(context, "您没有访问权限");
            return false;
        }
    }

}
