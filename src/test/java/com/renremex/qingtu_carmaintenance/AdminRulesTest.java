/*
 * Checks the rules the administration screens enforce: how a typed withdrawal amount becomes fen
 * and is validated, how an expired VIP blocks each staff change, and which payment answers change
 * the VIP screen. It reuses the owner, login, positions and confirm helpers and the password from
 * AdminJobsTest, so each test starts from a freshly registered owner. The last test feeds Alipay
 * result codes straight to MyVIPActivity's private handler through alipayResult.
 */
package com.renremex.qingtu_carmaintenance;

import static com.renremex.qingtu_carmaintenance.AdminJobsTest.owner;
import static com.renremex.qingtu_carmaintenance.AdminJobsTest.positions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.activity.login.UserLoginActivity;
import com.activity.my.MyVIPActivity;
import com.activity.other.WithdrawalsApplyActivity;
import com.renremex.qingtu_carmaintenance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Business;

/** The rules the administration jobs rest on: money in fen, the VIP checks, the payment results. */
@RunWith(RobolectricTestRunner.class)
public class AdminRulesTest {

    @Test
    public void theWithdrawalAmountGoesInFenRoundedFromYuanAndIsChecked() throws Exception {
        String phone = "13800120101";
        owner(phone);
        Business biz = Robo.backend().businessByPhone(phone);
        biz.take("0", 50000, "工单结算");
        Activity apply = Robo.start(WithdrawalsApplyActivity.class, new Intent());
        // With no card the checks run amount first, then bank, each stopping with its own toast.
        Robo.click(apply, "get_money");
        assertEquals("请输入金额", Robo.toast());
        Robo.type(apply, "et_tixian_money", "5");
        Robo.click(apply, "get_money");
        assertEquals("请选择银行", Robo.toast());

        // The card is added by a direct backend call, and the screen is reopened so that it loads
        // the card.
        Robo.call(biz, "AddBank", "bankNum", "6222021234567890", "name", "张三");
        apply = Robo.start(WithdrawalsApplyActivity.class, new Intent());
        // Each case is {typed, dialog title or null for a toast, message}: 1.234 has three
        // decimals, 600 exceeds the 500.00 balance, and in the accepted cases net and fee add up
        // to the amount typed, 0.28 + 0.01 = 0.29 and 9.98 + 0.07 = 10.05.
        String[][] cases = {{"1.234", null, "请输入正确的金额"}, {"600", null, "可提现余额不足"},
                {"0.29", "提现0.28元", "手续费0.01元"}, {"10.05", "提现9.98元", "手续费0.07元"}};
        for (String[] c : cases) {
            Robo.type(apply, "et_tixian_money", c[0]);
            Robo.click(apply, "get_money");
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (c[1] == null) {
                // The typed amount is the assertion message, naming the failing case.
                assertEquals(c[0], c[2], Robo.toast());
            } else {
                assertEquals(c[0], c[1], shadowOf(d).getTitle().toString());
                assertEquals(c[0], c[2], shadowOf(d).getMessage().toString());
            }
        }
        AdminJobsTest.confirm();   // 10.05 yuan applied for
        // The stored withdrawDeposit is the gross amount in fen: 10.05 yuan becomes 1005, not the
        // net 9.98.
        assertEquals(1005, biz.table("withdrawals", "applyId").rows().get(0).num("withdrawDeposit"));
    }

