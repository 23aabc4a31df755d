/*
 * Robolectric tests that drive the customer, card and order screens, the promotion tab with its
 * audit form and map, and the store profile screen, then check both what the screens show and what
 * the backend record holds. Each test calls shop(), which signs a new phone in as owner and keeps
 * that shop's backend record in biz; catalogue(), sell(), order() and settleWithCard() then create
 * data through Robo.call and the Projects helpers. Tests that change the backend behind the app
 * call relogin() before opening the screens again.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.KeHuListActivity;
import com.activity.workorder.WorkorderDetailsActivity;
import com.bean.my.ProjectManageDetailsListBean;
import com.global.Method;
import com.fragment.HomeFragment3;
import com.utils.SpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Business;
import server.Projects;
import server.Rec;

/** Customers, store promotion and the store profile, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomersPromotionTest {
    /**
     * Password of every shop and staff account here; logins posted past the app send it as
     * Method.md5(PW, true).
     */
    private static final String PW = "abc123";
    /**
     * Static and never reset, so phone() gives each test of the run its own number.
     */
    private static int serial;
    /**
     * Set by shop() and replaced by a staff phone in one test; relogin() logs in with whatever it
     * holds.
     */
    private String phone;
    /**
     * Backend record of the current shop, read after UI steps to see what the app stored.
     */
    private Business biz;

    /**
     * 李四 holds the one card, with one wash paid by it and one not; 王五 has an order but no card.
     */
    @Test
    public void customerCardsAndTheirOrders() {
        Activity main = shop();
        long[] shop = catalogue();
        long payCardId = sell(shop[1], "李四", "13911110001", "豫G11111");
        // Settling deducts one of the card's 3 uses, which the order list later shows as 2
        // remaining.
        Rec used = settleWithCard(wash(shop[0], "李四", "13911110001", "豫G11111"), payCardId, shop[0]);
        wash(shop[0], "李四", "13911110001", "豫G11111");
        wash(shop[0], "王五", "13911110002", "豫G11112"); // a customer without a card

        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_kehu_manage");
        Activity list = Robo.next(main);
        // Only customers holding a card are listed: 李四 yes, 王五 no, so one row, whose status text
        // is the phone.
        assertEquals(1, Robo.rv(list).getAdapter().getItemCount());
        assertEquals("13911110001", Robo.text(row(list, 0), R.id.tv_status_text));
        // 王五 holds no card, so searching for his name finds nothing.
        Robo.search(list, "王");
        assertEquals("暂无数据", Robo.toast());
        Robo.search(list, "1110001");
        assertEquals("李四", Robo.text(row(list, 0), R.id.tv_code));

        tap(row(list, 0), R.id.ll_all);
        Activity cards = Robo.next(list);
        assertEquals("洗车卡", Robo.text(row(cards, 0), R.id.title));
        tap(row(cards, 0), R.id.ll_all);
        Activity orders = Robo.next(cards);
        // Two rows: row 0 carries the card's counts and row 1 the order paid with it; the second
        // wash, not paid by card, is not among them.
        assertEquals(2, Robo.rv(orders).getAdapter().getItemCount());
        assertEquals("共3次 剩余2次", Robo.text(row(orders, 0), R.id.count1));
        assertEquals("车牌号：豫G11111", Robo.text(row(orders, 1), R.id.carNo));
        tap(row(orders, 1), R.id.ll_all);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(WorkorderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with the order's workOrderId as its int extra id.
        assertEquals(used.num("workOrderId"), detail.getIntExtra("id", -1));

        // after a login elsewhere the VIP customer list shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PW, true));
        Robo.search(list, "1110001");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    /**
     * 赵六 has a repair order with a VIN, a wash on another plate without one, and a card sold with
     * no plate.
     */
    @Test
    public void customerCarsOrdersByVinAndCardsByPhone() {
        shop();
        long[] shop = catalogue();
        Rec repair = order("EnterOrder", shop[0], "赵六", "13911120001", "豫G22222", "LFV2A21K0G1234567");
        Rec wash = wash(shop[0], "赵六", "13911120001", "豫G33333");
        sell(shop[1], "赵六", "13911120001", "");

        // 赵六 is the shop's only card holder, so he is row 0.
        Activity list = Robo.start(KeHuListActivity.class, new Intent());
        tap(row(list, 0), R.id.ll_all);
        Activity cars = Robo.next(list);
        assertEquals("赵六", Robo.text(cars, "layout_title_title"));
        // Two cars, one per order; the card sale with an empty plate adds none.
        assertEquals(2, Robo.rv(cars).getAdapter().getItemCount());
        assertEquals("车架号：LFV2A21K0G1234567", Robo.text(row(cars, 1), R.id.title2));
        tap(row(cars, 1), R.id.ll_all);
        // A car with a VIN lists its orders by VIN, here only the repair order, under its plate as
        // title.
        Activity byVin = Robo.next(cars);
        assertEquals("豫G22222", Robo.text(byVin, "layout_title_title"));
        assertEquals(1, Robo.rv(byVin).getAdapter().getItemCount());
        tap(row(byVin, 0), R.id.ll_all);
        assertEquals(repair.num("workOrderId"), shadowOf(byVin).getNextStartedActivity().getIntExtra("id", -1));
        // a car without a VIN: its orders by plate
        assertEquals("豫G33333", Robo.text(row(cars, 0), R.id.title));
        tap(row(cars, 0), R.id.ll_all);
        Activity noVin = Robo.next(cars);
        assertEquals(1, Robo.rv(noVin).getAdapter().getItemCount());
        tap(row(noVin, 0), R.id.ll_all);
        assertEquals(wash.num("workOrderId"), shadowOf(noVin).getNextStartedActivity().getIntExtra("id", -1));

        // The title button opens the customer's cards, found although the card was sold with no
        // plate.
        Robo.click(cars, "layout_title_function4");
        Activity cards = Robo.next(cars);
        assertEquals(1, Robo.rv(cards).getAdapter().getItemCount());
        assertEquals("洗车卡", Robo.text(row(cards, 0), R.id.title));

        // after a login elsewhere the customer's cards show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PW, true));
        Robo.open(cars, "layout_title_function4");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    /**
     * The store is unaudited at first, so the promotion tab opens a tip screen whose 下一步 leads to
     * the audit form.
     */
    @Test
    public void promotionIsAppliedForAndTheStoreSubmittedForAudit() throws IOException {
        Activity main = shop();
        Robo.click(main, "footer_3_linear");
        Activity tip = Robo.next(main);
        Robo.click(tip, "tv1");
        Activity web = Robo.next(tip);
        assertEquals("file:////android_asset/Extension.html",
                shadowOf((WebView) Robo.view(web, "webview")).getLastLoadedUrl());
        // With only the box's image clicked, 下一步 is refused; once its text is clicked too, the
        // form opens.
        Robo.click(tip, "iv_agreementLeftBox");
        Robo.click(tip, "tv_next");
        assertEquals("您还没有同意青途养车协议", Robo.toast());
        Robo.click(tip, "tv_agreementLeftBox");
        Robo.click(tip, "tv_next");
        Activity form = Robo.next(tip);
        // The form starts with the shop's stored address.
        assertEquals("测试路1号", Robo.text(form, "address"));

        // the images are checked first, in the order of the form; then the last empty text wins
        String[] slots = {"imageview1", "imageview2", "imageview3", "imageview5", "imageview6", "imageview7"};
        String[] missing = {"法人身份证正面", "法人身份证反面", "营业执照", "店内环境照图还未全部", "店内环境照图还未全部",
                "店内环境照图还未全部"};
        // Each submit reports the first empty image slot, then that slot is filled; the three
        // documents get 图片还未选择 and the shop photos 选择, e.g. i = 3 gives 店内环境照图还未全部选择.
        for (int i = 0; i < slots.length; i++) {
            Robo.click(form, "change");
            assertEquals(missing[i] + (i < 3 ? "图片还未选择" : "选择"), Robo.toast());
            pickImage(form, slots[i], false);
        }
        Robo.click(form, "change");
        assertEquals("请选择门店地址", Robo.toast());
        // The time row opens two pickers in turn, start then end; each is confirmed and settled
        // before the next is read.
        Robo.click(form, "time");
        for (int[] t : new int[][]{{9, 0}, {21, 30}}) {
            TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
            d.updateTime(t[0], t[1]);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Robo.settle();
        }
        assertEquals("09:00-21:30", Robo.text(form, "time"));
        Activity map = map(form);
        // Confirming with nothing tapped returns the located fix, which the form shows to six
        // decimals.
        Robo.click(map, "layout_title_function4");
        Robo.back(form, map);
        assertEquals("35.300000,113.900000", Robo.text(form, "address"));
        Robo.click(form, "change");
        assertEquals("请输入公司全称", Robo.toast());
        Robo.type(form, "gs_name_edit", "新乡青途汽车服务有限公司");
        // One switch click before submitting; the record then holds receiving 1 and shuttle 2.
        Robo.click(form, "switch1");
        Robo.click(form, "change");

        assertEquals("提交成功，请等待平台审核", Robo.toast());
        // 1314 is the result code the form finishes with on success, as the map's is on
        // confirming.
        assertEquals(1314, shadowOf(form).getResultCode());
        // 0 marks a store under review; approval makes it 1, as the audit-status test shows.
        assertEquals("0", biz.businessAudit);
        assertEquals("35.3", biz.latitude);
        assertEquals("09:00", biz.audit.str("businessStartTime"));
        assertEquals("1", biz.audit.str("receiving"));
        assertEquals("2", biz.audit.str("shuttle"));
        assertEquals(3, ((List<?>) biz.audit.get("shopImage")).size());
        // The uploaded back of the ID is fetched from its stored URL and must match the size of
        // the PNG the picker supplied.
        try (InputStream in = new URL(biz.audit.str("idNoBack")).openStream()) {
            assertEquals(Robo.PNG.length, in.readAllBytes().length);
        }
        // under review: the tip's 下一步 goes no further
        Robo.click(tip, "tv_next");
        assertEquals("门店信息审核中", Robo.toast());
        assertNull(shadowOf(tip).getNextStartedActivity());
    }

    /**
     * The map is reached from the audit form opened directly, first with location refused, then
     * allowed.
     */
    @Test
    public void mapReturnsTheLocatedTappedOrTypedPlace() {
        shop();
        Activity form = Robo.start(com.activity.tuiguang.TuiGuangMarketDetailActivity.class, new Intent());
        // location refused: no place until one is tapped or found
        Robo.click(form, "address");
        Activity map = Robo.next(form);
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers the map's own permission request with a denial for each permission asked.
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Robo.settle();
        assertEquals("请开启定位权限，关闭定位权限，您将不能选择门店地址！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Robo.click(map, "layout_title_function4");
        assertEquals("请选择地址！", Robo.toast());
        // Without a place the confirm button only toasts and the map stays open.
        assertFalse(map.isFinishing());

        map = map(form);
        // a tapped point is turned into its address
        View mv = Robo.view(map, "bmapView");
        // A point 100 px right of the map view's centre; down and up at the same spot 10 ms apart
        // form a tap.
        float x = mv.getWidth() / 2f + 100, y = mv.getHeight() / 2f;
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Robo.settle();
        // a suggestion for what was typed is picked
        Robo.type(map, "start_edit", "红旗区人民政府");
        // Row 0 of the suggestions shown for the typed text.
        tap(row(map, 0), R.id.ll_all);
        Robo.click(map, "layout_title_function4");
        assertEquals(1314, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        Robo.back(form, map);
        // The form takes the address straight from the map's result intent.
        assertEquals(result.getStringExtra("address"), Robo.text(form, "address"));
    }

    /**
     * The audit is submitted through the backend, then approved, then rejected, checking the tab
     * and form in each state.
     */
    @Test
    public void promotionScreensFollowTheAuditStatus() {
        shop();
        // One file URL on the backend serves for every picture of the audit.
        String file = Robo.backend().url() + "files/x.png";
        Robo.call(biz, "BusinessAudit", "businessStartTime", "08:00", "businessEndTime", "18:00", "corporateName", "青途",
                "idNoFront", file, "idNoBack", file, "businessLicenseImage", file, "shopImage", Arrays.asList(file, file, file),
                "receiving", "1", "shuttle", "2", "address", "新乡", "longitude", "113.9", "latitude", "35.3");
        // approved: the store's details open from the promotion tab; changing them asks first and pauses promotion
        Robo.backend().approveAudit(biz.businessId);
        // The approval happened behind the app, so it logs in again before the tab is used.
        Activity main = relogin();
        Robo.click(main, "footer_3_linear");
        Fragment tab = fragment(main, HomeFragment3.class);
        tab.getView().findViewById(R.id.layout_title_function4).performClick();
        Activity form = Robo.next(main);
        assertEquals("修改信息", Robo.text(form, "change"));
        assertEquals("青途", Robo.text(form, "gs_name_edit"));
        Robo.click(form, "change");
        // Still 1: the click only asks; the positive button submits and the status falls back to
        // 0.
        assertEquals("1", biz.businessAudit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.settle();
        assertEquals("0", biz.businessAudit);
        assertTrue(form.isFinishing());
        // under review: the tab's 门店信息 only tells so
        tab.getView().findViewById(R.id.layout_title_function4).performClick();
        assertEquals("门店信息审核中", Robo.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // rejected: the form offers 提交审核 and submits the stored details again without asking
        Robo.backend().rejectAudit(biz.businessId);
        main = relogin();
        Robo.click(main, "footer_3_linear");
        // Rejected, the tab goes straight to the form with no tip screen in between.
        form = Robo.next(main);
        assertEquals("提交审核", Robo.text(form, "change"));
        Robo.click(form, "change");
        assertEquals("0", biz.businessAudit);
        // The app also keeps the status in its qtyc preferences.
        assertEquals("0", SpUtil.spGet(Robo.app(), "qtyc", "userAuditStatus", ""));
    }

    /**
     * Besides the approved 精洗 and its card, a second project 打蜡 is added and rejected before the
     * audit is approved.
     */
    @Test
    public void approvedStorePromotesProjectsAndCards() {
        shop();
        long[] shop = catalogue();
        Robo.call(biz, "AddItem", "moldId", Robo.moldId("3", "洗车"), "itemName", "打蜡", "itemPrice", "8000", "itemTime", "40");
        long rejected = Robo.last(Projects.items(biz)).num("itemId");
        Projects.approveItem(Robo.backend(), biz.businessId, rejected, false);
        Robo.backend().approveAudit(biz.businessId);
        Activity main = relogin();
        Robo.click(main, "footer_3_linear");
        // The promotion tab's child fragments: 0 lists projects, 1 cards.
        List<Fragment> tabs = fragment(main, HomeFragment3.class).getChildFragmentManager().getFragments();
        Fragment items = tabs.get(0);

        // projects: the approved one goes offline and back online; the rejected one is edited and resubmitted
        assertEquals("审核通过", Robo.text(child(items, 0), R.id.tv_shenheStatus));
        assertEquals("下线", Robo.text(child(items, 0), R.id.tv_updownShelves));
        tap(child(items, 0), R.id.tv_updownShelves);
        assertEquals("下线成功", Robo.toast());
        // Status 2 means offline and 1 online, for projects and cards alike.
        assertEquals("2", Projects.item(biz, shop[0]).str("status"));
        assertEquals("下线中", Robo.text(child(items, 0), R.id.tv_shenheStatus));
        assertEquals("重新上线", Robo.text(child(items, 0), R.id.tv_updownShelves));
        tap(child(items, 0), R.id.tv_updownShelves);
        assertEquals("上线成功", Robo.toast());
        assertEquals("1", Projects.item(biz, shop[0]).str("status"));
        tap(child(items, 0), R.id.tv_relation_parts);
        assertEquals(shop[0], shadowOf(main).getNextStartedActivity().getIntExtra("projectId", -1));
        assertEquals("审核失败", Robo.text(child(items, 1), R.id.tv_shenheStatus));
        // On a rejected project the same button opens resubmission, carrying the item as a
        // serializable bean.
        tap(child(items, 1), R.id.tv_updownShelves);
        Intent resubmit = shadowOf(main).getNextStartedActivity();
        assertEquals("重新提交项目", resubmit.getStringExtra("pageTitle"));
        assertEquals(rejected, ((ProjectManageDetailsListBean.ItemListBean) resubmit.getSerializableExtra("databean")).getItemId());

        // cards: off sale and on again
        RecyclerView cards = tabs.get(1).getView().findViewById(R.id.rv);
        assertEquals("下架 上架", Robo.text(Robo.row(cards, 0), R.id.tv_down) + " " + Robo.text(Robo.row(cards, 0), R.id.tv_up));
        tap(Robo.row(cards, 0), R.id.tv_down);
        assertEquals("下架成功", Robo.toast());
        assertEquals("2", Projects.card(biz, shop[1]).str("status"));
        tap(Robo.row(cards, 0), R.id.tv_up);
        assertEquals("上架成功", Robo.toast());
        assertEquals("1", Projects.card(biz, shop[1]).str("status"));
    }

    /**
     * The owner changes names, address, main business and doorway picture; the record and saved
     * preferences must follow.
     */
    @Test
    public void storeProfileIsEdited() {
        Activity main = shop();
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_mendianziliao");
        Activity store = Robo.next(main);
        assertEquals("测试门店", Robo.text(store, "name"));
        assertEquals("张三", Robo.text(store, "fzr_name"));
        assertEquals("保养", Robo.text(store, "master_yewu"));

        Robo.click(store, "master_yewu");
        Activity select = Robo.next(store);
        ListView list = (ListView) Robo.view(select, "mmlissstvioew");
        // getView with no convertView builds each row fresh, and its m_title is clicked.
        for (int i : new int[]{0, 2}) list.getAdapter().getView(i, null, list).findViewById(R.id.m_title).performClick();
        Robo.click(select, "mm_queDing");
        Robo.back(store, select);
        // The chosen business types come back joined with a hyphen.
        assertEquals("洗车-保养", Robo.text(store, "master_yewu"));
        Robo.type(store, "name", "青途汽修");
        Robo.type(store, "address", "新乡市红旗区1号");
        Robo.type(store, "fzr_name", "李经理");
        // The doorway slot goes through its menu before the picker.
        pickImage(store, "imageview4", true);
        Robo.click(store, "change");

        assertEquals("修改成功", Robo.toast());
        assertTrue(store.isFinishing());
        assertEquals("青途汽修", biz.storeName);
        assertEquals("新乡市红旗区1号", biz.address);
        assertEquals("洗车-保养", biz.type);
        assertTrue(biz.doorwayImage, biz.doorwayImage.startsWith(Robo.backend().url() + "files/"));
        // The app keeps the new name and photo in its qtyc preferences too.
        assertEquals("青途汽修", SpUtil.spGet(Robo.app(), "qtyc", "spSaveLoginStoreName", ""));
        assertEquals(biz.doorwayImage, SpUtil.spGet(Robo.app(), "qtyc", "spSavehomePhoto", ""));
    }

    /**
     * The profile refuses to save without the store name or owner, and is refused to staff.
     */
    @Test
    public void storeProfileNeedsItsNamesAndTheOwner() {
        Activity main = shop();
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_mendianziliao");
        Activity store = Robo.next(main);
        Robo.type(store, "name", "");
        Robo.click(store, "change");
        assertEquals("请输入门店名称", Robo.toast());
        Robo.type(store, "fzr_name", "");
        // Both fields are empty now, and the owner's message is the one shown.
        Robo.click(store, "change");
        assertEquals("请输入负责人姓名", Robo.toast());
        // Nothing reached the backend and the screen stays open.
        assertEquals("测试门店", biz.storeName);
        assertFalse(store.isFinishing());

        // a staff member, whatever the position, is turned away
        phone = phone();
        // A staff account added straight into the backend record, holding positions 01 to 05.
        biz.staff().add(Rec.of("staffPhone", phone, "password", Method.md5(PW, true), "token", "", "staffName", "小王",
                "position", "01-02-03-04-05"));
        main = relogin();
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_mendianziliao");
        // The shop's phone now belongs to staff, so 门店资料 is refused without opening anything.
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** A shop (phone of this class's range) logged in as its owner, pictures allowed; the main screen. */
    private Activity shop() {
        // A new phone each call, so each test works on a fresh shop.
        phone = phone();
        Activity main = Robo.owner(phone, PW);
        biz = Robo.backend().businessByPhone(phone);
        // Camera and storage are granted ahead, so picking pictures meets no permission prompt.
        shadowOf((Application) Robo.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return main;
    }

    private static String phone() {
        // The first call gives 13800001101, the next 13800001102; four digits hold until serial
        // 8899.
        return String.format("1380000%04d", 1100 + ++serial);
    }

    private Activity relogin() {
        // Used after the backend changed behind the app, or after phone switched to a staff
        // account.
        return Robo.login(phone, PW);
    }

    /** Paid up by test code; an approved online project 精洗 and a card of it, 3 uses: {itemId, cardId}. */
    private long[] catalogue() {
        // Paid up for 12 before items are added; the new item and card are taken as the last of
        // their lists.
        biz.extendVip(12);
        Robo.call(biz, "AddItem", "moldId", Robo.moldId("3", "洗车"), "itemName", "精洗", "itemPrice", "5000", "itemTime", "30");
        long itemId = Robo.last(Projects.items(biz)).num("itemId");
        Projects.approveItem(Robo.backend(), biz.businessId, itemId, true);
        // One card holding the project three times, the 3 uses the card tests count down.
        Robo.call(biz, "AddBusinessCardBs", "cardName", "洗车卡", "price", "30000",
                "itemList", Arrays.asList(Rec.of("itemId", itemId, "amount", 3)));
        long cardId = Robo.last(Projects.cards(biz)).num("cardId");
        Projects.approveCard(Robo.backend(), biz.businessId, cardId, true);
        return new long[]{itemId, cardId};
    }

    /** Sells the card to a customer in the shop; returns its payCardId. */
    private long sell(long cardId, String name, String phone, String plate) {
        // The new card is taken as the last of the shop's customer cards.
        Robo.call(biz, "BusinessCardSellBs", "cardId", cardId, "userName", name, "phone", phone, "carNo", plate, "payType", 2);
        return Robo.last(Projects.userCards(biz)).num("payCardId");
    }

    private Rec wash(long itemId, String name, String phone, String plate) {
        return order("CarWashWorkOrder", itemId, name, phone, plate, "");
    }

    /** An order of one project, opened as the order screens open it; returns the stored order. */
    private Rec order(String endpoint, long itemId, String name, String phone, String plate, String vin) {
        // Both endpoints take the same fields: mold 3 / 洗车, reception 张三 and one unit of one item;
        // the new order is the last row of workOrders.
        Robo.call(biz, endpoint, "moldId", Robo.moldId("3", "洗车"), "userName", name, "phone", phone, "carNo", plate, "vin", vin,
                "reception", "张三", "itemList", Arrays.asList(Rec.of("itemId", itemId, "itemAmount", 1)));
        return Robo.last(biz.table("workOrders", "workOrderId"));
    }

    /** The order settled with one use of the card's project deducted (what settlement stores). */
    private Rec settleWithCard(Rec order, long payCardId, long itemId) {
        // The backend deduction comes first; the order is then given type 6, status 1 and one
        // card-use entry.
        Projects.deduct(biz, payCardId, itemId, 1);
        return order.set("orderType", "6").set("status", "1")
                .set("resistInfoList", Arrays.asList(Rec.of("payCardId", payCardId, "payCardItemId", itemId, "useCount", 1)));
    }

    private static View row(Activity a, int position) {
        return Robo.row(Robo.rv(a), position);
    }

    /** The child row of the first (only) project type on the projects' promotion tab. */
    private static View child(Fragment projects, int position) {
        ExpandableListView lv = projects.getView().findViewById(R.id.listview);
        // A null convertView asks the adapter for a new view, so each call reflects current data.
        return lv.getExpandableListAdapter().getChildView(0, position, false, null, lv);
    }

    private static Fragment fragment(Activity a, Class<?> cls) {
        // First top-level fragment of that class; child fragments are not searched.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private void tap(View row, int id) {
        // Tests read toasts and backend state right after a tap, so the click sits between
        // Robo.pause and Robo.settle.
        Robo.pause();
        row.findViewById(id).performClick();
        Robo.settle();
    }

    /** Opens the map from the form's address row, with location allowed and a fix at 35.3, 113.9. */
    private static Activity map(Activity form) {
        // Location is set up before the click that opens the map.
        Robo.locate();
        Robo.click(form, "address");
        return Robo.next(form);
    }

    /** Picks a picture for a slot (through its 更换照片 menu): picker, editor, compression, upload; waits for it. */
    private static void pickImage(Activity a, String slot, boolean menu) {
        Robo.click(a, slot);
        if (menu) {
            // Item 1 of the menu dialog is the one that goes on to the picker.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Robo.settle();
        }
        // Counts toasts now so the wait below can tell when a new one appears.
        int toasts = ShadowToast.shownToastCount();
        Robo.photo(a);
        // At most 200 settle rounds, stopping at the first new toast.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) Robo.settle();
        // That new toast must report the upload done.
        assertEquals("图片上传成功", Robo.toast());
    }
}
