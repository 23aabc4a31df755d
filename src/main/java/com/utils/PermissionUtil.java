/*
 * Requests one runtime permission at a time and routes the activity's permission result to a
 * single registered listener. req maps the permission string to a fixed request code, remembers it
 * in CODE and asks the system; the activity must then forward its result to onResult, which acts
 * only when the code matches the last request. All state is static, so only the most recent
 * request and listener are tracked. ENABLE turns requesting, listener registration and result
 * handling off together.
 */
package com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    //联系人
    public static String CONTACTS = "android.permission.READ_CONTACTS";

    //手机
    public static String PHONE = "android.permission.CALL_PHONE";

    //日历
    public static String CALENDAR = "android.permission.READ_CALENDAR";

    //相机
    public static String CAMERA = "android.permission.CAMERA";

    //传感器
    public static String SENSORS = "android.permission.BODY_SENSORS";

    //定位
    public static String LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    //存储
    public static String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    //麦克风
    public static String MICROPHONE = "android.permission.RECORD_AUDIO";

    //短信
    public static String SMS = "android.permission.READ_SMS";

    /**
     * req returns this instance; all state lives in the static fields.
     */
    private static PermissionUtil permissionUtil;

    private static ResultListener listener;

    /**
     * -1 matches none of the request codes, so onResult ignores results until req has run.
     */
    private static int CODE = -1;


    public static final int CONTACTS_CODE = 0;
    public static final int PHONE_CODE = 1;
    public static final int CALENDAR_CODE = 2;
    public static final int CAMERA_CODE = 3;
    public static final int SENSORS_CODE = 4;
    public static final int LOCATION_CODE = 5;
    public static final int STORAGE_CODE = 6;
    public static final int MICROPHONE_CODE = 7;
    public static final int SMS_CODE = 8;

    //可关闭权限管理
    public static boolean ENABLE = true;

    private PermissionUtil() {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls create only one.
     */
    private static synchronized PermissionUtil getInstance() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
        }
        return permissionUtil;
    }

    public static boolean permissionWhetherAllowed(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionUtil req(Activity activity, String permission) {
        if (ENABLE) {
            // Overwrites the previous code, so a result for an earlier request that arrives after
            // a newer req is ignored.
            CODE = getRequestCodeByPermission(permission);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, CODE);
        }
        return getInstance();
    }

    /**
     * Compares against the current values of the public permission strings, which are not final;
     * e.g. CAMERA gives 3, and an unknown permission falls back to 0, the same code as CONTACTS.
     */
    private static int getRequestCodeByPermission(String permission) {
        int code = 0;
        if (permission.equals(CONTACTS)) {
            code = CONTACTS_CODE;
        } else if (permission.equals(PHONE)) {
            code = PHONE_CODE;
        } else if (permission.equals(CALENDAR)) {
            code = CALENDAR_CODE;
        } else if (permission.equals(CAMERA)) {
            code = CAMERA_CODE;
        } else if (permission.equals(SENSORS)) {
            code = SENSORS_CODE;
        } else if (permission.equals(LOCATION)) {
            code = LOCATION_CODE;
        } else if (permission.equals(STORAGE)) {
            code = STORAGE_CODE;
        } else if (permission.equals(MICROPHONE)) {
            code = MICROPHONE_CODE;
        } else if (permission.equals(SMS)) {
            code = SMS_CODE;
        }
        return code;
    }

    public interface ResultListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * Replaces any earlier listener; with ENABLE false the call is ignored and the old listener
     * stays.
     */
    public static void setOnResultListener(ResultListener resultListener) {
        if (ENABLE) {
            listener = resultListener;
        }
    }

    /**
     * Only the first grant result is inspected, matching req's one-permission requests; an empty
     * array calls neither callback, and so does a missing listener.
     */
    public static void onResult(int requestCode, @NonNull int[] grantResults) {
        if (ENABLE) {
            if (requestCode == CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onRefuse();
                    }
                }
            }
        }
    }


}
