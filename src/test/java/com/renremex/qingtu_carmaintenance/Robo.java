package com.renremex.qingtu_carmaintenance;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.login.UserLoginActivity;
import com.bean.other.tablayout_bean;
import com.global.Method;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.SpUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Business;
import server.Rec;
import server.RsaKeys;
import server.Table;

/**
 * What the tests and the start share: the backend's replacement started in-process with the app pointed at it,
 * network calls run to their end before a step returns, and steps on the real screens (start, click, type).
 */
public final class Robo {
    /** A 2x2 picture. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");
    private static Backend backend;
    private static boolean given;
    private static int photos;

    private Robo() {
    }

    /**
     * The replacement, started once per run on a free loopback port, with the app's address setting pointed at
     * it; none when the run was given an address (-Dqtyc.server=..., a replacement started by itself). Either way
     * the app's RSA key setting points at the replacement's key.
     */
    public static Backend backend() {
        if (backend == null && !given) {
            if (System.getProperty("qtyc.rsaPublicKey") == null) System.setProperty("qtyc.rsaPublicKey", RsaKeys.PUBLIC_KEY);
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

    /** The text of a view inside a list row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void fill(Activity a, String... idsAndTexts) {
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) type(a, idsAndTexts[i], idsAndTexts[i + 1]);
    }

    /** Taps a view; the screen it opened. */
    public static Activity open(Activity from, String idName) {
        click(from, idName);
        Activity next = next(from);
        if (next == null) throw new AssertionError(idName + " opened nothing");
        return next;
    }

    public static RecyclerView rv(Activity a) {
        return (RecyclerView) view(a, "rv");
    }

    /** The row at this position of a list, laid out as the list shows it. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position + " of " + (rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()));
        }
        return h.itemView;
    }

    /** The list on the tab at this position of the screen's category tabs (viewpage_vp), after switching to it. */
    public static RecyclerView tab(Activity a, int position) {
        ViewPager pager = (ViewPager) view(a, "viewpage_vp");
        pager.setCurrentItem(position);
        settle();
        CharSequence title = pager.getAdapter().getPageTitle(position);
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && title.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getTitle())) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Hands the result of a finished screen, as it crosses processes, back to the screen that started it. */
    public static void back(Activity caller, Activity finished) {
        if (!finished.isFinishing()) throw new AssertionError(finished.getClass().getSimpleName() + " is not finishing");
        Intent data = shadowOf(finished).getResultIntent();
        if (data != null) {
            Parcel p = Parcel.obtain();
            data.writeToParcel(p, 0);
            p.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(p);
            p.recycle();
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        settle();
    }

    /** On the choice list (SelectActivity) that the screen opened last, taps this entry; the result goes back. */
    public static void pick(Activity from, String choice) {
        Activity select = next(from);
        ListView list = (ListView) view(select, "mmlissstvioew");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.m_title);
            if (choice.equals(title.getText().toString())) title.performClick();
        }
        back(from, select);
    }

    /**
     * On the picture picker that the screen opened last, the gallery gives PNG; the picker's answer and then the
     * editor's go back to the screen, which compresses and uploads the picture.
     */
    public static void photo(Activity screen) {
        Activity picker = next(screen);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 从相册选择
        File file = new File(app().getCacheDir(), "photo" + ++photos + ".png");
        try {
            Files.write(file.toPath(), PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        back(screen, picker);
        back(screen, next(screen));
    }

    /** Types the text into the screen's search field (et_search) and presses Enter. */
    public static void search(Activity a, String text) {
        type(a, "et_search", text);
        view(a, "et_search").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** Draws a stroke on the signature pad (its view "view") and saves it. */
    public static void sign(Activity pad) {
        View sign = view(pad, "view");
        long t = SystemClock.uptimeMillis();
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 40, 0));
        click(pad, "save");
    }

    /** The device's last GPS fix is at 35.3, 113.9 (the location permissions granted). */
    public static void locate() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.3);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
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
        return send(endpoint, body.toString());
    }

    /** A call as the shop owner's app makes it (its id, token and login type added); the reply. */
    public static JsonObject call(Business biz, String endpoint, Object... keyValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("businessId", "" + biz.businessId);
        body.put("token", biz.token);
        body.put("loginType", "0");
        for (int i = 0; i + 1 < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        return JsonParser.parseString(send(endpoint, new Gson().toJson(body))).getAsJsonObject();
    }

    private static String send(String endpoint, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qtyc.server") + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.contains("\"respCode\":\"0\"")) throw new AssertionError(endpoint + ": " + reply);
            return reply;
        } catch (IOException e) {
            throw new AssertionError(endpoint, e);
        }
    }

    /** The id of the project or parts category of that name (moldCode "3" projects, "2" parts). */
    public static long moldId(String code, String name) {
        for (JsonElement m : JsonParser.parseString(post("QryMoldBs", "moldCode", code)).getAsJsonObject().getAsJsonArray("moldList")) {
            if (m.getAsJsonObject().get("moldName").getAsString().equals(name)) return m.getAsJsonObject().get("moldId").getAsLong();
        }
        throw new AssertionError(name);
    }

    /** The values of these fields of a record, joined by spaces. */
    public static String fields(Rec r, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String k : keys) out.append(out.length() == 0 ? "" : " ").append(r.str(k));
        return out.toString();
    }

    public static Rec last(Table t) {
        return t.rows().get(t.size() - 1);
    }

    /** Stores a value of the app's session ("qtyc" preferences), as a login would. */
    public static void session(String key, String value) {
        SpUtil.spSave(app(), SpUtil.storageFlieName, key, value);
    }

    /** A value of the app's session, "" when none is stored. */
    public static String session(String key) {
        return SpUtil.spGet(app(), SpUtil.storageFlieName, key, "");
    }
}
