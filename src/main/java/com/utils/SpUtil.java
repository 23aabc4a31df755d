/*
 * Stores and reads string values in named SharedPreferences files, and defines the key names the
 * app uses for them, such as the login token, merchant and staff details, VIP status and uploaded
 * image URLs. Callers pass the file name and the key on every call. Both methods reopen the file
 * through the Context each time rather than keeping it between calls.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Shared by both methods and reassigned on every call, so it only holds whichever file was
     * opened last; nothing reads it between calls.
     */
    private static SharedPreferences sp;
    public static final String storageFlieName = "qtyc";
    public static final String spSaveTokenKeyName = "token";  //登陆获取到的token
    public static final String spSaveBusinessIdKeyName = "businessId"; //商家的ID
    public static final String spSaveUserAuditStatusKeyName = "userAuditStatus"; //商家的审核状态

    public static final String spSaveUserFrostKeyName = "userFrostStatus"; //商家账号的状态

    public static final String spSaveXingShiZhengUrl = "XingShiZhengUrl"; //文件行驶证
    public static final String spSaveUserWriteUrl = "UserWriteUrl";
    public static final String spSaveWaiGuanUrl = "WaiGuanUrl"; //商家的门头图
    public static final String spSaveYouLiangUrl = "YouLiangUrl"; //裸车照
    public static final String spSavehomePhoto = "spSavehomePhoto";


    //下面是店员的

    public static final String businessStaffId = "businessStaffId"; //店员的ID
    public static final String businessName = "businessName"; //店员对应的上级名称
    public static final String businessStaffName = "businessStaffName"; //店员的真实姓名
    public static final String staffPosition = "staffPosition"; //店员的职位


    public static final String loginPswd = "loginPswd"; //本地永久记录老板密码的MD5;
    public static final String loginType = "loginType"; //判断是商家还是店员
    public static final String staffLoginPhone = "staffLoginPhone"; //本地永久记录店员的手机作为唯一的登录账号使用
    public static final String spSavetuiguangCheck = "spSavetuiguangCheck";   //判断是否注册成功
    public static final String spSaveTuiGuangStatus = "spSaveTuiGuangStatus"; //是否推广
    public static final String spSaveWeiHuList = "weihuList";
    public static final String spSaveWeiHuList2222= "weihuList222222";
    public static final String spSaveLoginCheck = "spSaveLoginCheck"; //检测是否登陆成功
    public static final String spSaveLoginPhone = "loginPhone"; //手机号
    public static final String spSaveVIP = "spSaveVIP"; //是否会员
    public static final String spSaveVIPEndTime = "spSaveVIPEndTime"; //会员到期时间


    public static final String spSaveLoginStoreName = "spSaveLoginStoreName"; // 登陆的商家店铺的userName


    public static final String spSaveTimePick = "spSaveTimePick";


    public static final String spSaveRoot = "spSaveRoot";  //是否root

    public static final String spSaveBaiDuToken = "spSaveBaiDuToken";  //百度识别证的token

    /**
     * 存放数据
     *
     * @param ctx   上下文
     * @param flag  文件名称
     * @param key   字段名称
     * @param value 内容
     */
    public static void spSave(Context ctx, String flag, String key, String value) {
        // MODE_PRIVATE limits the file to this app; the file is created on the first committed
        // write if it does not exist yet.
        sp = ctx.getSharedPreferences(flag, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // Runs on the calling thread, so a call from the main thread blocks it until the disk
        // write finishes.
        edit.commit();  //commit同步写入并返回结果，apply异步执行，没有返回
    }

    /**
     * 获得数据
     *
     * @param ctx      上下文
     * @param flag     文件名称
     * @param key      字段名称
     * @param defValue 获得内容失败  默认显示给什么值
     */
    public static String spGet(Context ctx, String flag, String key, String defValue) {
        sp = ctx.getSharedPreferences(flag, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; a non-string value stored under the key makes
        // getString throw ClassCastException.
        return sp.getString(key, defValue);

    }
}
