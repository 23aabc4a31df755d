/*
 * Exercises the parts and stock screens end to end under Robolectric. Each test signs an owner up
 * with owner(), which keeps the main screen in the main field. It seeds parts with part() through
 * the same AddParts call the screens make, then drives list rows, amount dialogs and the parts
 * picker. Prices are typed in yuan and stored in cents, so 120.5 becomes 12050. Each movement is
 * checked both on the part's inventory and on the stock-in, stock-out or procurement record it
 * leaves, and the last test checks which staff positions reach these screens.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.home.PurchasePlanAddActivity;
import com.activity.home.PurchasePlanDetailsActivity;
import com.activity.my.KucunManageActivity;
import com.activity.my.kucun_manage.ChuKuRecordDetailsActivity;
import com.activity.my.kucun_manage.MyManagementDetailActivity;
import com.activity.my.kucun_manage.MyManagementRuKuActivity;
import com.activity.my.kucun_manage.MyManagementTablayoutActivity;
import com.activity.my.kucun_manage.PartsCodeManageAddActivity;
import com.activity.my.kucun_manage.PartsCodeManageDetailActivity;
import com.activity.my.kucun_manage.RuKuRecordDetailsActivity;
import com.activity.other.PurchasePlanListActivity;
import com.global.Method;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.Business;
import server.Parts;
import server.Rec;
import server.Table;

/** Parts and stock: the catalogue, stock-in, returns, transfers, purchase plans and the stock records. */
@RunWith(RobolectricTestRunner.class)
public class PartsStockTest {
    /**
     * The main screen of the shop logged in last. owner() sets it and a later login can reassign
     * it; the tests open the menus from it.
     */
    private Activity main;

    @Test
    public void warehouseHasATabPerPartsCategoryAndAPartAddedThereShowsInItsTab() throws Exception {
        Business biz = owner("13700090001");
        Activity stock = Robo.open(main, "ll_menu13");
        assertTrue(stock instanceof MyManagementTablayoutActivity);
        ViewPager pager = (ViewPager) Robo.view(stock, "viewpage_vp");
        // The warehouse pager has one page per parts category, six in all, with 刹车片 at index 2.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("刹车片", pager.getAdapter().getPageTitle(2));

        Activity add = Robo.open(stock, "layout_title_function");
        assertTrue(add instanceof PartsCodeManageAddActivity);
        Robo.click(add, "tv_parts_type");
        Robo.pick(add, "刹车片");
        // Every field is filled because the form rejects any empty one, as the next test shows.
        Robo.fill(add, "et_parts_pinpai", "博世", "et_parts_guige", "前轮", "et_parts_name", "刹车片A",
                "et_parts_company", "套", "et_enterFactoryPrice", "120.5", "et_getoutFactoryPrice", "200",
                "et_yujingliang", "2", "et_parts_code", "P-001", "et_inventory", "5");
        Robo.click(add, "tv_submit");
        assertEquals("新增配件成功", Robo.toast());
        assertTrue(add.isFinishing());
        Rec part = Parts.parts(biz).rows().get(0);
        // Prices typed in yuan are stored in cents: 120.5 becomes 12050 and 200 becomes 20000.
        assertEquals(12050, part.num("accessPrice"));
        assertEquals(20000, part.num("sellingPrice"));
        assertEquals("刹车片", part.str("moldName"));

        View row = Robo.row(Robo.tab(stock, 2), 0);
        assertEquals("P-001", Robo.text(row, R.id.tv_parts_code));
        // The row name joins brand, specification and name with hyphens.
        assertEquals("博世-前轮-刹车片A", Robo.text(row, R.id.tv_parts_name));
        assertEquals("5", Robo.text(row, R.id.tv_inventoryNum));
        RecyclerView rv = Robo.tab(stock, 2);
        // Searching "zzz" and then 博世 twice ends with one row. If a search added to the list
        // instead of replacing it, the repeat would leave two rows.
        for (String key : new String[]{"zzz", "博世", "博世"}) Robo.search(stock, key);  // each search replaces the list
        assertEquals(1, rv.getAdapter().getItemCount());
        // Tab 0 is another category, so the new part does not appear there.
        assertEquals(0, Robo.tab(stock, 0).getAdapter().getItemCount());
    }

