/*
 * Robolectric tests that drive the real screens against the server.Backend test server through the
 * Robo helpers. Each test starts or follows activities, types into views by id name, clicks, and
 * then checks the toast text, the next started activity, the stored session and the backend's
 * records. Every test takes new numbers from phone(), so shops made by different tests never share
 * a phone. The last test points the qtyc.server property, which HttpMethods.baseUrl reads, at a
 * closed port and at a missing path to check the failure texts that OnSuccessAndFaultSub shows.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.activity.GuideActivity;
import com.activity.MainActivity;
import com.activity.login.ForgetPswdActivity;
import com.activity.login.RegisterOneActivity;
import com.activity.login.RegisterThreeActivity;
import com.activity.login.RegisterTwoActivity;
import com.activity.login.UserLoginActivity;
import com.activity.my.AboutUsActivity;
import com.activity.my.ChangePhoneActivity;
import com.activity.my.ChangePswdActivity;
import com.activity.my.SettingActivity;
import com.activity.utils.WebViewActivity;
import com.global.Method;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.Business;
import server.Rec;

/** The account jobs (the start is in AppStartTest) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Every shop signed up here uses this password. The session check compares against
     * Method.md5(PW, true), not PW itself.
     */
    private static final String PW = "abc123";
    /**
     * phone() increments this counter before using it, so the first number it hands out ends in
     * 5001.
     */
    private static int serial;

    /** A phone number of this class's own range. */
    private static String phone() {
        // For example, serial 0 becomes 1, then 5000 + 1 = 5001, and "%04d" gives "13800005001".
        // Numbers stay eleven digits while serial is at most 4999.
        return String.format("1380000%04d", 5000 + ++serial);
    }

    /** A shop signed up on the server with password PW, not logged in. */
    private static Business signUp(String phone) {
        Robo.signUp(phone, PW);
        // Looks the new shop up on the test server by phone, so tests can compare its stored
        // fields and token.
        return Robo.backend().businessByPhone(phone);
    }

    /** Main -> 我的 -> 设置. */
    private static Activity settings(Activity main) {
        // Opens the 我的 tab first, because the settings entry sits on that tab.
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_setting");
        return Robo.next(main);
    }

    @Test
    public void guidePagesThroughItsImagesAndOpensTheMainScreenFromTheLastOne() {
        Activity guide = Robo.start(GuideActivity.class, new Intent());
        ViewPager pager = (ViewPager) Robo.view(guide, "vp");
        // The guide has three pages, indexed 0 to 2.
        assertEquals(3, pager.getAdapter().getCount());
        guide.findViewById(R.id.ll_all).performClick();
        // Clicking on the first page starts nothing; only the last page opens the main screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Jumps to the last page, index 2, and lets the pager settle so that ll_all is shown.
        pager.setCurrentItem(2);
        Robo.settle();
        assertTrue(Robo.view(guide, "ll_all").isShown());
        Robo.click(guide, "ll_all");
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide records in the "yytx" preferences that it has been seen.
        assertEquals("true", guide.getSharedPreferences("yytx", Context.MODE_PRIVATE).getString("gotoMain", ""));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void ownerLoginRefusesEachBadInputThenStoresTheSessionAndOpensTheMainScreen() {
        String phone = phone();
        Business biz = signUp(phone);
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Robo.click(login, "iv_agreementLeftBox");
        Robo.click(login, "tv_login");
        assertEquals("您还没有同意青途养车协议", Robo.toast());
        Robo.click(login, "iv_agreementLeftBox");
        Robo.click(login, "tv_login");
        assertEquals("请输入手机号", Robo.toast());
        Robo.type(login, "et_account_number", phone);
        Robo.click(login, "tv_login");
        assertEquals("请输入密码", Robo.toast());
        // 154 is not one of the listed prefixes (see the isMoblie test), so the phone number is
        // refused even with the right password.
        Robo.type(login, "et_account_number", "15412345678");
        Robo.type(login, "et_pwd", PW);
        Robo.click(login, "tv_login");
        assertEquals("请输入正确的手机号", Robo.toast());
        Robo.type(login, "et_account_number", phone);
        Robo.type(login, "et_pwd", "wrong1");
        Robo.click(login, "tv_login");
        assertEquals("账号或密码错误", Robo.toast());
        // None of the refused attempts starts another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        Robo.type(login, "et_pwd", PW);
        Robo.click(login, "tv_login");
        assertEquals("登录成功", Robo.toast());
        assertTrue(Robo.next(login) instanceof MainActivity);
        assertEquals(biz.businessId + "", Robo.session("businessId"));
        assertEquals(biz.token, Robo.session("token"));
        // loginType "0" marks the owner; the staff test expects "1".
        assertEquals("0", Robo.session("loginType"));
        assertEquals("测试门店", Robo.session("spSaveLoginStoreName"));
        assertEquals("0", Robo.session("spSaveRoot"));
        assertEquals(Method.md5(PW, true), Robo.session("loginPswd"));     // never the typed password
    }

    @Test
    public void staffMemberAddedByTheOwnerLogsInOnTheLoginScreenWithTheStaffRole() {
        String phone = phone(), staffPhone = phone();
        Business biz = signUp(phone);
        // the owner adds the member as the staff screens do; the first password comes by SMS
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PW, true));
        Robo.call(biz, "AddBusinessStaffBs", "staffName", "李四", "staffPhone", staffPhone, "position", "01");
        // The staff member's first password is the last SMS the server sent to their phone.
        Activity main = Robo.login(staffPhone, Robo.backend().lastSms(staffPhone));
        // Finds the new member's record by phone, to compare its id and token with what the
        // session stored.
        Rec staff = biz.staff().where(s -> s.str("staffPhone").equals(staffPhone)).get(0);
        assertTrue(main instanceof MainActivity);
        assertEquals("1", Robo.session("loginType"));
        assertEquals(staff.str("businessStaffId"), Robo.session("businessStaffId"));
        assertEquals(biz.businessId + "", Robo.session("businessId"));
        assertEquals(staff.str("token"), Robo.session("token"));
        Robo.click(main, "footer_5_linear");
        // For a staff login, the 我的 tab shows the member's name where the shop name would go.
        assertEquals("李四", Robo.text(main, "tv_mendian_name"));
    }

    @Test
    public void agreementAndPrivacyOpenAsWebPagesFromTheLoginScreenAndAboutUs() throws Exception {
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Activity about = Robo.start(AboutUsActivity.class, new Intent());
        // Each row holds the view id to click, the expected page title, and the asset file that
        // should be loaded.
        String[][] entries = {{"tv1", "用户协议", "Agreement.html"}, {"tv3", "隐私政策", "Policy.html"}};
        for (Activity from : new Activity[]{login, about}) {
            for (String[] e : entries) {
                // On the about screen the privacy entry is tv2, not tv3.
                Robo.click(from, from == about && e[0].equals("tv3") ? "tv2" : e[0]);
                Activity page = Robo.next(from);
                assertTrue(page instanceof WebViewActivity);
                assertEquals(e[1], Robo.text(page, "layout_title_title"));
                String url = shadowOf((WebView) Robo.view(page, "webview")).getLastLoadedUrl();
                // The page loads the asset through a file URL with four slashes.
                assertEquals("file:////android_asset/" + e[2], url);
                // Reads one byte to prove the asset exists and is not empty.
                try (InputStream in = page.getAssets().open(e[2])) {
                    assertTrue(in.read() >= 0);
                }
            }
        }
    }

    @Test
    public void shopSignsUpInThreeStepsWithItsUploadedDoorwayPhotoAndThenLogsIn() throws Exception {
        String phone = phone();
        Backend b = Robo.backend();
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Robo.click(login, "tv_reg");
        Activity one = Robo.next(login);
        assertTrue(one instanceof RegisterOneActivity);
        Robo.type(one, "new_phone_edit", phone);
        Robo.click(one, "get_check_text");
        Robo.type(one, "check_edit", b.lastSms(phone));
        Robo.type(one, "new_pswd_edit", PW);
        Robo.click(one, "sure_btn");
        Activity two = Robo.next(one);
        assertTrue(two instanceof RegisterTwoActivity);

        Robo.type(two, "et_mendian_name", "新店");
        Robo.type(two, "et_mendian_phone", "03731234567");
        Robo.type(two, "et_fuzheren_name", "赵六");
        Robo.click(two, "next_btn");
        // The second step refuses to continue until a main business is chosen.
        assertEquals("请选择主营业务", Robo.toast());
        // main business: a multiple choice among the platform's service categories
        Robo.click(two, "tv_zhuyingyewu");
        Activity select = Robo.next(two);
        ListView list = (ListView) Robo.view(select, "mmlissstvioew");
        // Ticks rows 0 and 2 of the category list. The next assertion shows their names joined
        // with "-" as "洗车-保养".
        for (int i : new int[]{0, 2}) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.m_title).performClick();
        }
        Robo.click(select, "mm_queDing");
        Robo.back(two, select);
        assertEquals("洗车-保养", Robo.text(two, "tv_zhuyingyewu"));
        // address: the map's first location fix
        shadowOf((android.app.Application) Robo.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Gives the map a location fix. Its coordinates come back below as "35.300000,113.900000"
        // on screen and as latitude "35.3" on the server.
        Robo.locate();
        Robo.click(two, "tv_address");
        Activity map = Robo.next(two);
        Robo.settle();
        Robo.click(map, "layout_title_function4");
        Robo.back(two, map);
        assertEquals("35.300000,113.900000", Robo.text(two, "tv_address"));
        Robo.click(two, "next_btn");
        Activity three = Robo.next(two);
        assertTrue(three instanceof RegisterThreeActivity);
        Robo.click(three, "submit_btn");
        assertEquals("门头照片还未选择", Robo.toast());

        // the doorway photo: picked from the gallery, edited, compressed and uploaded
        Robo.click(three, "image4");
        Robo.photo(three);
        // Settles up to 100 times, because the upload finishes asynchronously.
        for (int i = 0; i < 100 && !"图片上传成功".equals(Robo.toast()); i++) Robo.settle();
        assertEquals("图片上传成功", Robo.toast());
        Robo.click(three, "submit_btn");
        assertEquals("注册成功", Robo.toast());
        // Returns to the earlier steps. After registering, the first step is finishing too.
        Robo.back(two, three);
        Robo.back(one, two);
        assertTrue(one.isFinishing());

        Business biz = b.businessByPhone(phone);
        assertEquals("新店", biz.storeName);
        assertEquals("赵六", biz.businessName);
        assertEquals("洗车-保养", biz.type);
        assertEquals("35.3", biz.latitude);
        try (InputStream in = new URL(biz.doorwayImage).openStream()) {
            // The server holds exactly the bytes of the image that was picked.
            assertArrayEquals(Robo.PNG, in.readAllBytes());
        }
        assertTrue(Robo.login(phone, PW) instanceof MainActivity);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
        String phone = phone();
        signUp(phone);
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Robo.click(login, "tv_forgetPwd");
        Activity forget = Robo.next(login);
        assertTrue(forget instanceof ForgetPswdActivity);
        Robo.type(forget, "new_phone_edit", phone);
        Robo.click(forget, "get_check_text");
        Robo.type(forget, "check_edit", Robo.backend().lastSms(phone));
        Robo.type(forget, "new_pswd_edit", "new456");
        Robo.click(forget, "sure_btn");
        assertEquals("设置成功", Robo.toast());
        assertTrue(forget.isFinishing());

        // The old password now fails, and the login screen stays with the error toast.
        assertTrue(Robo.login(phone, PW) instanceof UserLoginActivity);
        assertEquals("账号或密码错误", Robo.toast());
        assertTrue(Robo.login(phone, "new456") instanceof MainActivity);
    }

    @Test
    public void settingsChangeTheBoundPhoneAndThePasswordThatTheNextLoginUses() {
        String phone = phone(), newPhone = phone();
        Activity main = Robo.owner(phone, PW);
        Business biz = Robo.backend().businessByPhone(phone);
        Activity setting = settings(main);
        Robo.click(setting, "change_phone_layout");
        Activity change = Robo.next(setting);
        assertTrue(change instanceof ChangePhoneActivity);
        Robo.type(change, "new_phone_edit", newPhone);
        Robo.click(change, "get_check_text");
        Robo.type(change, "check_edit", Robo.backend().lastSms(newPhone));
        Robo.click(change, "sure_btn");
        assertEquals("修改成功", Robo.toast());
        assertTrue(change.isFinishing());
        // Reads the backend's record directly, so the server itself now holds the new phone.
        assertEquals(newPhone, biz.phone);
        assertEquals(newPhone, Robo.session("loginPhone"));

        Robo.click(setting, "change_pswd_layout");
        Activity pswd = Robo.next(setting);
        assertTrue(pswd instanceof ChangePswdActivity);
        Robo.type(pswd, "new_pswd_edit", "new789");
        // The second entry differs in its last digit, so the first attempt is refused.
        Robo.type(pswd, "new_pswd_edit2", "new780");
        Robo.click(pswd, "sure_btn");
        assertEquals("两次输入的密码不一致", Robo.toast());
        Robo.type(pswd, "new_pswd_edit2", "new789");
        Robo.click(pswd, "sure_btn");
        assertEquals("设置成功", Robo.toast());
        assertTrue(pswd.isFinishing());
        assertEquals(Method.md5("new789", true), Robo.session("loginPswd"));

        // Only the new phone together with the new password logs in; each mix of old and new
        // fails.
        assertTrue(Robo.login(phone, "new789") instanceof UserLoginActivity);
        assertTrue(Robo.login(newPhone, PW) instanceof UserLoginActivity);
        assertTrue(Robo.login(newPhone, "new789") instanceof MainActivity);
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndOpensTheLoginScreen() {
        Activity main = Robo.owner(phone(), PW);
        Activity setting = settings(main);
        assertTrue(setting instanceof SettingActivity);
        Robo.click(setting, "tv_logout");
        assertTrue(Robo.next(setting) instanceof UserLoginActivity);
        assertEquals("", Robo.session("businessId"));
        assertEquals("", Robo.session("token"));
        // Logout finishes the main screen as well as settings, so back cannot return to a
        // logged-in screen.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aStaleTokenLogsOutToALoginScreenThatStaysOpen() {
        String phone = phone();
        signUp(phone);
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Robo.type(login, "et_account_number", phone);
        Robo.type(login, "et_pwd", PW);
        Robo.click(login, "tv_login");
        // Built through a controller rather than Robo.next, so the test can destroy it later by
        // hand.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Robo.settle();
        // a login elsewhere makes this device's token stale
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PW, true));
        // The first tab's request carries the stale token, and the reply to it causes the logout.
        Robo.click(main.get(), "footer_1_linear");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
        assertEquals("", Robo.session("businessId"));
        Activity again = Robo.next(main.get());
        assertTrue(again instanceof UserLoginActivity);
        // as on a device, the finished main screen is destroyed after the login screen opened
        main.pause().stop().destroy();
        // Destroying the old main screen must not finish the login screen that it opened.
        assertFalse(again.isFinishing());
    }

    @Test
    public void isMoblieAcceptsElevenDigitsOfTheListedPrefixesOnly() {
        // Surrounding spaces are ignored.
        assertTrue(Method.isMoblie(" 13912345678 "));
        assertFalse(Method.isMoblie("15412345678"));    // an unlisted prefix
        assertFalse(Method.isMoblie("1381234567"));     // not eleven digits
        // A null number is refused, not thrown on.
        assertFalse(Method.isMoblie(null));
    }

    @Test
    public void md5IsThirtyTwoHexDigitsInCapitalsAndEmptyForNoText() {
        // MD5 of "123456", written as 32 capital hex digits.
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", Method.md5("123456", true));
        assertEquals("", Method.md5("", true));
    }

    @Test
    public void aCallThatFailsOnTheWayShowsWhyOnTheScreen() throws Exception {
        // Called first so the test server is running and its address is set before it is read into
        // base.
        Robo.backend();
        String base = System.getProperty("qtyc.server");
        int closed;
        // Port 0 takes a free port, which is closed again when the try ends. Nothing listens
        // there, so the login call is refused and the network-failure text shows.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Activity login = Robo.start(UserLoginActivity.class, new Intent());
        Robo.type(login, "et_account_number", "13800005999");
        Robo.type(login, "et_pwd", PW);
        try {
            System.setProperty("qtyc.server", "http://127.0.0.1:" + closed + "/");
            Robo.click(login, "tv_login");
            assertEquals("网络连接失败，请检查网络", Robo.toast());
            // Points at the running server under a path it does not serve, so the reply is 404.
            System.setProperty("qtyc.server", base + "missing/");
            Robo.click(login, "tv_login");
            assertEquals("服务器错误(404)", Robo.toast());
        } finally {
            // Restores the address, so later tests reach the server again.
            System.setProperty("qtyc.server", base);
        }
        // Neither failed call opens another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
