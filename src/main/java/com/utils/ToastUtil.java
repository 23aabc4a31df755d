/*
 * Shows a short Toast for a message, and does nothing when the message is null.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, String message) {
        if (message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