    @Test
    public void addingAPartNamesTheLastEmptyFieldAndRefusesBadPrices() throws Exception {
        Business biz = owner("13700090002");
        Activity add = Robo.start(PartsCodeManageAddActivity.class, new Intent());
        // Each entry holds a field id, the toast shown when that field is missing, and the value
        // typed next. The order shows validation naming the last empty field first, working from
        // inventory back to brand.
        String[][] fields = {{"et_inventory", "请输入库存量", "1"}, {"et_parts_code", "请输入配件代码", "C1"},
                {"et_yujingliang", "请输入预警量", "1"}, {"et_getoutFactoryPrice", "请输入出厂价", "1.234"},
                {"et_enterFactoryPrice", "请输入进厂价", "01"}, {"et_parts_company", "请输入单位", "个"},
                {"et_parts_name", "请输入配件名", "机滤"}, {"et_parts_guige", "请输入规格", "大"},
                {"et_parts_pinpai", "请输入配件品牌", "曼"}};
        for (String[] f : fields) {
            Robo.click(add, "tv_submit");
            assertEquals(f[1], Robo.toast());
            Robo.type(add, f[0], f[2]);
        }
        // The category is checked only after every text field is filled.
        Robo.click(add, "tv_submit");
        assertEquals("请输入配件类型", Robo.toast());
        Robo.click(add, "tv_parts_type");
        Robo.pick(add, "滤清器");
        Robo.click(add, "tv_submit");
        // "01" is refused as a buy price. Once that field reads "0", "1.234" is refused as a sell
        // price, so no part is stored.
        assertEquals("请输入正确的进厂价金额", Robo.toast());
        Robo.type(add, "et_enterFactoryPrice", "0");
        Robo.click(add, "tv_submit");
        assertEquals("请输入正确的出厂价金额", Robo.toast());
        assertEquals(0, Parts.parts(biz).size());

        // isNumber accepts integers without a leading zero and at most two decimals, including a
        // trailing dot. It refuses empty text, leading zeros, signs, a leading dot, exponents and
        // full-width digits.
        for (String ok : new String[]{"0", "12", "12.5", "12.50", "12."}) assertTrue(ok, Method.isNumber(ok));
        for (String bad : new String[]{"", "01", "-1", "1.234", ".5", "1e3", "１"}) assertFalse(bad, Method.isNumber(bad));
    }

    @Test
    public void aWarehouseRowOpensThePartForEditingAndTheChangesAreStored() throws Exception {
        Business biz = owner("13700090003");
        // The part is seeded with accessPrice 12050, which the detail shows as 120.50 with two
        // decimals.
        Rec part = part(biz, "机油", "J-1", "全合成", 7);
        Activity stock = Robo.open(main, "ll_menu13");
        tap(Robo.tab(stock, 0), 0, R.id.ll_all);
        Activity detail = Robo.next(stock);
        assertTrue(detail instanceof MyManagementDetailActivity);
        assertEquals("120.50", Robo.text(detail, "et_enterFactoryPrice"));
        assertEquals("7", Robo.text(detail, "tv_inventoryNum"));
        // Only the name and the sell price change: 99.9 is stored as 9990, while the buy price and
        // the inventory of 7 are kept.
        Robo.type(detail, "et_parts_name", "半合成");
        Robo.type(detail, "et_getoutFactoryPrice", "99.9");
        Robo.click(detail, "tv_submit");
        assertEquals("修改成功", Robo.toast());
        assertTrue(detail.isFinishing());
        assertEquals("半合成", part.str("partsName"));
        assertEquals(12050, part.num("accessPrice"));
        assertEquals(9990, part.num("sellingPrice"));
        assertEquals(7, part.num("inventory"));
    }