    @Test
    public void anExpiredShopCanNeitherAddNorSaveNorDeleteStaffAndTheFormChecksComeFirstWhenPaid() throws Exception {
        String phone = "13800120111";
        owner(phone);
        Business biz = Robo.backend().businessByPhone(phone);
        // The staff member is created through the backend before the VIP is made expired, so the
        // list has a row to edit.
        Robo.call(biz, "AddBusinessStaffBs", "staffName", "王五", "staffPhone", "13800120112", "position", "02", "sex", "1");
        biz.vipPaid = true;
        // A paid VIP with an end time in the past makes the main screen show 会员已到期 and 续费 after
        // login.
        biz.vipEndTime = "2020-01-01 00:00:00";
        Activity main = AdminJobsTest.login(phone, AdminJobsTest.PWD);
        assertEquals("会员已到期", Robo.text(main, "tv_status"));
        assertEquals("续费", Robo.text(main, "tv_tovip"));
        String tip = Robo.app().getString(R.string.vip_tip);

        Activity list = Robo.open(main, "ll_yuangong_manage");
        Robo.click(list, "layout_title_function");
        assertEquals(tip, Robo.toast());
        assertNull(Robo.next(list));
        // Even when expired the edit form opens, but its save and delete each stop at the vip_tip
        // toast.
        Robo.row(Robo.rv(list), 0).findViewById(R.id.ll_all).performClick();
        Activity edit = Robo.next(list);
        assertEquals("王五", Robo.text(edit, "yg_name"));
        Robo.type(edit, "yg_name", "王六");
        Robo.click(edit, "tv_submit");
        assertEquals(tip, Robo.toast());
        Robo.click(edit, "layout_title_function4");
        assertEquals(tip, Robo.toast());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The delete question must not appear; a dialog still showing is allowed only if it asks
        // something else.
        assertTrue(shown == null || !"是否删除该员工信息？".equals(String.valueOf(shadowOf(shown).getMessage())));
        assertEquals("王五", biz.staff().rows().get(0).str("staffName"));

        // One month of VIP and a fresh login unblock the add form, whose checks then run in order:
        // position, phone format, then a phone already registered.
        biz.extendVip(1);
        main = AdminJobsTest.login(phone, AdminJobsTest.PWD);
        list = Robo.open(main, "ll_yuangong_manage");
        Robo.click(list, "layout_title_function");
        Activity add = Robo.next(list);
        Robo.click(add, "tv_submit");
        assertEquals("请选择职位", Robo.toast());
        Robo.fill(add, "yg_name", "赵七", "yg_tel", "1380012");
        positions(add, 1);
        Robo.click(add, "tv_submit");
        assertEquals("请输入正确的联系电话", Robo.toast());
        Robo.type(add, "yg_tel", "13800120112");
        Robo.click(add, "tv_submit");
        assertEquals("该手机号已注册", Robo.toast());
        // None of the failed submits added a row.
        assertEquals(1, biz.staff().size());
    }

    @Test
    public void onlyAPaymentResultAndThenTheServersStateDecideWhatMyVipShows() throws Exception {
        String phone = "13800120121";
        Activity main = owner(phone);
        // The VIP screen stays open while WXPayEntryActivity delivers answers, so their effect
        // shows on it.
        MyVIPActivity vip = (MyVIPActivity) Robo.open(main, "tv_tovip");
        WXPayEntryActivity wx = Robo.start(WXPayEntryActivity.class, new Intent());
        PayResp cancelled = new PayResp();
        // errCode -2 toasts a cancellation and leaves the success panel hidden.
        cancelled.errCode = -2;
        wx.onResp(cancelled);
        assertEquals("支付已取消", Robo.toast());
        assertEquals(View.GONE, Robo.view(vip, "ll_pay_success").getVisibility());

        // Status 6001 leaves the panel hidden; 9000 shows it, yet spSaveRoot stays 0 because no
        // order was marked paid.
        alipayResult(vip, "6001");
        assertEquals(View.GONE, Robo.view(vip, "ll_pay_success").getVisibility());
        alipayResult(vip, "9000");                      // a success the server never saw paid
        assertEquals(View.VISIBLE, Robo.view(vip, "ll_pay_success").getVisibility());
        assertEquals("0", SpUtil.spGet(vip, "qtyc", "spSaveRoot", ""));

        // Logging the same phone in outside the app ends the session, so the next 9000 answer gets
        // the other-login toast and starts UserLoginActivity.
        Robo.post("BusinessLogin", "phone", phone, "password", com.global.Method.md5(AdminJobsTest.PWD, true));
        alipayResult(vip, "9000");                      // the session ended elsewhere: 1001
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
        assertTrue(shadowOf(vip).getNextStartedActivity().getComponent().getClassName().equals(UserLoginActivity.class.getName()));
    }

    /** Alipay's answer as the pay thread hands it to the screen. */
    private static void alipayResult(MyVIPActivity vip, String status) throws Exception {
        // mHandler is private, so it is read by reflection.
        java.lang.reflect.Field f = MyVIPActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        // The message has what set to 1 and a map with resultStatus and an empty result; only the
        // status changes from call to call.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        ((Handler) f.get(vip)).sendMessage(msg);
        // settle runs the handler on the main looper before the caller checks the screen.
        Robo.settle();
    }
}
