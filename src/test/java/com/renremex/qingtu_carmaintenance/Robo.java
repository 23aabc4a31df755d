package com.renremex.qingtu_carmaintenance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.activity.login.UserLoginActivity;
import com.global.Method;
import com.google.gson.JsonObject;
import com.utils.SpUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * What the tests and the start share: the backend's replacement started in-process with the app pointed at it,
 * network calls run to their end before a step returns, and steps on the real screens (start, click, type).
 */
public final class Robo {
    private static Backend backend;
    private static boolean given;

    private Robo() {
    }

    /**
     * The replacement, started once per run on a free loopback port, with the app's address setting pointed at
     * it; none when the run was given an address (-Dqtyc.server=..., a replacement started by itself).
     */
    public static Backend backend() {
        if (backend == null && !given) {
            given = System.getProperty("qtyc.server") != null;
            if (!given) {
                backend = new Backend();
                backend.start(0);
                System.setProperty("qtyc.server", backend.url());
            }
        }
        // the app's calls run on this thread, one after the other, so a step ends with its replies handled
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return backend;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the system would and lets its first calls finish. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        backend();
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the activity that the given one started last, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** A tap, made as a user makes it: after a pause (the app refuses taps within a second of the last one). */
    public static void click(Activity a, String idName) {
        pause();
        view(a, idName).performClick();
        settle();
    }

    /** Lets the app's one-second double-tap guard (Method.isFastClick) pass the next tap. */
    public static void pause() {
        try {
            java.lang.reflect.Field last = Method.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity a, String idName, String text) {
        ((TextView) view(a, idName)).setText(text);
        settle();
    }

    public static String text(Activity a, String idName) {
        return ((TextView) view(a, idName)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main thread has queued, giving replies from other threads (uploads) time to arrive. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(i == 0 ? 0 : 30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A shop signed up on the replacement (as the sign-up screens would send it) and logged in as its owner on the
     * login screen; returns the main screen the login opens.
     */
    public static Activity owner(String phone, String password) {
        signUp(phone, password);
        return login(phone, password);
    }

    /** A shop signed up on the replacement, as the sign-up screens would send it. */
    public static void signUp(String phone, String password) {
        Backend b = backend();
        post("BusinessRegisterPhoneCode", "phone", phone, "status", "1");
        post("BusinessRegisterCode", "phone", phone, "status", "1", "code", b.lastSms(phone));
        post("BusinessRegister", "phone", phone, "password", Method.md5(password, true), "storeName", "测试门店",
                "storePhone", phone, "address", "测试路1号", "businessName", "张三", "type", "保养");
    }

    /** Logs in on the login screen; returns the screen it opens (the main screen, or the login screen itself). */
    public static Activity login(String phone, String password) {
        Activity login = start(UserLoginActivity.class, new Intent());
        type(login, "et_account_number", phone);
        type(login, "et_pwd", password);
        click(login, "tv_login");
        Activity main = next(login);
        return main == null ? login : main;
    }

    /** A call to the replacement as the app would make it (a JSON body); returns the reply's text. */
    public static String post(String endpoint, String... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) body.addProperty(keyValues[i], keyValues[i + 1]);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qtyc.server") + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.contains("\"respCode\":\"0\"")) throw new AssertionError(endpoint + ": " + reply);
            return reply;
        } catch (IOException e) {
            throw new AssertionError(endpoint, e);
        }
    }

    /** Stores a value of the app's session ("qtyc" preferences), as a login would. */
    public static void session(String key, String value) {
        SpUtil.spSave(app(), SpUtil.storageFlieName, key, value);
    }
}