    @Test
    public void stockInFromARowWithAnotherPartAddedRaisesBothStocksAndIsRecorded() throws Exception {
        Business biz = owner("13700090004");
        Rec a = part(biz, "蓄电池", "B-1", "电瓶A", 5);
        Rec b = part(biz, "蓄电池", "B-2", "电瓶B", 0);
        Activity stock = Robo.open(main, "ll_menu13");
        // Tab 4 is this category's page. Its row 0 is part a, whose stock-in button asks for an
        // amount in a dialog.
        tap(Robo.tab(stock, 4), 0, R.id.ruku_btn);
        dialog("3");
        Activity ruku = Robo.next(stock);
        assertTrue(ruku instanceof MyManagementRuKuActivity);
        assertEquals("直接入库", Robo.text(ruku, "layout_title_title"));

        Robo.click(ruku, "tv_parts_add");
        // The picker's tab 4, row 1, is part b, tapped + twice. On submit, a goes from 5 + 3 = 8
        // and b from 0 + 2 = 2.
        addParts(ruku, "入库量", 4, 1, 2);
        assertEquals(2, Robo.rv(ruku).getAdapter().getItemCount());
        Robo.click(ruku, "tv_submit");
        assertEquals("入库成功", Robo.toast());
        // The screen finishes with result code 1002.
        assertEquals(1002, shadowOf(ruku).getResultCode());
        assertEquals(8, a.num("inventory"));
        assertEquals(2, b.num("inventory"));
        // One submit gives a single stock-in record that carries both parts as lines.
        Rec in = only(Parts.stockIns(biz));
        assertEquals("直接入库", in.str("enteringWarehouseType"));
        assertEquals(2, ((List<?>) in.get("lines")).size());
    }

    @Test
    public void returnAndTransferFromThePartDetailLowerStockAndAreRecorded() throws Exception {
        Business biz = owner("13700090005");
        Rec a = part(biz, "轮胎", "T-1", "轮胎A", 10);
        Activity stock = Robo.open(main, "ll_menu13");
        tap(Robo.tab(stock, 3), 0, R.id.ll_all);
        Activity detail = Robo.next(stock);

        // A return of 4 from a stock of 10 leaves 6. The movement screen labels its first input as
        // the return destination.
        Activity back = operate(detail, "退货", "4");
        assertEquals("退货到", Robo.text(back, "tv_bottomInputTitle1"));
        Robo.fill(back, "tv_bottomInputValue1", "供应商甲", "tv_bottomInputValue2", "破损");
        Robo.click(back, "tv_submit");
        assertEquals("退货成功", Robo.toast());
        assertEquals(6, a.num("inventory"));
        // Robo.back goes from the movement screen back to the detail, which then finishes itself.
        Robo.back(detail, back);
        assertTrue(detail.isFinishing());

        tap(Robo.tab(stock, 3), 0, R.id.ll_all);
        // The detail is reopened from the list because the first one finished. A transfer of 2
        // lowers the stock from 6 to 4.
        Activity transfer = operate(Robo.next(stock), "调货", "2");
        assertEquals("出厂价", Robo.text(transfer, "tv_gotoFactoryMoneyText"));
        Robo.fill(transfer, "tv_bottomInputValue1", "二店");
        Robo.click(transfer, "tv_submit");
        assertEquals("调货成功", Robo.toast());
        assertEquals(4, a.num("inventory"));
        List<Rec> outs = Parts.stockOuts(biz).rows();
        // Stock-out records keep their creation order. The return comes first, with type "1", its
        // supplier and its remark; the transfer follows, with type "2" and its destination stored
        // in supplier.
        assertEquals("1", outs.get(0).str("stockRemovalType"));
        assertEquals("供应商甲", outs.get(0).str("supplier"));
        assertEquals("破损", outs.get(0).str("remark"));
        assertEquals("2", outs.get(1).str("stockRemovalType"));
        assertEquals("二店", outs.get(1).str("supplier"));
    }

