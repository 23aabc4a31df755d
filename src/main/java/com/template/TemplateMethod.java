/*
 * Reads the stored businessId through SpUtil, with an empty-string default, and returns early when
 * nothing is stored.
 */
package com.template;

import android.content.Context;
import android.text.TextUtils;

import com.utils.SpUtil;

public class TemplateMethod {

    private void getUserId(Context context) {
        String businessId = SpUtil.spGet(context, "qtyc", "businessId", "");
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
    }

}
