/*
 * Plain stand-in for JPush (cn.jpush.android.api), written from the app's callers: there is no
 * push service here; setAlias only records the alias.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