    @Test
    public void movementsRefuseBadAmountsEmptyListsAndShortStockChangingNothing() throws Exception {
        Business biz = owner("13700090006");
        Rec a = part(biz, "其他配件", "Q-1", "雨刮", 3);
        Rec b = part(biz, "其他配件", "Q-2", "灯泡", 1);
        Activity stock = Robo.open(main, "ll_menu13");
        tap(Robo.tab(stock, 5), 0, R.id.ruku_btn);
        // A non-number and a negative amount are refused inside the dialog, and no movement screen
        // starts.
        dialog("x");
        assertEquals("请输入数字", Robo.toast());
        tap(Robo.tab(stock, 5), 0, R.id.ruku_btn);
        dialog("-1");
        assertEquals("输入的数字不能小于0", Robo.toast());
        assertNull(shadowOf(stock).getNextStartedActivity());

        tap(Robo.tab(stock, 5), 0, R.id.ruku_btn);
        // An empty amount still opens the stock-in screen, but its line has quantity 0, which
        // submit refuses. Deleting that line then triggers the empty-list check.
        dialog("");
        Activity ruku = Robo.next(stock);
        Robo.click(ruku, "tv_submit");
        assertEquals("配件数量不能为0", Robo.toast());
        tap(Robo.rv(ruku), 0, R.id.tv_del);
        Robo.click(ruku, "tv_submit");
        assertEquals("列表配件不能为空", Robo.toast());

        // a return of both parts, one more than in stock: refused as a whole
        tap(Robo.tab(stock, 5), 0, R.id.ll_all);
        Activity back = operate(Robo.next(stock), "退货", "2");
        Robo.click(back, "tv_parts_add");
        // Part a's return amount is 2 against a stock of 3. The picker adds b (tab 5, row 1) with
        // 2 against a stock of 1, so the check fails on b and neither the inventories nor the
        // records change.
        addParts(back, "退货量", 5, 1, 2);
        Robo.click(back, "tv_submit");
        assertEquals("灯泡库存不足", Robo.toast());
        assertFalse(back.isFinishing());
        assertEquals(3, a.num("inventory"));
        assertEquals(1, b.num("inventory"));
        assertEquals(0, Parts.stockOuts(biz).size());
        assertEquals(0, Parts.stockIns(biz).size());
    }

    @Test
    public void aPurchasePlanIsCreatedFromThePlanListWithAddedParts() throws Exception {
        Business biz = owner("13700090007");
        Rec a = part(biz, "滤清器", "L-1", "空滤", 1);
        Activity list = Robo.open(main, "ll_menu12");
        assertTrue(list instanceof PurchasePlanListActivity);
        assertEquals("暂无数据", Robo.toast());
        Activity add = Robo.open(list, "layout_title_function");
        assertTrue(add instanceof PurchasePlanAddActivity);
        Robo.click(add, "tv_parts_add");
        // Picker tab 1, row 0, is part a, tapped + three times, which gives a plan line with
        // privateAmount 3.
        addParts(add, "采购量", 1, 0, 3);
        Robo.fill(add, "et_supplier", "配件城", "et_purchaseRemarks", "月初");
        Robo.click(add, "tv_submit");
        assertEquals("新增采购计划成功", Robo.toast());
        assertEquals(1002, shadowOf(add).getResultCode());
        Rec plan = only(Parts.procurements(biz));
        assertEquals("0", plan.str("status"));
        assertEquals("配件城", plan.str("supplier"));
        assertEquals(3, ((Rec) ((List<?>) plan.get("lines")).get(0)).num("privateAmount"));
        // A plan only records a purchase, so the inventory stays at 1 until the plan is stocked
        // in.
        assertEquals(1, a.num("inventory"));

        View row = Robo.row(Robo.rv(Robo.open(main, "ll_menu12")), 0);
        // The new plan is listed with its number, and its status "0" is shown as 采购中.
        assertEquals(plan.str("procurementNo"), Robo.text(row, R.id.tv_code));
        assertEquals("采购中", Robo.text(row, R.id.tv_status_text));
    }

