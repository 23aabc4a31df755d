/*
 * Drives the work-order screens of the car-maintenance app under Robolectric against a backend
 * fake, from the lists and service records through detail, state changes, parts picking,
 * settlement, package cards, credit, replies, VIN lookup and staff permissions. Each test first
 * calls shop() to sign up a fresh shop with one approved 100-yuan project, then builds orders in a
 * chosen state with order(), which replays the same backend calls the app would make. The tests
 * then tap views by id name through Robo and compare joined view texts or record fields against
 * one expected string. The text(), texts() and plates() helpers join values with single spaces,
 * and Robo.fields output is concatenated the same way, so every assertion compares one
 * space-separated line.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.activity.other.SettlementOrderActivity;
import com.activity.workorder.WorkorderDetailsActivity;
import com.bean.other.tablayout_bean;
import com.event.ChangeEvent;
import com.global.Method;
import com.fragment.HomeFragment2;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.Backend;
import server.Business;
import server.Parts;
import server.Projects;
import server.Rec;
import server.WorkOrderFlow;

/** Work orders after opening: lists, service records, detail, states, parts, settlement, cards, credit, reply, VIN. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderFlowTest {
    /**
     * Static, so the counter keeps rising across every test in the run; shop, customer and staff
     * phone numbers and VINs therefore never repeat, e.g. serial 3 gives the shop phone
     * "13800080003".
     */
    private static int serial;
    private Business biz;
    private Activity main;
    private String phone;
    /**
     * The project id and its mold id, both set by shop(); order() and card() build on them.
     */
    private long item, mold;

    @Before
    public void device() {
        // Before each test, external storage is marked mounted and both storage permissions are
        // granted to the application.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) Robo.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void theListsShowTheOrdersOfTheirStatesAndServiceRecordsFindThemByKeyword() {
        shop();
        // Builds one order per state except 3, each with its state digit as the last plate digit;
        // "粤A00009" below is an extra order in state 5.
        for (int s : new int[]{0, 1, 2, 4, 5, 6, 7, 8}) order("粤A0000" + s, s);
        // Puts the extra finished order on credit, so it counts as finished and unsettled and also
        // appears on the credit list.
        call("CreditWorkOrderBs", "workOrderId", id(order("粤A00009", 5)));
        Robo.click(main, "footer_2_linear");
        // The pending tab holds states 4, 2 and 0, newest first; the refused order (state 1)
        // appears in neither tab, but the all tab still counts all nine.
        assertEquals("粤A00004 粤A00002 粤A00000", plates(tab("待处理")));
        assertEquals("粤A00009 粤A00008 粤A00007 粤A00006 粤A00005", plates(tab("已完成")));
        assertEquals(9, tab("全部").getAdapter().getItemCount());
        Robo.click(main, "footer_1_linear");
        // Unsettled orders are the finished but unpaid ones: state 5 and the credited extra, since
        // order() only pays from state 6.
        assertEquals("粤A00009 粤A00005", plates(Robo.rv(Robo.open(main, "ll_menu3"))));
        assertEquals("粤A00004 粤A00002 粤A00000", plates(Robo.rv(Robo.open(main, "ll_menu4"))));
        assertEquals("粤A00009", plates(Robo.rv(Robo.open(main, "ll_menu9"))));

        Activity records = Robo.open(main, "ll_menu7");
        // The service records show no adapter until the first search.
        assertNull(Robo.rv(records).getAdapter());
        // An empty keyword lists all nine orders.
        Robo.search(records, "");
        RecyclerView rv = Robo.rv(records);
        // Newest first, so the statuses read from the credited extra down to state 0: credited, 8,
        // 7, 6, 5, 4, 2, 1, 0.
        assertEquals("完工 商家已回复 已评价 已结算 完工 开始实施 接单 拒单 已预约", texts(rv, R.id.tv_orderStatusText));
        // The lowercase keyword still matches the plate "粤A00004", so the match ignores case.
        Robo.search(records, "a00004");
        assertEquals("粤A00004", plates(rv));
        Robo.search(records, "无此车");
        assertEquals("暂无数据 0", Robo.toast() + " " + rv.getAdapter().getItemCount());

        // after a login elsewhere the service records show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5("abc123", true));
        Robo.search(records, "a00004");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void theDetailShowsItemsPartsPaymentAndReviewAndTheReviewGetsAReply() {
        shop();
        Rec part = part(), o = order("粤C00001", 4);
        // Two units of the part at 30 yuan each raise the order from 100 to 160 yuan.
        call("WorkOrderPicking", "workOrderId", id(o), "pickingName", "李师傅", "partsList", lines(part, 2));
        call("ModWorkOrderType", "workOrderId", id(o), "orderType", 5);
        // Pays by type 1 with 150 yuan received and 10 yuan off; the detail then shows ￥160, ￥10,
        // 微信 and ￥150.
        pay(id(o), 1, "15000", "1000");
        String photo = Robo.backend().url() + "files/review.png";
        WorkOrderFlow.review(Robo.backend(), biz.businessId, o.num("workOrderId"), "很满意", photo);
        Activity detail = detail("粤C00001");
        // One line of ten views: status text, type, plate, VIN, part count, order amount,
        // discount, pay type, amount paid, review.
        assertEquals("已评价 保养 粤C00001 " + o.str("vin") + " 2 ￥160 ￥10 微信 ￥150 很满意", text(detail, "tv_orderStatusText",
                "tv_status", "tv_carNo", "tv_vinNo", "tv_parts_num", "tv_ordermoney", "tv_youhui", "tv_paytype", "tv_truemoney", "tv_pingjia"));
        assertEquals("复制成功", tap(detail, "tv_copy"));
        // The copy button puts the order's VIN on the system clipboard.
        assertEquals(o.str("vin"), ((ClipboardManager) Robo.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Robo.click(detail, "tv_tel");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + o.str("phone"), dial.getAction() + " " + dial.getData());
        // The license-photo row has no photo for a walk-in order and only toasts.
        assertEquals("没有照片信息", tap(detail, "ll_xingshizheng"));
        ((GridView) Robo.view(detail, "gw")).performItemClick(null, 0, 0);
        assertEquals(photo, Robo.next(detail).getIntent().getStringExtra("phont_url"));

        Robo.click(detail, "tv_huifu");
        Activity reply = Robo.next(detail);
        assertEquals(Robo.fields(o, "orderNo", "userName"), text(reply, "tv_orderNo", "tv_carName"));
        // An empty reply is refused with a toast before anything is sent.
        assertEquals("请输入回复内容", tap(reply, "tv_sure"));
        Robo.type(reply, "edit_huifu", "感谢惠顾");
        Robo.click(reply, "tv_sure");
        // A sent reply gives result code 1, moves the order to type 8 and stores the text.
        assertEquals("回复成功 1 8 感谢惠顾", Robo.toast() + " " + shadowOf(reply).getResultCode() + " "
                + Robo.fields(o, "orderType", "reply"));
        assertEquals("商家已回复 感谢惠顾", text(detail("粤C00001"), "tv_orderStatusText", "tv_shangjia_huifu"));
    }

    @Test
    public void anOrderIsAcceptedStartedAndFinishedOnItsDetailAndRefusedOrFinishedOnAListRow() {
        shop();
        // Created in this order, so the records list them newest first: started, refused, booked.
        Rec booked = order("粤D00001", 0), refused = order("粤D00002", 0), started = order("粤D00003", 4);
        Activity records = Robo.open(main, "ll_menu7");
        Robo.search(records, "");
        // Row 1 is the refused order and row 0 the started one, from the newest-first order.
        Robo.row(Robo.rv(records), 1).findViewById(R.id.judan).performClick();
        assertEquals("拒单成功", Robo.toast());
        Robo.row(Robo.rv(records), 0).findViewById(R.id.done).performClick();
        assertEquals("完工 拒单 已预约", texts(Robo.rv(records), R.id.tv_orderStatusText));
        // Refusing sets type 1; finishing sets type 5 and fills outTime.
        assertEquals("1 5 true", Robo.fields(refused, "orderType") + " " + Robo.fields(started, "orderType") + " "
                + !started.str("outTime").isEmpty());
        Rec booked2 = order("粤D00004", 0);
        RecyclerView building = Robo.rv(Robo.open(main, "ll_menu4"));   // 施工工单
        assertEquals("粤D00004 粤D00001", plates(building));
        Robo.row(building, 0).findViewById(R.id.jiedan).performClick();
        // Accepting from the 施工工单 row sets the newest booking to type 2, while 粤D00001 stays
        // booked.
        assertEquals("接单成功 2 接单 已预约", Robo.toast() + " " + booked2.str("orderType") + " " + texts(building, R.id.tv_orderStatusText));

        Activity detail = detail("粤D00001");
        assertEquals("已预约", text(detail, "tv_orderStatusText"));
        Robo.click(detail, "tv_jiedan");
        // Accepting on the detail sets type 2 and reception 张三 but leaves comeTime empty, hence
        // the trailing space.
        assertEquals("接单 2 张三 ", text(detail, "tv_orderStatusText") + " "
                + Robo.fields(booked, "orderType", "reception", "comeTime"));
        Robo.click(detail, "tv_carin");
        // Car-in moves the order to type 4 and fills comeTime.
        assertEquals("开始施工 4 false", text(detail, "tv_orderStatusText") + " " + Robo.fields(booked, "orderType") + " "
                + booked.str("comeTime").isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);   // back from 领料: the details reload
        // Lets the reload triggered by the resume finish before the status is read again.
        Robo.settle();
        assertEquals("开始施工", text(detail, "tv_orderStatusText"));
        Robo.click(detail, "tv_wangong");
        assertEquals("完工 5", text(detail, "tv_orderStatusText") + " " + booked.str("orderType"));

        Rec booked3 = order("粤D00005", 0);
        Robo.click(main, "footer_2_linear");
        RecyclerView pending = tab("待处理");
        Robo.row(pending, 0).findViewById(R.id.judan).performClick();
        // After the refusal from the pending tab only 粤D00004 remains, since 粤D00001 is finished
        // and 粤D00005 refused.
        assertEquals("拒单成功 1 粤D00004", Robo.toast() + " " + booked3.str("orderType") + " " + plates(pending));
    }

    @Test
    public void partsIssuedToAStartedOrderLeaveTheStockAndDroppedOnesComeBack() {
        shop();
        Rec part = part(), o = order("粤E00001", 4);
        Activity detail = detail("粤E00001");
        Robo.click(detail, "tv_lingLiao");
        Activity add = Robo.next(detail);
        assertEquals("领取量 保养 粤E00001 王顾问", text(add, "tv_caigouliang_text", "type", "carNo", "people"));
        // With no staff yet, the picker only toasts.
        assertEquals("暂无领料人", tap(add, "people"));
        // The staff list is empty until a staff record is added directly to the shop.
        biz.staff().add(Rec.of("staffName", "李师傅", "staffPhone", "", "position", "03-01"));
        Robo.click(add, "people");
        Robo.pick(add, "李师傅");
        // Row 0 of the add page's 机油 tab is the part created above; its add button is tapped twice
        // for two units.
        View r = Robo.row(tab(add.getWindow().getDecorView(), ((FragmentActivity) add).getSupportFragmentManager(), "机油"), 0);
        r.findViewById(R.id.tv_add_show).performClick();
        r.findViewById(R.id.tv_add_show).performClick();
        Robo.click(add, "layout_title_function4");
        assertTrue(add.isFinishing());
        Rec out = Robo.last(Parts.stockOuts(biz)), line = (Rec) ((List<?>) o.get("partsList")).get(0);
        // Stock drops from 5 to 3, and the stock-out record names the picker and the order number.
        assertEquals("3 3 李师傅 工单" + o.str("orderNo"), part.num("inventory") + " "
                + Robo.fields(out, "stockRemovalType", "supplier", "remark"));
        // The order price becomes 10000 + 2 × 3000 = 16000 and the line keeps the amount 2.
        assertEquals("李师傅 16000 2", Robo.fields(o, "pickingName", "price") + " " + line.num("privateAmount"));
        Robo.back(detail, add);
        assertEquals("2", text(detail, "tv_parts_num"));

        Robo.click(detail, "tv_lingLiao");
        Activity again = Robo.next(detail);
        // Deletes the single picked line in the second list of the picking page, then submits.
        Robo.row(Robo.view(again, "layout2").findViewById(R.id.rv), 0).findViewById(R.id.tv_del).performClick();
        Robo.click(again, "layout_title_function4");
        assertTrue(again.isFinishing());
        // Dropping the line returns both units (stock back to 5), records a stock-in, empties the
        // part list and restores the price to 10000.
        assertEquals("5 领料退回 [] 10000", part.num("inventory") + " " + Robo.last(Parts.stockIns(biz)).str("enteringWarehouseType")
                + " " + o.get("partsList") + " " + o.num("price"));
    }

    @Test
    public void settlingChecksTheAmountsThenTakesTheDiscountAndPaymentIntoTheTakings() {
        shop();
        Rec o = order("粤F00001", 5);
        Activity settle = settlement("粤F00001");
        assertEquals("金额￥100", text(settle, "tv_price"));
        Robo.type(settle, "et_discountMoney", "1.234");
        // A discount with three decimals is rejected and the field is left empty.
        assertEquals("请输入正确的金额 ", Robo.toast() + " " + text(settle, "et_discountMoney"));
        Robo.type(settle, "et_discountMoney", "101");
        // A discount above the 100-yuan amount is rejected and the amount stays ￥100.
        assertEquals("请输入正确的优惠金额 金额￥100", Robo.toast() + " " + text(settle, "tv_price"));
        Robo.type(settle, "et_discountMoney", "100");
        Robo.click(settle, "tv_useTaocancard");
        // Once the discount covers the whole amount, package cards can no longer be applied.
        assertEquals("不能再使用套餐卡进行抵扣 金额￥0", Robo.toast() + " " + text(settle, "tv_price"));

        Robo.type(settle, "et_discountMoney", "8.8");                // the amount due is shown in whole yuan
        assertEquals("金额￥91", text(settle, "tv_price"));
        Robo.click(settle, "tv_fukuanfangshi");
        Robo.pick(settle, "现金");
        Robo.click(settle, "tv_jiesuan");
        // Result code 1314 comes back to the caller after a successful settlement.
        assertEquals("结算成功 1314", Robo.toast() + " " + shadowOf(settle).getResultCode());
        // 100 − 8.80 = 91.20 is stored as discountsMoney 880 and totalAmount 9100, paid by type 2
        // (cash).
        assertEquals("1 6 2 880 9100", Robo.fields(o, "status", "orderType", "payType", "discountsMoney", "totalAmount"));
        assertEquals("2 9100", Robo.fields(Robo.last(biz.takings()), "payType", "money"));
    }

    @Test
    public void cardUsesCoverTheOrderAtSettlementAndLeaveTheCard() {
        shop();
        Rec o = order("粤H00001", 5), card = card(o.str("phone"));
        Activity settle = settlement("粤H00001");
        Robo.click(settle, "tv_useTaocancard");
        Activity use = Robo.next(settle);
        // Confirming without a chosen card only toasts.
        assertEquals("请选择套餐卡", tap(use, "layout_title_function4"));
        Robo.search(use, "13000000000");   // after a search that finds nothing, a search shows its cards once
        Robo.search(use, o.str("phone"));
        Robo.search(use, o.str("phone"));
        // The repeated search leaves exactly the one card sold to this customer.
        assertEquals(1, Robo.rv(use).getAdapter().getItemCount());
        Robo.row(Robo.rv(use), 0).findViewById(R.id.ll_all).performClick();
        Activity about = Robo.next(use);
        // The card's detail page shows the project and its two remaining uses.
        assertEquals("保养卡 更换机油 剩余2次", text(about, "tv_card_name", "name1", "count1"));
        Robo.row(Robo.rv(use), 0).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(use, "layout_title_function4");
        Robo.back(settle, use);
        RecyclerView rv = (RecyclerView) Robo.view(settle, "rv2");
        // The chosen card line starts at zero uses.
        assertEquals("保养卡  更换机油  剩余2次 0", texts(rv, R.id.text) + " " + texts(rv, R.id.et_input));
        assertEquals("请至少使用一张套餐卡", tap(settle, "tv_jiesuan"));
        Robo.row(rv, 0).findViewById(R.id.tv_add_show).performClick();
        // One use covers the whole 100-yuan amount and sets the payment method to card deduction.
        assertEquals("金额￥0 套餐卡抵扣 1", text(settle, "tv_price", "tv_fukuanfangshi") + " " + texts(rv, R.id.et_input));
        Robo.row(rv, 0).findViewById(R.id.tv_add_show).performClick();
        // The order holds the project once, so a second use is refused.
        assertEquals("不能超过工单中该项目总次数", Robo.toast());
        int takings = biz.takings().size();
        assertEquals("结算成功", tap(settle, "tv_jiesuan"));
        // Settling by card alone records pay type 11 and amount 0, and adds no takings entry.
        assertEquals("11 0 " + takings, Robo.fields(o, "payType", "totalAmount") + " " + biz.takings().size());
        // The card's project drops from two remaining uses to one.
        assertEquals(1, ((Rec) ((List<?>) card.get("itemList")).get(0)).num("residueAmount"));
        Activity detail = detail("粤H00001");
        assertEquals("套餐卡抵扣 1", text(detail, "tv_paytype") + " " + ((RecyclerView) Robo.view(detail, "rv4")).getAdapter().getItemCount());

        // after a login elsewhere the customer's cards at settlement show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5("abc123", true));
        Robo.search(use, o.str("phone"));
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void aFinishedOrderGoesOnCreditWithOrWithoutTheCustomersSignature() throws IOException {
        shop();
        Rec plain = order("粤J00001", 5), signed = order("粤J00002", 5);
        Activity settle = settlement("粤J00001");
        assertEquals("挂账", text(settle, "layout_title_function4_text"));
        Robo.click(settle, "layout_title_function4");
        choose(1);
        // Choice 1 puts the order on credit without a signature, closes the page and sets
        // creditType "1".
        assertEquals("挂账成功 true 1", Robo.toast() + " " + settle.isFinishing() + " " + plain.str("creditType"));

        settle = settlement("粤J00002");
        Robo.click(settle, "layout_title_function4");
        // Choice 0 asks for a signature first, opening the signing page.
        choose(0);
        Activity pad = Robo.next(settle);
        Robo.sign(pad);
        Robo.back(settle, pad);
        // creditType stays "0" until the signed credit is recorded, so the test settles up to 300
        // times while waiting.
        for (int i = 0; i < 300 && signed.str("creditType").equals("0"); i++) Robo.settle();
        assertEquals("挂账成功", Robo.toast());
        // The stored signature URL must serve an image of more than 100 bytes.
        assertTrue(new URL(signed.str("creditSignature")).openStream().readAllBytes().length > 100);

        assertEquals("粤J00002 粤J00001", plates(Robo.rv(Robo.open(main, "ll_menu9"))));
        settle = settlement("粤J00002");
        // A signed credit order relabels the title button, which then opens the signature image.
        assertEquals("挂账签名", text(settle, "layout_title_function4_text"));
        Robo.click(settle, "layout_title_function4");
        assertEquals(signed.str("creditSignature"), Robo.next(settle).getIntent().getStringExtra("phont_url"));
        Robo.click(settlement("粤J00001"), "layout_title_function4");
        // The unsigned credit order has no image to show, so its button only toasts.
        assertEquals("客户未签名", Robo.toast());
    }

    @Test
    public void theVinLookupWaitsForMembershipThenAnswersFromTheVinAndTheStoredCar() {
        shop();
        String vin = order("粤L00001", 4).str("vin");
        Activity query = Robo.open(main, "ll_menu8");
        Robo.type(query, "vin_edit", vin);
        Robo.click(query, "tv_search1");
        // Without membership the lookup only shows the membership tip.
        assertEquals(query.getString(R.string.vip_tip), Robo.toast());
        biz.extendVip(12);
        // Logs in again after the membership is extended, replacing main so the later helpers use
        // the new session.
        main = Robo.login(phone, "abc123");
        query = Robo.open(main, "ll_menu8");
        // Each pair is the typed text and its toast: an empty field, an 11-character prefix, and a
        // 17-character VIN unknown to the backend.
        String[][] steps = {{"", "请输入VIN码"}, {"LSVAU2180N2", "请输入正确的VIN码"}, {"WDB12345678901234", "未查询到该VIN码的车辆信息"}};
        for (String[] s : steps) {
            Robo.type(query, "vin_edit", s[0]);
            Robo.click(query, "tv_search1");
            assertEquals(s[1], Robo.toast());
        }
        assertTrue(Robo.view(query, "ll_carInfo").getVisibility() != View.VISIBLE);
        Robo.type(query, "vin_edit", vin);
        Robo.click(query, "tv_search1");
        assertEquals(View.VISIBLE, Robo.view(query, "ll_carInfo").getVisibility());
        // The VIN of the stored order answers with the maker, brand, model and year.
        assertEquals("上汽大众 大众 大众朗逸 2022年", text(query, "tv_changjia_name", "tv_pinpai", "tv_chexing_name", "tv_shangshi_year"));
    }

    @Test
    public void onlyTechniciansChangeAnOrdersStateAndOnlyFinanceSettlesIt() {
        shop();
        Rec booked = order("粤M00001", 0);
        order("粤M00002", 5);
        // Staff positions "01" and "03" are an adviser and a technician, and each logs in with the
        // password "123456".
        String adviser = staff("01"), technician = staff("03");
        for (String who : new String[]{adviser, technician}) {
            main = Robo.login(who, "123456");
            Activity records = Robo.open(main, "ll_menu7");
            Robo.search(records, "粤M00001");
            Robo.row(Robo.rv(records), 0).findViewById(R.id.jiedan).performClick();
            // Only the technician's accept goes through (type 2); the adviser's is refused and the
            // order stays at type 0.
            assertEquals(who.equals(adviser) ? "您没有访问权限 0" : "接单成功 2", Robo.toast() + " " + booked.str("orderType"));
            Activity settle = settlement("粤M00002");
            for (String button : new String[]{"tv_jiesuan", "layout_title_function4", "tv_useTaocancard"}) {
                Robo.click(settle, button);
                assertEquals(button, "您没有访问权限", Robo.toast());
            }
            // None of the three settlement buttons opens a page for either role.
            assertNull(Robo.next(settle));
        }
    }

    @Test
    public void theCountButtonsStopAtTheirLimits() {
        Counts counts = new Counts();
        EventBus.getDefault().register(counts);
        TextView tv = new TextView(Robo.app());
        Context c = Robo.app();
        // Each row holds the starting text, the int and flag passed in, the ChangeEvent count
        // expected (null when none is posted) and the toast expected; the upper bound passed is 2,
        // so "2" with 1 meets the limit.
        Object[][] dikou = {{"2", 1, true, null, "套餐卡中该项目数量不足"}, {"1", 1, true, 2, null}, {"0", 0, true, null, null},
                {"1", 0, true, 0, null}, {"x", 1, true, null, "数字不存在或非法"}};   // the card rows' buttons (floor 0)
        for (Object[] d : dikou) {
            counts.last = null;
            tv.setText((String) d[0]);
            Method.dikouJiaJian(tv, 0, (Integer) d[1], 2, c, (Boolean) d[2]);
            assertEquals(d[0] + "/" + d[1], d[3], counts.last);
            // These calls never change the text view itself; only events and toasts differ.
            assertEquals(d[0], tv.getText().toString());
            if (d[4] != null) assertEquals(d[4], Robo.toast());
        }
        // Unregistered before the second table, so those calls are not recorded by counts.
        EventBus.getDefault().unregister(counts);
        // Each row holds the starting text, the int and flag passed in, the text expected
        // afterwards and the toast expected; e.g. "9" with 1 becomes "10", and an empty text is
        // reset to "1".
        Object[][] plus = {{"0", 0, true, "0", "数值不可以小于0"}, {"1", 0, false, "1", "数值不可以小于1"}, {"1", 0, true, "0", null},
                {"9", 1, false, "10", null}, {"", 1, true, "1", "数字不存在或非法,重置为1"}};
        for (Object[] p : plus) {
            tv.setText((String) p[0]);
            Method.numPlusReduceAndChangeTv(tv, (Integer) p[1], c, (Boolean) p[2]);
            assertEquals(p[3], tv.getText().toString());
            if (p[4] != null) assertEquals(p[4], Robo.toast());
        }
    }

    /**
     * Records the count of the last ChangeEvent posted on the default EventBus while registered.
     */
    public static class Counts {
        Integer last;

        @Subscribe
        public void on(ChangeEvent e) {
            last = e.getCount();
        }
    }

    // ---- helpers ----

    /** A shop signed up, its owner logged in, with one usable 保养 project of 100 yuan. */
    private void shop() {
        // The phone comes from the shared serial, so each call makes a shop no earlier test used.
        phone = String.format("1380008%04d", ++serial);
        main = Robo.owner(phone, "abc123");
        biz = Robo.backend().businessByPhone(phone);
        // The project mold looked up for category "3" named 保养; orders and cards use it.
        mold = Robo.moldId("3", "保养");
        // The price "10000" is shown as ￥100 on the settlement page.
        call("AddItem", "moldId", mold, "itemName", "更换机油", "itemTime", "1", "itemPrice", "10000");
        item = Robo.last(Projects.items(biz)).num("itemId");
        // The new project is approved so orders can use it.
        Projects.approveItem(Robo.backend(), biz.businessId, item, true);
    }

    /** An order of the project in a state: walk-in from 4, else booked by the customer; moved on as the app moves it. */
    private Rec order(String plate, int state) {
        // Customer phone and VIN share one serial; "LSVAU2180N2" plus six digits gives a
        // 17-character VIN.
        String user = String.format("1390008%04d", ++serial), vin = String.format("LSVAU2180N2%06d", serial);
        Rec o;
        // States 4 and above start as walk-in orders entered by the shop, the others as customer
        // bookings.
        if (state >= 4) {
            call("EnterOrder", "moldId", mold, "userName", "车主" + serial, "phone", user, "carNo", plate,
                    "vin", vin, "carType", "大众朗逸", "reception", "王顾问", "itemList", List.of(Map.of("itemId", item, "itemAmount", 1)));
            o = Robo.last(biz.table("workOrders", "workOrderId"));
        } else {
            o = WorkOrderFlow.book(Robo.backend(), biz.businessId, mold, "车主" + serial, user, plate, item);
        }
        String id = id(o);
        // The steps below are cumulative; state 7, for example, finishes the order, pays 100 yuan
        // by type 2 and adds a review.
        if (state == 1) call("RefuseWorkOrder", "workOrderId", id);
        if (state == 2) call("AcceptWorkOrder", "workOrderId", id, "reception", "王顾问");
        if (state >= 5) call("ModWorkOrderType", "workOrderId", id, "orderType", 5);
        if (state >= 6) pay(id, 2, "10000", "0");
        if (state >= 7) WorkOrderFlow.review(Robo.backend(), biz.businessId, o.num("workOrderId"), "很满意");
        if (state == 8) call("AddReply", "workOrderId", id, "reply", "谢谢");
        return o;
    }

    /**
     * Adds a part in stock 5, priced 10 yuan cost and 30 yuan selling, and returns its record.
     */
    private Rec part() {
        call("AddParts", "moldId", Robo.moldId("2", "机油"), "partsCode", "JY01", "partsName", "机油滤芯", "accessPrice", "1000",
                "sellingPrice", "3000", "inventory", "5");
        return Robo.last(Parts.parts(biz));
    }

    private static List<Map<String, Object>> lines(Rec part, int amount) {
        // A single part line of the given amount, as the picking call expects.
        return List.of(Map.of("partsId", part.num("partsId"), "privateAmount", amount));
    }

    /** A card of two uses of the project sold to the customer (test code makes the shop paid for it). */
    private Rec card(String customer) {
        // Extends the shop's membership before the card is added and sold.
        biz.extendVip(12);
        // The card covers the project twice and costs 300 yuan.
        call("AddBusinessCardBs", "cardName", "保养卡", "price", 30000, "itemList", List.of(Map.of("itemId", item, "amount", 2)));
        long cardId = Robo.last(Projects.cards(biz)).num("cardId");
        Projects.approveCard(Robo.backend(), biz.businessId, cardId, true);
        call("BusinessCardSellBs", "cardId", cardId, "userName", "车主", "phone", customer, "payType", "2");
        return Robo.last(Projects.userCards(biz));
    }

    private void pay(String id, int payType, String receivable, String discount) {
        // Amounts are passed as strings; the order's id selects it.
        call("XjPayBs", "workOrderId", id, "payType", payType, "receivableMoney", receivable, "discountsMoney", discount);
    }

    private void call(String endpoint, Object... keyValues) {
        // Every backend call is made for the shop of the current test.
        Robo.call(biz, endpoint, keyValues);
    }

    private String staff(String position) {
        String p = String.format("1370008%04d", ++serial);
        // The stored password is the md5 of "123456" with an empty token; the returned phone is
        // the login name.
        biz.staff().add(Rec.of("staffPhone", p, "password", Backend.md5("123456"), "token", "", "staffName", "员工", "position", position));
        return p;
    }

    /** The order's detail, from its row of 服务记录. */
    private Activity detail(String plate) {
        Activity records = Robo.open(main, "ll_menu7");
        Robo.search(records, plate);
        Robo.pause();
        // Row 0 is the order found by the plate search.
        Robo.row(Robo.rv(records), 0).findViewById(R.id.ll_all).performClick();
        Activity detail = Robo.next(records);
        assertTrue(detail instanceof WorkorderDetailsActivity);
        return detail;
    }

    /** The order's 结算单, from its row of 未结算工单. */
    private Activity settlement(String plate) {
        Activity unsettled = Robo.open(main, "ll_menu3");
        RecyclerView rv = Robo.rv(unsettled);
        // Finds the row whose plate matches, since the unsettled list may hold several orders.
        Robo.row(rv, List.of(plates(rv).split(" ")).indexOf(plate)).findViewById(R.id.tv_settlementOrder).performClick();
        Activity settle = Robo.next(unsettled);
        assertTrue(settle instanceof SettlementOrderActivity);
        return settle;
    }

    private static String id(Rec order) {
        return order.str("workOrderId");
    }

    /** Taps a view; the toast shown last. */
    private static String tap(Activity a, String idName) {
        Robo.click(a, idName);
        return Robo.toast();
    }

    private static String text(Activity a, String... idNames) {
        // Joins the texts of the named views in order, so text(a, "x", "y") gives "X Y".
        List<String> out = new ArrayList<>();
        for (String id : idNames) out.add(Robo.text(a, id));
        return String.join(" ", out);
    }

    private static String texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // A list without an adapter gives an empty string.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) Robo.row(rv, i).findViewById(id)).getText().toString());
        }
        return String.join(" ", out);
    }

    private static String plates(RecyclerView rv) {
        // Strips the label prefix so only the plates are left.
        return texts(rv, R.id.carNo).replace("车牌号：", "");
    }

    private RecyclerView tab(String title) {
        // The work-order tabs live in the HomeFragment2 of the main activity.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) return tab(f.getView(), f.getChildFragmentManager(), title);
        }
        throw new AssertionError("no 工单 tab");
    }

    private static RecyclerView tab(View root, FragmentManager fm, String title) {
        ViewPager pager = root.findViewById(R.id.viewpage_vp);
        // Selects the page with that title so its fragment and view exist before they are
        // searched.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) if (title.equals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i);
        Robo.settle();
        for (Fragment f : fm.getFragments()) {
            // Picks the page fragment whose "data_bean" argument carries the title and returns its
            // list.
            if (f.getView() != null && f.getArguments() != null
                    && title.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getTitle())) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(title);
    }

    private static void choose(int position) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        Robo.settle();
    }

}
