package com.renremex.qingtu_carmaintenance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app as a user would and prints the screen it ends on. Its name matches none of
 * Surefire's default includes, so plain `mvn test` skips it; run it with
 *   mvn -q test -Dtest=LaunchApp [-Dshop=13800138000:abc123] [-Dsteps="et_pwd=abc123;tv_login"]
 * -Dshop signs a shop up first (phone:password), as the sign-up screens would. Steps, separated by ';': "name=text"
 * types text into the view with that id name ("{sms:phone}" in it stands for the code last texted to that phone),
 * "name" clicks it.
 * The backend's replacement runs in-process unless -Dqtyc.server gives the address of one started by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String shop = System.getProperty("shop", "");
        if (shop.contains(":")) Robo.signUp(shop.substring(0, shop.indexOf(':')), shop.substring(shop.indexOf(':') + 1));
        Intent launch = Robo.app().getPackageManager().getLaunchIntentForPackage(Robo.app().getPackageName());
        Activity activity = follow(Robo.start(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch));
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            int eq = step.indexOf('=');
            if (eq > 0) {
                System.out.println("type " + step);
                Matcher sms = Pattern.compile("\\{sms:(\\d+)}").matcher(step.substring(eq + 1));
                StringBuilder text = new StringBuilder();
                while (sms.find()) sms.appendReplacement(text, Robo.backend().lastSms(sms.group(1)));
                Robo.type(activity, step.substring(0, eq), sms.appendTail(text).toString());
            } else {
                System.out.println("click " + step);
                Robo.click(activity, step);
            }
            activity = follow(activity);
        }
        System.out.println("ended on: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        System.out.println("last toast: " + Robo.toast());
    }

    /** Follows the activities that each started, as the user would see them. */
    private static Activity follow(Activity activity) {
        for (Activity next = Robo.next(activity); next != null; next = Robo.next(activity)) {
            System.out.println("started: " + next.getClass().getName());
            activity = next;
        }
        return activity;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