    @Test
    public void anOpenPlanIsEditedThenStockedInAndThenLocked() throws Exception {
        Business biz = owner("13700090008");
        Rec a = part(biz, "机油", "J-8", "机油8", 2);
        // The plan has a supplier but no lines, so stocking it in is refused first.
        Robo.call(biz, "AddProcurement", "supplier", "甲");
        Activity list = Robo.open(main, "ll_menu12");
        tap(Robo.rv(list), 0, R.id.ll_all);
        Activity detail = Robo.next(list);
        assertTrue(detail instanceof PurchasePlanDetailsActivity);
        assertEquals(View.VISIBLE, Robo.view(detail, "ll_bottomBtnModule").getVisibility());
        Robo.click(detail, "tv_ruku");
        assertEquals("您还没有添加配件", Robo.toast());

        Robo.click(detail, "tv_parts_add");
        // Adding 4 of part a and saving rewrites the stored plan's supplier and lines in place.
        addParts(detail, "采购量", 0, 0, 4);
        Robo.type(detail, "et_supplier", "乙");
        Robo.click(detail, "tv_save");
        assertEquals("保存成功", Robo.toast());
        Rec plan = only(Parts.procurements(biz));
        assertEquals("乙", plan.str("supplier"));
        assertEquals(4, ((Rec) ((List<?>) plan.get("lines")).get(0)).num("privateAmount"));

        // Stocking in marks the plan "1", raises a's stock to 2 + 4 = 6, and records a stock-in of
        // type 采购入库.
        Robo.click(detail, "tv_ruku");
        assertEquals("入库成功", Robo.toast());
        assertTrue(detail.isFinishing());
        assertEquals("1", plan.str("status"));
        assertEquals(6, a.num("inventory"));
        assertEquals("采购入库", only(Parts.stockIns(biz)).str("enteringWarehouseType"));

        list = Robo.open(main, "ll_menu12");
        assertEquals("已入库", Robo.text(Robo.row(Robo.rv(list), 0), R.id.tv_status_text));
        tap(Robo.rv(list), 0, R.id.ll_all);
        detail = Robo.next(list);
        // A stocked-in plan opens without its bottom buttons or its parts-add module.
        assertEquals(View.GONE, Robo.view(detail, "ll_bottomBtnModule").getVisibility());
        assertEquals(View.GONE, Robo.view(detail, "ll_addPartsBtnModule").getVisibility());
    }

    @Test
    public void stockManagementListsThePartsCodesAndTheStockInAndOutRecords() throws Exception {
        Business biz = owner("13700090009");
        Rec a = part(biz, "刹车片", "S-9", "刹车片9", 5);
        Map<Long, Long> amounts = new LinkedHashMap<>();
        amounts.put(a.num("partsId"), 3L);
        // The move arguments are the inbound flag, the type, the supplier and the remark. One
        // direct stock-in and one return of 3 leave the inventory at 5 + 3 - 3 = 5, with one
        // record of each kind.
        Parts.move(Robo.backend(), biz, true, "直接入库", "", "", amounts);
        Parts.move(Robo.backend(), biz, false, "1", "供应商丙", "过期", amounts);
        Robo.click(main, "footer_5_linear");
        Activity hub = Robo.open(main, "ll_kuncun_manage");
        assertTrue(hub instanceof KucunManageActivity);

        Activity ins = Robo.open(hub, "ll_ruku_record");
        tap(Robo.rv(ins), 0, R.id.ll_all);
        Activity in = Robo.next(ins);
        assertTrue(in instanceof RuKuRecordDetailsActivity);
        assertEquals("直接入库", Robo.text(in, "type"));
        assertEquals("3", Robo.text(Robo.row(Robo.rv(in), 0), R.id.tv_number));

        Activity outs = Robo.open(hub, "ll_chuku_record");
        tap(Robo.rv(outs), 0, R.id.ll_all);
        Activity out = Robo.next(outs);
        assertTrue(out instanceof ChuKuRecordDetailsActivity);
        // Out type "1" shows as 退货, and the supplier is shown as the destination.
        assertEquals("退货", Robo.text(out, "type"));
        assertEquals("供应商丙", Robo.text(out, "to_text"));
        assertEquals("S-9", Robo.text(Robo.row(Robo.rv(out), 0), R.id.tv_parts_code));

        Activity codes = Robo.open(hub, "ll_partscode_manage");
        tap(Robo.tab(codes, 2), 0, R.id.ll_all);
        Activity edit = Robo.next(codes);
        assertTrue(edit instanceof PartsCodeManageDetailActivity);
        // Editing the code through the codes screen changes only partsCode, so the inventory stays
        // at 5.
        Robo.type(edit, "et_parts_code", "S-10");
        Robo.click(edit, "tv_submit");
        assertEquals("修改成功", Robo.toast());
        assertEquals("S-10", a.str("partsCode"));
        assertEquals(5, a.num("inventory"));
    }

