package com.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Logs msg at error level under tag; a null msg is logged as "null".
     */
    public static void print_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
