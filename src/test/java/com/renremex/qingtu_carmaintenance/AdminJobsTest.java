/*
 * Drives the shop-owner administration screens end to end under Robolectric, asserting both what
 * each screen shows and what the in-process backend then holds. Each test registers a fresh owner
 * through owner, which lands on the main screen's 我的 tab. Screens are opened by clicking their
 * rows, and the activities they start are followed with Robo.next. Several tests end by posting a
 * second BusinessLogin for the same phone, which ends the session the app holds, so the next
 * request must report the other login instead of showing an empty page. The helpers at the bottom
 * replay the picker, scanner and dialog steps that the screens start for a result.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.my.YouHuiHistoryActivity;
import com.activity.my.marketing_manage.CouponsAddActivity;
import com.activity.my.marketing_manage.CustomerCarActivity;
import com.activity.other.BankCardAddActivity;
import com.activity.other.BankCardListActivity;
import com.activity.other.CouponsSendListActivity;
import com.activity.other.PaySuccessActivity;
import com.activity.other.SendMsgActivity;
import com.activity.other.VIPRecordActivity;
import com.activity.other.WithdrawalsApplyActivity;
import com.activity.other.WithdrawalsRecordActivity;
import com.activity.utils.SelectActivity;
import com.activity.workorder.LingLiaoActivity;
import com.global.Method;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.renremex.qingtu_carmaintenance.wxapi.WXPayEntryActivity;
import com.template.TemplateActivity;
import com.template.TemplateListActivity;
import com.template.TemplateTablayoutActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.utils.SpUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Admin;
import server.Backend;
import server.Business;
import server.Payments;
import server.Rec;

/** Shop administration: finances, withdrawals, staff, vouchers, VIP, marketing, about, templates. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    /**
     * Password every owner in this class registers and logs in with; the BusinessLogin posts send
     * it through Method.md5 with true.
     */
    static final String PWD = "123456";

    /**
     * Without VIP the add button only toasts vip_tip and opens nothing, which assertNull on
     * Robo.next confirms.
     */
    @Test
    public void staffAreAddedBehindTheVipCheckThenListedEditedAndDeletedAndAMemberLogsInWithTheSmsPassword() throws Exception {
        String phone = "13800120001", staffPhone = "13800120002";
        Activity main = owner(phone);
        Activity list = Robo.open(main, "ll_yuangong_manage");
        assertEquals("员工管理", Robo.text(list, "layout_title_title"));
        Robo.click(list, "layout_title_function");
        assertEquals(Robo.app().getString(R.string.vip_tip), Robo.toast());
        assertNull(Robo.next(list));

        Robo.backend().businessByPhone(phone).extendVip(12);   // paid by test code alone
        // The owner logs in again after extendVip before retrying the add.
        main = login(phone, PWD);
        list = Robo.open(main, "ll_yuangong_manage");
        Robo.click(list, "layout_title_function");
        Activity add = Robo.next(list);
        Robo.fill(add, "yg_no", "A01", "yg_name", "李四", "yg_age", "30", "yg_tel", staffPhone);
        // Ticking rows 0 and 2 of the position list gives the label 服务顾问-施工人员 on the form and the
        // code 01-03 on the backend row, the two codes joined by a dash.
        positions(add, 0, 2);
        assertEquals("服务顾问-施工人员", Robo.text(add, "yg_job"));
        Robo.click(add, "tv_submit");
        assertEquals("商户添加员工成功", Robo.toast());
        assertTrue(add.isFinishing());
        // The same Rec is read again after the edit, so the edit must update this row rather than
        // add a new one.
        Rec staff = Robo.backend().businessByPhone(phone).staff().rows().get(0);
        assertEquals("01-03", staff.str("position"));
        assertEquals("2", staff.str("sex"));                // no sex chosen: sent as 2

        list = Robo.open(main, "ll_yuangong_manage");
        View row = Robo.row(Robo.rv(list), 0);
        assertEquals("李四", Robo.text(row, R.id.name));
        assertEquals(staffPhone, Robo.text(row, R.id.phone));
        // Tapping a row's ll_all opens the edit form, prefilled from that staff member.
        row.findViewById(R.id.ll_all).performClick();
        Activity edit = Robo.next(list);
        assertEquals("李四", Robo.text(edit, "yg_name"));
        assertEquals("服务顾问-施工人员", Robo.text(edit, "yg_job"));
        Robo.type(edit, "yg_name", "李四四");
        Robo.click(edit, "tv_submit");
        assertEquals("修改员工信息成功", Robo.toast());
        assertEquals("李四四", staff.str("staffName"));

        // The new staff member logs in with the password the backend last texted to their phone,
        // and sees the edited name; this replaces the owner's session, so the owner logs in again
        // before deleting.
        Activity staffMain = login(staffPhone, Robo.backend().lastSms(staffPhone));
        assertEquals("李四四", Robo.text(staffMain, "tv_mendian_name"));

        main = login(phone, PWD);
        list = Robo.open(main, "ll_yuangong_manage");
        Robo.row(Robo.rv(list), 0).findViewById(R.id.ll_all).performClick();
        edit = Robo.next(list);
        // layout_title_function4 on the edit form asks for confirmation; only after confirm
        // presses its positive button does the backend hold no staff.
        Robo.click(edit, "layout_title_function4");
        confirm();
        assertEquals("删除成功", Robo.toast());
        assertEquals(0, Robo.backend().businessByPhone(phone).staff().size());

        // after a login elsewhere the staff list shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.open(main, "ll_yuangong_manage");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void financesShowTheTakingsOfEachKindAndWhatCanBeWithdrawn() throws Exception {
        String phone = "13800120011";
        Activity main = owner(phone);
        Business biz = Robo.backend().businessByPhone(phone);
        // Kinds map to tiles as the asserts show: kind 0 (12345 fen) appears as ¥123.45 on
        // tv_zhifubao, kind 1 (2000) as ¥20.00 on tv_weixin and kind 2 (500) as ¥5.00 on
        // tv_xianjin.
        biz.take("0", 12345, "工单结算");
        biz.take("1", 2000, "套餐卡");
        biz.take("2", 500, "工单结算");
        Activity money = Robo.open(main, "ll_caiwu_manage");
        assertEquals("¥5.00", Robo.text(money, "tv_xianjin"));
        assertEquals("¥123.45", Robo.text(money, "tv_zhifubao"));
        assertEquals("¥20.00", Robo.text(money, "tv_weixin"));
        // The withdrawable figure counts only kinds 0 and 1: 12345 + 2000 = 14345 fen, shown as
        // 143.45 without the ¥ sign; the 500 fen of kind 2 is left out.
        assertEquals("143.45", Robo.text(money, "money2_text"));
    }

    @Test
    public void aCardAddedTakesAWithdrawalThatLowersTheBalanceAndShowsInTheRecords() throws Exception {
        String phone = "13800120021";
        owner(phone);
        Business biz = Robo.backend().businessByPhone(phone);
        // 50000 fen (500.00 yuan) leaves room for the withdrawal; the have_money extra given to
        // the apply screen repeats that figure as text.
        biz.take("1", 50000, "工单结算");

        Activity cards = Robo.start(BankCardListActivity.class, new Intent().putExtra("pageTitle", "银行卡"));
        // An empty card list reports 暂无数据 as a toast on opening.
        assertEquals("暂无数据", Robo.toast());
        Robo.click(cards, "layout_title_function");
        Activity add = Robo.next(cards);
        assertTrue(add instanceof BankCardAddActivity);
        // Submitting checks the number first, then the name, with one toast per missing field.
        Robo.click(add, "add");
        assertEquals("请输入卡号", Robo.toast());
        Robo.type(add, "no", "6222021234567890123");
        Robo.click(add, "add");
        assertEquals("请输入姓名", Robo.toast());
        Robo.type(add, "name", "张三");
        Robo.click(add, "add");
        assertEquals("添加银行卡成功", Robo.toast());
        cards = Robo.start(BankCardListActivity.class, new Intent());
        // The list masks the card number to its last four digits: 6222021234567890123 shows as
        // **** **** **** 0123.
        assertEquals("**** **** **** 0123", Robo.text(Robo.row(Robo.rv(cards), 0), R.id.no));

        Activity apply = Robo.start(WithdrawalsApplyActivity.class, new Intent().putExtra("have_money", "500.00"));
        // The apply screen preselects the card just added.
        assertEquals("**** **** **** 0123", Robo.text(apply, "no"));
        Robo.type(apply, "et_tixian_money", "100.29");
        Robo.click(apply, "get_money");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 100.29 yuan is 10029 fen; the confirm dialog states the 0.61 yuan fee before anything is
        // sent.
        assertEquals("手续费0.61元", shadowOf(dialog).getMessage().toString());
        confirm();
        assertEquals("商家提现申请成功", Robo.toast());
        assertTrue(apply.isFinishing());
        // The balance falls by the full amount typed, not by the net: 50000 − 10029 = 39971 fen,
        // read through the QryBusinessMoneyBs call.
        assertEquals(39971, Robo.call(biz, "QryBusinessMoneyBs").get("creditMoney").getAsLong());

        View record = Robo.row(Robo.rv(Robo.start(WithdrawalsRecordActivity.class, new Intent())), 0);
        assertEquals("审核中", Robo.text(record, R.id.status));
        assertEquals("**** **** **** 0123", Robo.text(record, R.id.bank_no));
        // The record shows the gross 10029 fen formatted by Method.getMoneyStr, with status 审核中.
        assertEquals("¥" + Method.getMoneyStr(10029), Robo.text(record, R.id.money_text));

        // after a login elsewhere the withdrawal records show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.start(WithdrawalsRecordActivity.class, new Intent());
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void aScannedVoucherIsRedeemedOnceAndListedUnderItsState() throws Exception {
        String phone = "13800120031";
        Activity main = owner(phone);
        Backend b = Robo.backend();
        int id = b.businessByPhone(phone).businessId;
        // Only the first voucher's code is kept; the second, for another customer, stays unused,
        // so the history can tell the two states apart.
        String code = Admin.issueCashTicket(b, id, "满100减20", "13900000001");
        Admin.issueCashTicket(b, id, "洗车券", "13900000002");

        Activity youhui = Robo.open(main, "ll_youhui");
        // The scans run in turn: an empty code fails, an unknown code is not found, the real code
        // redeems once, and a second scan of it is refused as used.
        scan(youhui, "");
        assertEquals("扫码失败", Robo.toast());
        scan(youhui, "QT-unknown");
        assertEquals("抵用券不存在", Robo.toast());
        scan(youhui, code);
        assertEquals("兑换抵用券成功", Robo.toast());
        scan(youhui, code);
        assertEquals("该抵用券已使用", Robo.toast());

        Robo.click(youhui, "record");
        Activity history = Robo.next(youhui);
        assertTrue(history instanceof YouHuiHistoryActivity);
        // Under its default filter the history lists one voucher, the unused 洗车券; the redeemed one
        // appears only after picking 已核销.
        assertEquals(1, Robo.rv(history).getAdapter().getItemCount());
        assertEquals("洗车券", Robo.text(Robo.row(Robo.rv(history), 0), R.id.name));
        Robo.click(history, "layout_title_function4");
        // The filter picker is started for a result; the test opens SelectActivity from that very
        // intent, feeds the choice back to history with result code 4870 and the text under str,
        // then finishes the picker.
        ShadowActivity.IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        Activity select = Robo.start(SelectActivity.class, started.intent);
        shadowOf(history).receiveResult(started.intent, 4870, new Intent().putExtra("str", "已核销"));
        select.finish();
        // tv_ok reloads the list with the chosen filter; the redeemed voucher's time starts with
        // today's date in its first ten characters.
        Robo.click(history, "tv_ok");
        View row = Robo.row(Robo.rv(history), 0);
        assertEquals(1, Robo.rv(history).getAdapter().getItemCount());
        assertEquals("满100减20", Robo.text(row, R.id.name));
        assertEquals(Backend.today(), Robo.text(row, R.id.time).substring(0, 10));

        // after a login elsewhere the voucher history shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        // tv_ok sends a fresh request, which now reports the other login.
        Robo.click(history, "tv_ok");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void vipProductsAreListedAndNeitherPaymentPassesUntilTestCodeMarksTheOrderPaid() throws Exception {
        String phone = "13800120041";
        Activity main = owner(phone);
        // A shop without VIP sees 开通会员 on the main screen's button.
        assertEquals("开通会员", Robo.text(main, "tv_tovip"));
        Activity vip = Robo.open(main, "tv_tovip");
        // Three products are listed, the monthly one first.
        assertEquals(3, Robo.rv(vip).getAdapter().getItemCount());
        assertEquals("月度会员", Robo.text(Robo.row(Robo.rv(vip), 0), R.id.name));

        Business biz = Robo.backend().businessByPhone(phone);
        Robo.click(vip, "tv_buy");                           // WeChat: the real SDK, no WeChat app here
        Robo.click(vip, "layout_zhifubao");
        Robo.click(vip, "tv_buy");                           // Alipay: the stand-in answers cancelled
        for (int i = 0; i < 10; i++) Robo.settle();          // the pay thread's answer reaches the screen
        // Each buy press leaves an order on the backend although neither payment finishes: two
        // orders, the first for 9900 fen.
        List<String> orders = Payments.orders(Robo.backend(), biz.businessId);
        assertEquals(2, orders.size());
        assertEquals(9900, Robo.backend().payOrder(orders.get(0)).num("money"));
        // layout1 stays visible, and the root flag stays 0 both on the backend and in the qtyc
        // preferences, so an unpaid order unlocks nothing.
        assertEquals(View.VISIBLE, Robo.view(vip, "layout1").getVisibility());
        assertEquals("0", biz.root());
        assertEquals("0", SpUtil.spGet(vip, "qtyc", "spSaveRoot", ""));

        // Only once the backend marks the order paid does a WeChat answer with errCode 0 show
        // ll_pay_success, set spSaveRoot to 1 and store the backend's vipEndTime.
        assertTrue(Payments.markPaid(Robo.backend(), orders.get(0)));  // the payment succeeds (test code only)
        WXPayEntryActivity wx = Robo.start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        wx.onResp(resp);
        Robo.settle();
        assertEquals(View.VISIBLE, Robo.view(vip, "ll_pay_success").getVisibility());
        assertEquals("1", SpUtil.spGet(vip, "qtyc", "spSaveRoot", ""));
        assertEquals(biz.vipEndTime, SpUtil.spGet(vip, "qtyc", "spSaveVIPEndTime", ""));

        // The recharge records list the purchase as 开通, with the same end date.
        Robo.click(vip, "layout_title_function4");
        Activity records = Robo.next(vip);
        assertTrue(records instanceof VIPRecordActivity);
        View row = Robo.row(Robo.rv(records), 0);
        assertEquals("充值类型 开通", Robo.text(row, R.id.type));
        assertEquals("到期时间 " + biz.vipEndTime, Robo.text(row, R.id.tv_daoqi_time));

        // after a login elsewhere the recharge records show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.open(vip, "layout_title_function4");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void marketingAndTheDeveloperPanelScreensShowTheTemplateFeed() throws Exception {
        // Publishing one video first gives the template feed a row, so the list checks below have
        // something to count.
        Admin.publishVideo(Robo.backend(), "保养小知识", "换机油", "");
        Activity main = owner("13800120051");
        Activity marketing = Robo.open(main, "ll_yingxiao_manage");
        Robo.click(marketing, "ll_my_kehu");
        Activity customers = Robo.next(marketing);
        // A fresh shop's customer list is expected to hold at least one row; tapping the first
        // opens CustomerCarActivity.
        assertTrue(Robo.rv(customers).getAdapter().getItemCount() >= 1);
        Robo.row(Robo.rv(customers), 0).findViewById(R.id.ll_all).performClick();
        assertTrue(Robo.next(customers) instanceof CustomerCarActivity);

        Robo.click(marketing, "ll_my_youhuiquan");
        Activity coupons = Robo.next(marketing);
        // The coupon screen's pager has four tabs, the first titled 审核通过, and that tab's fragment
        // list must hold at least one coupon.
        ViewPager pager = (ViewPager) Robo.view(coupons, "viewpage_vp");
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("审核通过", pager.getAdapter().getPageTitle(0));
        Fragment approved = ((FragmentActivity) coupons).getSupportFragmentManager().getFragments().get(0);
        assertTrue(((RecyclerView) approved.getView().findViewById(R.id.rv)).getAdapter().getItemCount() >= 1);
        Robo.click(coupons, "layout_title_function");
        assertTrue(Robo.next(coupons) instanceof CouponsAddActivity);

        // footer_1_linear switches the main screen to the tab holding the panel buttons clicked
        // below.
        Robo.click(main, "footer_1_linear");
        // Each pair is a button id on main and the class it must open; where the opened screen has
        // an rv list it must hold a row, and the button id names any failing case.
        String[][] panel = {{"btn_templateList", TemplateListActivity.class.getName()},
                {"btn_tablayout_template", TemplateTablayoutActivity.class.getName()},
                {"btn_pay_success", PaySuccessActivity.class.getName()},
                {"btn_send_msg", SendMsgActivity.class.getName()},
                {"btn_couponSend", CouponsSendListActivity.class.getName()}};
        for (String[] p : panel) {
            Robo.click(main, p[0]);
            Activity a = Robo.next(main);
            assertEquals(p[1], a.getClass().getName());
            View rv = a.findViewById(R.id.rv);
            if (rv != null) assertTrue(p[0], ((RecyclerView) rv).getAdapter().getItemCount() >= 1);
        }
        // TemplateTablayoutActivity shows three tabs; TemplateActivity is only started, so it
        // passes as long as it opens without throwing.
        assertEquals(3, ((ViewPager) Robo.view(Robo.start(TemplateTablayoutActivity.class, new Intent()), "viewpage_vp")).getAdapter().getCount());
        Robo.start(TemplateActivity.class, new Intent().putExtra("pageTitle", "模板"));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheWebRowCopiesTheAddress() throws Exception {
        Activity main = owner("13800120061");
        Activity about = Robo.open(main, "ll_aboutus");
        // Only the prefix is checked, so the version number itself can change.
        assertTrue(Robo.text(about, "tv3").startsWith("版本号：V"));

        // Clicking website_layout on the main screen copies an https address to the clipboard and
        // toasts.
        Robo.click(main, "website_layout");
        assertEquals("网页版地址复制成功", Robo.toast());
        ClipboardManager cb = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cb.getText().toString().startsWith("https://"));
    }

    @Test
    public void theIssuePartsPrototypeOpensWithTheCategoryTabs() throws Exception {
        owner("13800120071");
        // The tab count and first title must match Data.peijianTypesTestListGet, so changing that
        // list changes the expected tabs.
        Activity a = Robo.start(LingLiaoActivity.class, new Intent().putExtra("pageTitle", "领料"));
        ViewPager pager = (ViewPager) Robo.view(a, "viewpage_vp");
        List<String> types = com.global.Data.peijianTypesTestListGet();
        assertEquals(types.size(), pager.getAdapter().getCount());
        assertEquals(types.get(0), pager.getAdapter().getPageTitle(0));
    }

    // ---- helpers ----

    /** A new shop's owner logged in: the main screen on its 我的 tab. */
    static Activity owner(String phone) {
        return mine(Robo.owner(phone, PWD));
    }

    /** Logged in on the login screen: the main screen on its 我的 tab. */
    static Activity login(String phone, String password) {
        return mine(Robo.login(phone, password));
    }

    static Activity mine(Activity main) {
        // When login fails, the assertion message carries the last toast, which gives the reason.
        assertTrue("not logged in: " + Robo.toast(), main instanceof com.activity.MainActivity);
        // footer_5_linear is the tab whose rows the tests open.
        Robo.click(main, "footer_5_linear");
        return main;
    }

    /** Opens the position list from the staff form, ticks these rows, confirms and hands the result back. */
    static void positions(Activity form, int... rows) {
        Robo.click(form, "yg_job");
        Activity list = Robo.next(form);
        Robo.click(list, "layout_title_function4");
        // Confirming with nothing ticked must only toast 请选择功能权限; this covers the empty case
        // before the real picks.
        assertEquals("请选择功能权限", Robo.toast());
        // Each index is a row position in the list, ticked through its iv_checkBtn.
        for (int r : rows) Robo.row(Robo.rv(list), r).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(list, "layout_title_function4");
        // Robo.back returns the picker's result to form, which fills yg_job.
        Robo.back(form, list);
    }

    /** The scanner hands back this code (as the zxing scan screen would). */
    static void scan(Activity a, String code) {
        Robo.click(a, "layout_title_function");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Checks that the click started a scan with IntentIntegrator's request code, then delivers
        // the code as RESULT_OK under Intents.Scan.RESULT.
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        Robo.settle();
    }

    /** Presses 确定 on the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the request started by the button finish, so its toast can be read right
        // after.
        Robo.settle();
    }
}