    @Test
    public void positionsGateTheWarehousePlansAndStockManagement() throws Exception {
        Business biz = owner("13700090010");
        // Positions by phone: "02" is finance, "04" the parts keeper and "01" the service adviser.
        // The staff rows are inserted straight into the staff table with the md5 of the shared
        // password and an empty token.
        String[][] staff = {{"13700090011", "02"}, {"13700090012", "04"}, {"13700090013", "01"}};
        for (String[] s : staff) {
            biz.staff().add(Rec.of("staffPhone", s[0], "password", Backend.md5("123456"), "token", "",
                    "staffName", "员工" + s[1], "position", s[1]));
        }
        // finance: plans yes (but not a new one), warehouse no, stock management yes
        main = Robo.login("13700090011", "123456");
        Robo.click(main, "ll_menu13");
        assertEquals("您没有访问权限", Robo.toast());
        // A refused menu shows a toast and starts nothing.
        assertNull(Robo.next(main));
        Activity plans = Robo.open(main, "ll_menu12");
        Robo.click(plans, "layout_title_function");
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(Robo.next(plans));
        Robo.click(main, "footer_5_linear");
        assertTrue(Robo.open(main, "ll_kuncun_manage") instanceof KucunManageActivity);
        // parts keeper: everything here
        main = Robo.login("13700090012", "123456");
        assertTrue(Robo.open(main, "ll_menu13") instanceof MyManagementTablayoutActivity);
        plans = Robo.open(main, "ll_menu12");
        assertTrue(Robo.open(plans, "layout_title_function") instanceof PurchasePlanAddActivity);
        // service adviser: none of it
        main = Robo.login("13700090013", "123456");
        Robo.click(main, "ll_menu12");
        assertEquals("您没有访问权限", Robo.toast());
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_kuncun_manage");
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(Robo.next(main));
    }

    // ---- helpers ----

    /** A shop signed up and its owner logged in: the main screen in `main`. */
    private Business owner(String phone) {
        // Also reassigns main, so each test's menus open from its own shop's main screen.
        main = Robo.owner(phone, "123456");
        return Robo.backend().businessByPhone(phone);
    }

    /** A part of that category added as the parts screens add it: bought at 120.50, sold at 200. */
    private static Rec part(Business biz, String mold, String code, String name, int inventory) {
        // Prices are sent as cent strings, 12050 and 20000. The new part is read back as the last
        // row of the parts table.
        Robo.call(biz, "AddParts", "moldId", Robo.moldId("2", mold), "partsCode", code, "partsName", name, "partsBrand", "牌",
                "specification", "规", "partsUnit", "个", "warning", "1", "accessPrice", "12050", "sellingPrice", "20000",
                "inventory", "" + inventory);
        return Robo.last(Parts.parts(biz));
    }

    private static Rec only(Table t) {
        // Fails unless the table holds exactly one row.
        assertEquals(1, t.size());
        return t.rows().get(0);
    }

    /** Types the amount into the dialog shown last and confirms it. */
    private static void dialog(String amount) {
        // Treats the custom view of the latest alert dialog as the amount EditText. Clicking the
        // positive button runs the dialog's checks on the amount.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.settle();
    }

    /** From a part's detail: 操作, the operation, the amount; the movement screen it opens. */
    private static Activity operate(Activity detail, String operation, String amount) {
        // layout_title_function4 opens the operation menu, and picking an operation then asks for
        // the amount.
        Robo.click(detail, "layout_title_function4");
        Robo.pick(detail, operation);
        dialog(amount);
        return Robo.next(detail);
    }

    /** On the parts picker the screen opened: taps + on a row of a tab, confirms, hands the parts back. */
    private static void addParts(Activity from, String label, int tab, int row, int plus) {
        // The label shows which mode the picker opened in, for example 入库量 for a stock-in or 采购量
        // for a plan.
        Activity add = Robo.next(from);
        assertEquals(label, Robo.text(add, "tv_caigouliang_text"));
        View r = Robo.row(Robo.tab(add, tab), row);
        // Each tap on + raises that row's amount by one, so plus is the quantity handed back.
        for (int i = 0; i < plus; i++) r.findViewById(R.id.tv_add_show).performClick();
        Robo.click(add, "layout_title_function4");
        // Robo.back closes the picker and returns to the calling screen, which receives the picked
        // parts.
        Robo.back(from, add);
    }

    private static void tap(RecyclerView rv, int position, int id) {
        // Finds the child view by id in the row at that position and clicks it.
        Robo.row(rv, position).findViewById(id).performClick();
    }
}
