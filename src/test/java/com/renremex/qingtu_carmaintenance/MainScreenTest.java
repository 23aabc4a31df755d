/*
 * Drives the main screen of the car-maintenance app under Robolectric against the in-process
 * server classes. Each test signs a shop up or logs in through Robo. It then seeds the Business
 * tables directly with order, card or staffMain, clicks views by their id names, and reads back
 * texts, toasts and started intents. Amounts are seeded in cents and asserted in yuan, as the
 * screens format them. Seeded rows appear only after the screen fetches again, which the tests
 * force by re-showing a tab or by calling backTo.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.activity.MainActivity;
import com.activity.home.YingYeWorkOrderListActivity;
import com.activity.home.YingyeQueryMoreQueryActivity;
import com.activity.my.KucunManageActivity;
import com.activity.my.MarketDetailActivity;
import com.activity.my.YuangongManageListActivity;
import com.activity.my.chanpin_manage.TaocancardSaleAndUseListActivity;
import com.activity.other.MsgReminderListActivity;
import com.activity.other.YingyeQueryActivity;
import com.activity.tuiguang.TuiGuangMarketDetailActivity;
import com.activity.tuiguang.TuiGuangTipActivity;
import com.fragment.HomeFragment1;
import com.fragment.HomeFragment2;
import com.fragment.HomeFragment3;
import com.fragment.HomeFragment4;
import com.fragment.HomeFragment5;
import com.global.Method;
import com.utils.PositionTipUtil;

import java.time.LocalDate;
import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Business;
import server.Home;
import server.Rec;

/** The main screen and its home tab's own jobs: tabs, 我的, today's figures, business results, app update,
 * push alias and messages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each test adds its own three-digit suffix to this prefix, so every test gets its own shop
     * account.
     */
    private static final String PHONE = "13906060";
    private static final String PWD = "abc123";

    @Test
    public void footerTabsSwitchFragmentsAndTab3FollowsTheAuditStatus() {
        String phone = PHONE + "101";
        MainActivity main = (MainActivity) Robo.owner(phone, PWD);
        Business biz = Robo.backend().businessByPhone(phone);
        assertEquals(HomeFragment1.class, shown(main));
        // Indexed by footer number. Slot 0 is unused, and slot 3 is null because tab 3's content
        // depends on the audit state tested below.
        Class<?>[] tabs = {null, HomeFragment1.class, HomeFragment2.class, null, HomeFragment4.class,
            HomeFragment5.class};
        // The loop ends on tab 1, so the audit checks further down start from the home fragment.
        for (int tab : new int[] {2, 4, 5, 1}) {
            Robo.click(main, "footer_" + tab + "_linear");
            assertEquals(tabs[tab], shown(main));
        }
        // recreated (the phone turned): the restored tabs are reused, not doubled
        ActivityController<MainActivity> turned =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("select", 2)).setup();
        // The intent asks for tab 2 and tab 1 is then chosen, yet after recreate the asserted
        // fragment is HomeFragment2. shown() also fails if both the restored and the new copy of a
        // fragment are visible.
        Robo.click(turned.get(), "footer_1_linear");
        turned.recreate();
        Robo.settle();
        assertEquals(HomeFragment2.class, shown(turned.get()));
        // never submitted ("3"): the promotion tip opens and tab 1 stays
        Robo.click(main, "footer_3_linear");
        // started() consumes the intent, so each later null check sees only what the latest click
        // started.
        assertEquals(TuiGuangTipActivity.class.getName(), started(main));
        assertEquals(HomeFragment1.class, shown(main));
        // under review ("0", as a submission leaves it): only a notice
        biz.businessAudit = "0";
        // Each audit change is followed by a fresh login, so the new main screen reads the changed
        // status.
        main = (MainActivity) Robo.login(phone, PWD);
        Robo.click(main, "footer_3_linear");
        assertEquals("门店信息审核中", Robo.toast());
        assertNull(started(main));
        // rejected: the store form opens again with the notice
        Robo.backend().rejectAudit(biz.businessId);
        main = (MainActivity) Robo.login(phone, PWD);
        Robo.click(main, "footer_3_linear");
        // A rejection both starts the store form and shows a toast, so both are checked from the
        // one click.
        assertEquals(TuiGuangMarketDetailActivity.class.getName(), started(main));
        assertEquals("门店信息审核失败，请修改后重新提交", Robo.toast());
        // approved: the promotion tab itself
        Robo.backend().approveAudit(biz.businessId);
        main = (MainActivity) Robo.login(phone, PWD);
        Robo.click(main, "footer_3_linear");
        assertEquals(HomeFragment3.class, shown(main));
    }

    @Test
    public void myTabShowsTheStoreAndMembershipAndOpensRowsByRole() {
        String phone = PHONE + "102";
        Activity main = Robo.owner(phone, PWD);
        Robo.click(main, "footer_5_linear");
        // A new owner shows the store name and the login phone. Their membership texts match the
        // pair VIP "0", root "0" from the next test.
        assertEquals("测试门店", Robo.text(main, "tv_mendian_name"));
        assertEquals(phone, Robo.text(main, "tv_mendian_phone"));
        assertEquals("店主", Robo.text(main, "position"));
        assertEquals("体验已到期", Robo.text(main, "tv_status"));
        assertEquals("开通会员", Robo.text(main, "tv_tovip"));
        Robo.click(main, "ll_yuangong_manage");
        assertEquals(YuangongManageListActivity.class.getName(), started(main));
        Robo.click(main, "ll_mendianziliao");
        assertEquals(MarketDetailActivity.class.getName(), started(main));

        // A staff member with positions "03-04" sees their own name and both position names joined
        // by a hyphen. Of the rows tried, only the parts row opens.
        Activity staff = staffMain(Robo.backend().businessByPhone(phone), PHONE + "103", "03-04");
        Robo.click(staff, "footer_5_linear");
        assertEquals("李四", Robo.text(staff, "tv_mendian_name"));
        assertEquals("施工人员-配件管理员", Robo.text(staff, "position"));
        Robo.click(staff, "ll_kuncun_manage");
        assertEquals(KucunManageActivity.class.getName(), started(staff));
        // Each denied row must show a toast and start nothing. The toast is reset first, so a
        // toast left by the previous row cannot satisfy the check.
        for (String row : new String[] {"ll_yuangong_manage", "ll_mendianziliao", "ll_caiwu_manage"}) {
            ShadowToast.reset();
            Robo.click(staff, row);
            assertEquals(row, "您没有访问权限", Robo.toast());
            assertNull(row, started(staff));
        }
    }

    @Test
    public void myTabDerivesItsMembershipTextFromEachVipRootPair() {
        // Each row holds the VIP flag, the root flag, the expected status text and the expected
        // button text. Only the trial case and the active-member case show the end time, cut to
        // its date part: 2031-05-06 10:20:30 becomes 2031-05-06.
        String[][] cases = {
            {"0", "1", "体验中 2031-05-06", "开通VIP"},
            {"0", "0", "体验已到期", "开通会员"},
            {"1", "0", "会员已到期", "续费"},
            {"1", "1", "到期时间 2031-05-06", "续费"},
        };
        Robo.session("spSaveVIPEndTime", "2031-05-06 10:20:30");
        for (String[] c : cases) {
            Robo.session("spSaveVIP", c[0]);
            Robo.session("spSaveRoot", c[1]);
            // A new main screen is opened for each pair, straight on tab 5 through the select
            // extra, so each pair is read from fresh session values. The assertion message c[0] +
            // c[1] names the failing pair.
            Activity main = Robo.start(MainActivity.class, new Intent().putExtra("select", 5));
            assertEquals(c[0] + c[1], c[2], Robo.text(main, "tv_status"));
            assertEquals(c[0] + c[1], c[3], Robo.text(main, "tv_tovip"));
        }
    }

    @Test
    public void positionChecksLetTheOwnerThroughAndStaffOnlyToTheirPositions() {
        Context app = Robo.app();
        // Login type "0" with no positions passes both the position check and the leader check
        // without any toast.
        Robo.session("loginType", "0");
        Robo.session("staffPosition", "");
        assertTrue(PositionTipUtil.havaPositon(app, "02"));
        assertTrue(PositionTipUtil.isLeader(app));
        assertNull(Robo.toast());

        Robo.session("loginType", "1");
        // Positions are stored joined by hyphens, so "01-03" grants 01 and 03. The NoToast variant
        // refuses 04 silently, while havaPositon shows a toast when it refuses.
        Robo.session("staffPosition", "01-03");
        assertTrue(PositionTipUtil.havaPositon(app, "03"));
        assertTrue(PositionTipUtil.havaPositonNoToast(app, "01"));
        assertFalse(PositionTipUtil.havaPositonNoToast(app, "04"));
        assertNull(Robo.toast());
        assertFalse(PositionTipUtil.havaPositon(app, "02"));
        assertEquals("您没有访问权限", Robo.toast());
        // Reset so that the toast from isLeader is checked on its own.
        ShadowToast.reset();
        assertFalse(PositionTipUtil.isLeader(app));
        assertEquals("您没有访问权限", Robo.toast());

        // after a logout the login type is gone: no one is the person in charge
        Robo.session("loginType", "");
        assertFalse(PositionTipUtil.isLeader(app));
    }

    @Test
    public void homeTabShowsTodaysTakingsOrdersCarsAndCredit() {
        String phone = PHONE + "104";
        Activity main = Robo.owner(phone, PWD);
        Business biz = Robo.backend().businessByPhone(phone);
        String now = Backend.now(), yesterday = day(1) + " 18:00:00";
        // Takings are in cents and sorted by pay type. Type "1" with 1250 shows in tv_weixin as
        // 12元, with the fraction dropped. Type "0" with 300 shows in tv_zhifubao as 3元, and type
        // "2" with 1000 shows in tv_xianjin as 10元. Yesterday's 9900 counts nowhere.
        biz.take("1", 1250, "工单结算");
        biz.take("0", 300, "工单结算");
        biz.take("2", 1000, "套餐卡销售");
        biz.takings().add(Rec.of("payType", "1", "money", 9900, "time", yesterday, "source", "工单结算"));
        // Two orders created today give a work-order count of 2. "On site" counts the two orders
        // with no outTime, "entered" the two that came today, and "left" the one that left today.
        // Credit counts only the unpaid 8800, shown as 88元.
        order(biz, "保养", now, "0", 20000);                                   // on site
        order(biz, "洗车", now, "1", 3000).set("outTime", now);                // came and left today
        order(biz, "维修", yesterday, "0", 8800).set("creditType", "1");       // on site since yesterday, on credit
        order(biz, "维修", yesterday, "1", 5000).set("creditType", "1").set("outTime", yesterday); // credit paid off

        // Switching away and back to tab 1 makes the home fragment fetch again, so the data seeded
        // after login shows.
        Robo.click(main, "footer_2_linear");
        Robo.click(main, "footer_1_linear");
        assertEquals("12元", Robo.text(main, "tv_weixin"));
        assertEquals("3元", Robo.text(main, "tv_zhifubao"));
        assertEquals("10元", Robo.text(main, "tv_xianjin"));
        assertEquals("今日工单数  2", Robo.text(main, "workorder_num"));
        assertEquals("在场2", Robo.text(main, "on_car_num"));
        assertEquals("进厂2", Robo.text(main, "incar_num"));
        assertEquals("离场1", Robo.text(main, "leavecar_num"));
        assertEquals("挂账金额  88元", Robo.text(main, "tv_guanzhuang_money"));
    }

    @Test
    public void businessResultsListTodayByProjectAndCardAndFollowAPresetRange() {
        String phone = PHONE + "105";
        Activity main = Robo.owner(phone, PWD);
        Business biz = Robo.backend().businessByPhone(phone);
        String now = Backend.now(), tenDaysAgo = day(10) + " 09:00:00";
        // Today's settled orders are 20000 + 15000 + 3000 = 38000 cents, asserted as ¥380.00. The
        // unsettled 99900 and the ten-day-old 50000 fall outside the default range of today.
        order(biz, "保养", now, "1", 20000).set("carNo", "粤A11111");
        order(biz, "保养", now, "1", 15000).set("carNo", "粤A22222");
        order(biz, "洗车", now, "1", 3000);
        order(biz, "保养", now, "0", 99900);            // not settled
        order(biz, "保养", tenDaysAgo, "1", 50000);
        // Cards sold today total 50000 + 80000 = 130000, shown as ¥1300.00. The pre-ordered card
        // with state "0" is left out.
        card(biz, 7001, "洗车卡", 50000, now);
        card(biz, 7002, "保养卡", 80000, now);
        card(biz, 7001, "洗车卡", 50000, tenDaysAgo);
        card(biz, 7002, "保养卡", 80000, now).set("state", "0").set("type", 0);   // pre-ordered online, not sold yet

        Robo.click(main, "tv_businessSituation");
        Activity query = Robo.next(main);
        assertTrue(query instanceof YingyeQueryActivity);
        assertEquals("项目营收：¥380.00", Robo.text(query, "tv_item_in"));
        assertEquals("套餐卡营收：¥1300.00", Robo.text(query, "tv_card_in"));
        assertEquals("洗车 1,保养 2", rows(query, "rv"));
        assertEquals("洗车卡 1,保养卡 1", rows(query, "rv2"));

        // Row 0 of the card list is 洗车卡, so clicking it starts the card orders screen with cardId
        // 7001 and that name as the title.
        open(row(query, "rv2", 0));
        Intent cardOrders = shadowOf(query).getNextStartedActivity();
        assertEquals(TaocancardSaleAndUseListActivity.class.getName(), cardOrders.getComponent().getClassName());
        assertEquals(7001, cardOrders.getIntExtra("cardId", 0));
        assertEquals("洗车卡", cardOrders.getStringExtra("pageTitle"));

        // Row 1 of the project list is 保养, which lists its two settled orders from today. The
        // first row shown is the 15000 order, with its price formatted as 150元.
        open(row(query, "rv", 1));
        Activity orders = Robo.next(query);
        assertTrue(orders instanceof YingYeWorkOrderListActivity);
        assertEquals(2, ((RecyclerView) Robo.view(orders, "rv")).getAdapter().getItemCount());
        assertEquals("车牌号：粤A22222", Robo.text(row(orders, "rv", 0), R.id.carNo));
        assertEquals("工单费用：150元", Robo.text(row(orders, "rv", 0), R.id.price));

        Robo.click(query, "layout_title_function4");
        Activity more = Robo.next(query);
        assertTrue(more instanceof YingyeQueryMoreQueryActivity);
        // tv_tab2 presets a range from fourteen days ago through today, as the two date texts
        // show.
        Robo.click(more, "tv_tab2");
        assertEquals(day(14), Robo.text(more, "tv_starttime"));
        assertEquals(day(0), Robo.text(more, "tv_endtime"));
        // Confirming finishes the range screen without starting another one. The query page
        // reloads only when backTo resumes it.
        Robo.click(more, "tv_ok");
        assertTrue(more.isFinishing());
        assertNull(started(more));
        backTo(query);
        // The wider range adds the ten-day-old order and card: 38000 + 50000 = 88000 (¥880.00) and
        // 130000 + 50000 = 180000 (¥1800.00). 保养 now counts 3 and 洗车卡 counts 2.
        assertEquals("项目营收：¥880.00", Robo.text(query, "tv_item_in"));
        assertEquals("套餐卡营收：¥1800.00", Robo.text(query, "tv_card_in"));
        assertEquals("洗车 1,保养 3", rows(query, "rv"));
        assertEquals("洗车卡 2,保养卡 1", rows(query, "rv2"));
        open(row(query, "rv", 1));
        assertEquals(3, ((RecyclerView) Robo.view(Robo.next(query), "rv")).getAdapter().getItemCount());
    }

    @Test
    public void aPickedDateRangeCountsWholeDaysFromItsStartToItsEnd() {
        String phone = PHONE + "106";
        Activity main = Robo.owner(phone, PWD);
        Business biz = Robo.backend().businessByPhone(phone);
        // The amounts 1, 200, 3000 and 40000 cents sit just before, on and after the bounds of the
        // range picked below. Each sum therefore shows which orders were counted.
        order(biz, "轮胎", day(4) + " 23:59:59", "1", 1);        // the day before the start
        order(biz, "轮胎", day(3) + " 00:00:00", "1", 200);      // the start's first second
        order(biz, "轮胎", day(1) + " 23:59:59", "1", 3000);     // the end's last second
        order(biz, "轮胎", Backend.now(), "1", 40000);           // after the end
        card(biz, 7003, "轮胎卡", 500, day(2) + " 12:00:00");

        Robo.click(main, "tv_businessSituation");
        Activity query = Robo.next(main);
        // Before any date is picked, only today's 40000 counts: ¥400.00.
        assertEquals("项目营收：¥400.00", Robo.text(query, "tv_item_in"));
        Robo.click(query, "layout_title_function4");
        Activity more = Robo.next(query);
        Robo.click(more, "ll_starttime");
        // pick confirms the dialog opened by the click just before it, so each click must come
        // right before its pick.
        pick(3);
        Robo.click(more, "ll_endtime");
        pick(1);
        assertEquals(day(3), Robo.text(more, "tv_starttime"));
        assertEquals(day(1), Robo.text(more, "tv_endtime"));
        Robo.click(more, "tv_ok");
        backTo(query);
        // The range runs from three days ago at 00:00:00 to one day ago at 23:59:59. It gives 200
        // + 3000 = 3200 (¥32.00) and the card from two days ago at 500 (¥5.00). The order one
        // second before the start and today's order are excluded.
        assertEquals("项目营收：¥32.00", Robo.text(query, "tv_item_in"));
        assertEquals("套餐卡营收：¥5.00", Robo.text(query, "tv_card_in"));
        assertEquals("轮胎 2", rows(query, "rv"));
        open(row(query, "rv", 0));
        assertEquals(2, ((RecyclerView) Robo.view(Robo.next(query), "rv")).getAdapter().getItemCount());
    }

    @Test
    public void aPublishedNewerVersionIsOfferedAndDownloadedThroughTheDownloadManager() {
        // a device whose download manager is there and enabled, and the storage permissions granted
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(Robo.app().getPackageManager()).installPackage(downloads);
        shadowOf((Application) Robo.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend b = Robo.backend();
        String phone = PHONE + "107";
        try {
            b.publishVersion(1, "1.0", "", "", false);               // the installed version: nothing to offer
            Robo.owner(phone, PWD);
            ShadowAlertDialog.reset();
            Robo.start(MainActivity.class, new Intent());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // An optional version 2 shows its name and notes, and the negative button dismisses
            // it.
            b.publishVersion(2, "青途养车 1.1", "files/app-1.1.apk", "新增营业报表", false);
            Robo.start(MainActivity.class, new Intent());
            AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("青途养车 1.1", shadowOf(optional).getTitle().toString());
            assertEquals("新增营业报表", shadowOf(optional).getMessage().toString());
            optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Robo.settle();
            assertFalse(optional.isShowing());

            ShadowAlertDialog.reset();
            // A forced version 3 cannot be cancelled and hides its negative button, so the
            // positive button is the only way on. Clicking it enqueues exactly one request, for
            // the server URL plus the file path.
            b.publishVersion(3, "青途养车 2.0", "files/app-2.0.apk", "必须更新", true);
            Robo.start(MainActivity.class, new Intent());
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("青途养车 2.0", shadowOf(forced).getTitle().toString());
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Robo.settle();
            DownloadManager manager = (DownloadManager) Robo.app().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(manager).getRequestCount());
            Cursor c = manager.query(new DownloadManager.Query());
            assertTrue(c.moveToFirst());
            assertEquals(b.url() + "files/app-2.0.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        } finally {
            // Puts version 1 back whether or not the assertions passed, so this test's newer
            // versions are not offered when the main screen starts again later.
            b.publishVersion(1, "1.0", "", "", false);
        }
    }

    @Test
    public void pushAliasIsTheBusinessIdForTheOwnerAndTheStaffIdForStaff() throws Exception {
        String phone = PHONE + "108";
        Robo.owner(phone, PWD);
        Business biz = Robo.backend().businessByPhone(phone);
        // An owner login sets the alias to the business id as a string. The staff login that
        // follows replaces it with that staff row's id.
        assertEquals("" + biz.businessId, alias());
        staffMain(biz, PHONE + "109", "01");
        assertEquals(biz.staff().rows().get(0).str("businessStaffId"), alias());
    }

    @Test
    public void messagesTheOperatorSentAreListedNewestFirstTenAPage() {
        String phone = PHONE + "110";
        Robo.owner(phone, PWD);
        Intent open = new Intent().putExtra("pageTitle", "消息提醒");
        Robo.start(MsgReminderListActivity.class, open);
        assertEquals("暂无数据", Robo.toast());

        Business biz = Robo.backend().businessByPhone(phone);
        // Eleven messages are pushed in order. Newest first puts 消息11 at row 0, and the ten-row
        // first page ends at 消息2.
        for (int i = 1; i <= 11; i++) Home.push(biz, "消息" + i);
        Activity list = Robo.start(MsgReminderListActivity.class, open);
        RecyclerView rv = (RecyclerView) Robo.view(list, "rv");
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("消息11", Robo.text(row(list, "rv", 0), com.zhihu.matisse.R.id.content));
        // A pull-up loads the next page, which adds the one remaining row at index 10. A second
        // pull-up finds nothing more, shows a toast and leaves the count at 11.
        pullUp(Robo.view(list, "xRefreshView"));
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("消息1", Robo.text(row(list, "rv", 10), com.zhihu.matisse.R.id.content));
        pullUp(Robo.view(list, "xRefreshView"));
        assertEquals("暂无更多", Robo.toast());
        assertEquals(11, rv.getAdapter().getItemCount());

        // after a login elsewhere the message list shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        // The raw BusinessLogin call logs in again, with the password hashed as the app hashes it.
        // The list's request is then answered with the other-device notice instead of rows.
        Robo.start(MsgReminderListActivity.class, open);
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    // ---- helpers ----

    /** The footer tab's fragment now shown. */
    private static Class<?> shown(MainActivity main) {
        // Collects the one fragment that is not hidden. A second visible fragment fails the test,
        // and null means none is shown.
        Class<?> out = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", out);
                out = f.getClass();
            }
        }
        return out;
    }

    /** The class the activity started last (consumed), or null. */
    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls after one click see
        // that intent only once.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** "yyyy-MM-dd", n days before today. */
    private static String day(int n) {
        // LocalDate.toString gives the ISO form yyyy-MM-dd, the same form the date texts and the
        // seeded times use. day(0) is today.
        return LocalDate.now().minusDays(n).toString();
    }

    /** A work order as work-order entry and settlement store it (status "1" settled); the car came in when created. */
    private static Rec order(Business biz, String mold, String created, String status, long amount) {
        // Settled orders get orderType "6" and others get "4". price and totalAmount hold the same
        // cents amount with no discount. outTime starts empty, so the order counts as on site.
        // orderNo comes from the creation time, so orders created in the same second share it.
        return biz.table("workOrders", "workOrderId").add(Rec.of("orderNo", "W" + created, "moldId", Robo.moldId("3", mold),
                "moldName", mold, "orderType", status.equals("1") ? "6" : "4", "status", status, "createTime", created,
                "comeTime", created, "outTime", "", "carNo", "粤B12345", "userName", "王五", "phone", "13700001111",
                "price", amount, "discountsMoney", 0, "totalAmount", amount, "creditType", "0"));
    }

    /** A card sold to a customer, as a card sale stores it. */
    private static Rec card(Business biz, long cardId, String name, long price, String created) {
        // Sold cards have state "1" and type 1. The business-results test changes one card to
        // state "0" and type 0 to check that it is left out.
        return biz.table("userCards", "payCardId").add(Rec.of("cardId", cardId, "cardName", name, "price", price,
                "userName", "王五", "phone", "13700001111", "type", 1, "payType", "2", "state", "1", "createTime", created));
    }

    /** A staff member added by the owner, logged in with the first password the SMS brought; returns the main screen. */
    private static Activity staffMain(Business biz, String phone, String position) {
        // The owner's staff call sends the new staff member a password by SMS, and the login with
        // lastSms uses it. If the login fails, its toast becomes the assertion message.
        Robo.call(biz, "AddBusinessStaffBs", "staffName", "李四", "staffPhone", phone, "position", position);
        Activity main = Robo.login(phone, Robo.backend().lastSms(phone));
        assertTrue(Robo.toast(), main instanceof MainActivity);
        return main;
    }

    /** The row view at a position of a list, laid out. */
    private static View row(Activity a, String list, int position) {
        return Robo.row((RecyclerView) Robo.view(a, list), position);
    }

    /** A tap on a report row. */
    private static void open(View row) {
        // Report rows take clicks on their ll_all container, not on the row root. settle lets the
        // click's posted work finish before the caller checks which screen started.
        row.findViewById(R.id.ll_all).performClick();
        Robo.settle();
    }

    /** The rows of a report list as "name count,...". */
    private static String rows(Activity a, String list) {
        StringBuilder out = new StringBuilder();
        // Row texts come from R.id.name and R.id.count. For example, two rows give "洗车 1,保养 2".
        int n = ((RecyclerView) Robo.view(a, list)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            View r = row(a, list, i);
            out.append(i == 0 ? "" : ",").append(((TextView) r.findViewById(R.id.name)).getText())
                    .append(' ').append(((TextView) r.findViewById(R.id.count)).getText());
        }
        return out.toString();
    }

    /** The page under a closed one comes to the front again. */
    private static void backTo(Activity a) {
        // Pausing and then resuming runs the page's resume-time reload, as would happen when the
        // screen above it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        Robo.settle();
    }

    /** Picks the date n days ago in the date picker now shown. */
    private static void pick(int daysAgo) {
        // Calendar months are zero-based, as updateDate expects, so the month needs no adjustment.
        // The days-ago arithmetic matches day(), so the picked dates equal the asserted texts.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.settle();
    }

    /** Scrolls the list to its end and pulls it up past the trigger. */
    private static void pullUp(View refresh) {
        // The first child is the scrolling content. Scrolling it to a large offset puts the list
        // at its end before the drag. The gesture then moves from y 400 to y 0, a 400-pixel upward
        // pull, and settle lets the load finish.
        View scroll = ((ViewGroup) refresh).getChildAt(0);
        scroll.scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 0, 0));
        Robo.settle();
    }

    /**
     * Reads the static field named alias on JPushInterface by reflection, after making it
     * accessible. It holds the value set by the latest login.
     */
    private static String alias() throws Exception {
        java.lang.reflect.Field f = JPushInterface.class.getDeclaredField("alias");
        f.setAccessible(true);
        return (String) f.get(null);
    }
}
