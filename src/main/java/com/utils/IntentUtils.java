/*
 * Copies a flat array of alternating keys and values into an Intent as string extras, so several
 * extras are added in one call.
 */
package com.utils;

import android.content.Intent;

public class IntentUtils {

    /**
     * 创建intent  值为string类型
     * @param intent intent
     * @param keyAndValue KeyAndValue
     *                    key  <<通过偶数位>>作为键
     *                    value <<通过奇数位>>作为值
     */
  public static void createIntentStrParam(Intent intent, String[] keyAndValue) {
    if (keyAndValue == null) {
      return;
    }
    if (keyAndValue.length == 0) {
      return;
    }
    for (int i = 0; i < keyAndValue.length; i = i + 2) {
      String value;
      String key = keyAndValue[i];
      if (key == null) {
        key = "";
      }
        value = "";
      // With an odd length the last key has no partner and gets an empty value, e.g. {"a","1","b"}
      // puts a=1 and b="".
      if ((i + 1) <= (keyAndValue.length - 1)) {
        value = keyAndValue[i+1];
      }
      if (value == null) {
        value = "";
      }
      intent.putExtra(key, value);
    }
  }



}
