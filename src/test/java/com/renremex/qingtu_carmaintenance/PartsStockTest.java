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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.activity.other.AddPartsActivity;
import com.activity.other.PurchasePlanListActivity;
import com.activity.utils.SelectActivity;
import com.bean.other.tablayout_bean;
import com.global.Method;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.Business;
import server.Parts;
import server.Rec;
import server.Table;

/** Parts and stock (J31-J39): the catalogue, stock-in, returns, transfers, purchase plans and the stock records. */
@RunWith(RobolectricTestRunner.class)
public class PartsStockTest {
    private Activity main;

    @Test
    public void warehouseHasATabPerPartsCategoryAndAPartAddedThereShowsInItsTab() throws Exception {
        Business biz = owner("13700090001");
        Activity stock = open(main, "ll_menu13");
        assertTrue(stock instanceof MyManagementTablayoutActivity);
        ViewPager pager = (ViewPager) Robo.view(stock, "viewpage_vp");
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("刹车片", pager.getAdapter().getPageTitle(2));

        Activity add = open(stock, "layout_title_function");
        assertTrue(add instanceof PartsCodeManageAddActivity);
        Robo.click(add, "tv_parts_type");
        pick(add, "刹车片");
        fill(add, "et_parts_pinpai", "博世", "et_parts_guige", "前轮", "et_parts_name", "刹车片A",
                "et_parts_company", "套", "et_enterFactoryPrice", "120.5", "et_getoutFactoryPrice", "200",
                "et_yujingliang", "2", "et_parts_code", "P-001", "et_inventory", "5");
        submit(add);
        assertEquals("新增配件成功", Robo.toast());
        assertTrue(add.isFinishing());
        Rec part = Parts.parts(biz).rows().get(0);
        assertEquals(12050, part.num("accessPrice"));
        assertEquals(20000, part.num("sellingPrice"));
        assertEquals("刹车片", part.str("moldName"));

        View row = row(tab(stock, 2), 0);
        assertEquals("P-001", text(row, R.id.tv_parts_code));
        assertEquals("博世-前轮-刹车片A", text(row, R.id.tv_parts_name));
        assertEquals("5", text(row, R.id.tv_inventoryNum));
        assertEquals(0, tab(stock, 0).getAdapter().getItemCount());
    }

    @Test
    public void addingAPartNamesTheLastEmptyFieldAndRefusesBadPrices() throws Exception {
        Business biz = owner("13700090002");
        Activity add = Robo.start(PartsCodeManageAddActivity.class, new Intent());
        String[][] fields = {{"et_inventory", "请输入库存量", "1"}, {"et_parts_code", "请输入配件代码", "C1"},
                {"et_yujingliang", "请输入预警量", "1"}, {"et_getoutFactoryPrice", "请输入出厂价", "1.234"},
                {"et_enterFactoryPrice", "请输入进厂价", "01"}, {"et_parts_company", "请输入单位", "个"},
                {"et_parts_name", "请输入配件名", "机滤"}, {"et_parts_guige", "请输入规格", "大"},
                {"et_parts_pinpai", "请输入配件品牌", "曼"}};
        for (String[] f : fields) {
            submit(add);
            assertEquals(f[1], Robo.toast());
            Robo.type(add, f[0], f[2]);
        }
        submit(add);
        assertEquals("请输入配件类型", Robo.toast());
        Robo.click(add, "tv_parts_type");
        pick(add, "滤清器");
        submit(add);
        assertEquals("请输入正确的进厂价金额", Robo.toast());
        Robo.type(add, "et_enterFactoryPrice", "0");
        submit(add);
        assertEquals("请输入正确的出厂价金额", Robo.toast());
        assertEquals(0, Parts.parts(biz).size());

        for (String ok : new String[]{"0", "12", "12.5", "12.50", "12."}) assertTrue(ok, Method.isNumber(ok));
        for (String bad : new String[]{"", "01", "-1", "1.234", ".5", "1e3", "１"}) assertFalse(bad, Method.isNumber(bad));
    }

    @Test
    public void aWarehouseRowOpensThePartForEditingAndTheChangesAreStored() throws Exception {
        Business biz = owner("13700090003");
        Rec part = part(biz, "机油", "J-1", "全合成", 7);
        Activity stock = open(main, "ll_menu13");
        tap(tab(stock, 0), 0, R.id.ll_all);
        Activity detail = Robo.next(stock);
        assertTrue(detail instanceof MyManagementDetailActivity);
        assertEquals("120.50", Robo.text(detail, "et_enterFactoryPrice"));
        assertEquals("7", Robo.text(detail, "tv_inventoryNum"));
        Robo.type(detail, "et_parts_name", "半合成");
        Robo.type(detail, "et_getoutFactoryPrice", "99.9");
        submit(detail);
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
        Activity stock = open(main, "ll_menu13");
        tap(tab(stock, 4), 0, R.id.ruku_btn);
        dialog("3");
        Activity ruku = Robo.next(stock);
        assertTrue(ruku instanceof MyManagementRuKuActivity);
        assertEquals("直接入库", Robo.text(ruku, "layout_title_title"));

        Robo.click(ruku, "tv_parts_add");
        addParts(ruku, "入库量", 4, 1, 2);
        assertEquals(2, rv(ruku).getAdapter().getItemCount());
        submit(ruku);
        assertEquals("入库成功", Robo.toast());
        assertEquals(1002, shadowOf(ruku).getResultCode());
        assertEquals(8, a.num("inventory"));
        assertEquals(2, b.num("inventory"));
        Rec in = only(Parts.stockIns(biz));
        assertEquals("直接入库", in.str("enteringWarehouseType"));
        assertEquals(2, ((List<?>) in.get("lines")).size());
    }

    @Test
    public void returnAndTransferFromThePartDetailLowerStockAndAreRecorded() throws Exception {
        Business biz = owner("13700090005");
        Rec a = part(biz, "轮胎", "T-1", "轮胎A", 10);
        Activity stock = open(main, "ll_menu13");
        tap(tab(stock, 3), 0, R.id.ll_all);
        Activity detail = Robo.next(stock);

        Activity back = operate(detail, "退货", "4");
        assertEquals("退货到", Robo.text(back, "tv_bottomInputTitle1"));
        fill(back, "tv_bottomInputValue1", "供应商甲", "tv_bottomInputValue2", "破损");
        submit(back);
        assertEquals("退货成功", Robo.toast());
        assertEquals(6, a.num("inventory"));
        result(detail, back);
        assertTrue(detail.isFinishing());

        tap(tab(stock, 3), 0, R.id.ll_all);
        Activity transfer = operate(Robo.next(stock), "调货", "2");
        assertEquals("出厂价", Robo.text(transfer, "tv_gotoFactoryMoneyText"));
        fill(transfer, "tv_bottomInputValue1", "二店");
        submit(transfer);
        assertEquals("调货成功", Robo.toast());
        assertEquals(4, a.num("inventory"));
        List<Rec> outs = Parts.stockOuts(biz).rows();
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
        Activity stock = open(main, "ll_menu13");
        tap(tab(stock, 5), 0, R.id.ruku_btn);
        dialog("x");
        assertEquals("请输入数字", Robo.toast());
        tap(tab(stock, 5), 0, R.id.ruku_btn);
        dialog("-1");
        assertEquals("输入的数字不能小于0", Robo.toast());
        assertNull(shadowOf(stock).getNextStartedActivity());

        tap(tab(stock, 5), 0, R.id.ruku_btn);
        dialog("");
        Activity ruku = Robo.next(stock);
        submit(ruku);
        assertEquals("配件数量不能为0", Robo.toast());
        tap(rv(ruku), 0, R.id.tv_del);
        submit(ruku);
        assertEquals("列表配件不能为空", Robo.toast());

        // a return of both parts, one more than in stock: refused as a whole
        tap(tab(stock, 5), 0, R.id.ll_all);
        Activity back = operate(Robo.next(stock), "退货", "2");
        Robo.click(back, "tv_parts_add");
        addParts(back, "退货量", 5, 1, 2);
        submit(back);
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
        Activity list = open(main, "ll_menu12");
        assertTrue(list instanceof PurchasePlanListActivity);
        assertEquals("暂无数据", Robo.toast());
        Activity add = open(list, "layout_title_function");
        assertTrue(add instanceof PurchasePlanAddActivity);
        Robo.click(add, "tv_parts_add");
        addParts(add, "采购量", 1, 0, 3);
        fill(add, "et_supplier", "配件城", "et_purchaseRemarks", "月初");
        submit(add);
        assertEquals("新增采购计划成功", Robo.toast());
        assertEquals(1002, shadowOf(add).getResultCode());
        Rec plan = only(Parts.procurements(biz));
        assertEquals("0", plan.str("status"));
        assertEquals("配件城", plan.str("supplier"));
        assertEquals(3, ((Rec) ((List<?>) plan.get("lines")).get(0)).num("privateAmount"));
        assertEquals(1, a.num("inventory"));

        View row = row(rv(open(main, "ll_menu12")), 0);
        assertEquals(plan.str("procurementNo"), text(row, R.id.tv_code));
        assertEquals("采购中", text(row, R.id.tv_status_text));
    }

    @Test
    public void anOpenPlanIsEditedThenStockedInAndThenLocked() throws Exception {
        Business biz = owner("13700090008");
        Rec a = part(biz, "机油", "J-8", "机油8", 2);
        Robo.post("AddProcurement", "businessId", "" + biz.businessId, "token", biz.token, "supplier", "甲");
        Activity list = open(main, "ll_menu12");
        tap(rv(list), 0, R.id.ll_all);
        Activity detail = Robo.next(list);
        assertTrue(detail instanceof PurchasePlanDetailsActivity);
        assertEquals(View.VISIBLE, Robo.view(detail, "ll_bottomBtnModule").getVisibility());
        submit(detail, "tv_ruku");
        assertEquals("您还没有添加配件", Robo.toast());

        Robo.click(detail, "tv_parts_add");
        addParts(detail, "采购量", 0, 0, 4);
        Robo.type(detail, "et_supplier", "乙");
        submit(detail, "tv_save");
        assertEquals("保存成功", Robo.toast());
        Rec plan = only(Parts.procurements(biz));
        assertEquals("乙", plan.str("supplier"));
        assertEquals(4, ((Rec) ((List<?>) plan.get("lines")).get(0)).num("privateAmount"));

        submit(detail, "tv_ruku");
        assertEquals("入库成功", Robo.toast());
        assertTrue(detail.isFinishing());
        assertEquals("1", plan.str("status"));
        assertEquals(6, a.num("inventory"));
        assertEquals("采购入库", only(Parts.stockIns(biz)).str("enteringWarehouseType"));

        list = open(main, "ll_menu12");
        assertEquals("已入库", text(row(rv(list), 0), R.id.tv_status_text));
        tap(rv(list), 0, R.id.ll_all);
        detail = Robo.next(list);
        assertEquals(View.GONE, Robo.view(detail, "ll_bottomBtnModule").getVisibility());
        assertEquals(View.GONE, Robo.view(detail, "ll_addPartsBtnModule").getVisibility());
        // the server keeps a stocked plan as it is too: no second stock-in, no edit
        for (String endpoint : new String[]{"SaveProcurement", "UpdateProcurement"}) {
            try {
                Robo.post(endpoint, "businessId", "" + biz.businessId, "token", biz.token, "procurementId",
                        plan.str("procurementId"));
                throw new IllegalStateException(endpoint);
            } catch (AssertionError e) {
                assertTrue(e.getMessage(), e.getMessage().contains("该采购计划已入库，不能修改"));
            }
        }
        assertEquals(6, a.num("inventory"));
        assertEquals(1, Parts.stockIns(biz).size());
    }

    @Test
    public void stockManagementListsThePartsCodesAndTheStockInAndOutRecords() throws Exception {
        Business biz = owner("13700090009");
        Rec a = part(biz, "刹车片", "S-9", "刹车片9", 5);
        Map<Long, Long> amounts = new LinkedHashMap<>();
        amounts.put(a.num("partsId"), 3L);
        Parts.move(Robo.backend(), biz, true, "直接入库", "", "", amounts);
        Parts.move(Robo.backend(), biz, false, "1", "供应商丙", "过期", amounts);
        Robo.click(main, "footer_5_linear");
        Activity hub = open(main, "ll_kuncun_manage");
        assertTrue(hub instanceof KucunManageActivity);

        Activity ins = open(hub, "ll_ruku_record");
        tap(rv(ins), 0, R.id.ll_all);
        Activity in = Robo.next(ins);
        assertTrue(in instanceof RuKuRecordDetailsActivity);
        assertEquals("直接入库", Robo.text(in, "type"));
        assertEquals("3", text(row(rv(in), 0), R.id.tv_number));

        Activity outs = open(hub, "ll_chuku_record");
        tap(rv(outs), 0, R.id.ll_all);
        Activity out = Robo.next(outs);
        assertTrue(out instanceof ChuKuRecordDetailsActivity);
        assertEquals("退货", Robo.text(out, "type"));
        assertEquals("供应商丙", Robo.text(out, "to_text"));
        assertEquals("S-9", text(row(rv(out), 0), R.id.tv_parts_code));

        Activity codes = open(hub, "ll_partscode_manage");
        tap(tab(codes, 2), 0, R.id.ll_all);
        Activity edit = Robo.next(codes);
        assertTrue(edit instanceof PartsCodeManageDetailActivity);
        Robo.type(edit, "et_parts_code", "S-10");
        submit(edit);
        assertEquals("修改成功", Robo.toast());
        assertEquals("S-10", a.str("partsCode"));
        assertEquals(5, a.num("inventory"));
    }

    @Test
    public void positionsGateTheWarehousePlansAndStockManagement() throws Exception {
        Business biz = owner("13700090010");
        String[][] staff = {{"13700090011", "02"}, {"13700090012", "04"}, {"13700090013", "01"}};
        for (String[] s : staff) {
            biz.staff().add(Rec.of("staffPhone", s[0], "password", Backend.md5("123456"), "token", "",
                    "staffName", "员工" + s[1], "position", s[1]));
        }
        // finance: plans yes (but not a new one), warehouse no, stock management yes
        Robo.pause();
        main = Robo.login("13700090011", "123456");
        Robo.click(main, "ll_menu13");
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(Robo.next(main));
        Activity plans = open(main, "ll_menu12");
        Robo.click(plans, "layout_title_function");
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(Robo.next(plans));
        Robo.click(main, "footer_5_linear");
        assertTrue(open(main, "ll_kuncun_manage") instanceof KucunManageActivity);
        // parts keeper: everything here
        Robo.pause();
        main = Robo.login("13700090012", "123456");
        assertTrue(open(main, "ll_menu13") instanceof MyManagementTablayoutActivity);
        plans = open(main, "ll_menu12");
        assertTrue(open(plans, "layout_title_function") instanceof PurchasePlanAddActivity);
        // service adviser: none of it
        Robo.pause();
        main = Robo.login("13700090013", "123456");
        Robo.click(main, "ll_menu12");
        assertEquals("您没有访问权限", Robo.toast());
        Robo.click(main, "footer_5_linear");
        Robo.click(main, "ll_kuncun_manage");
        assertEquals("您没有访问权限", Robo.toast());
        assertNull(Robo.next(main));
    }

    // ---- helpers ----

    /** Taps a view; the screen it opens. */
    private static Activity open(Activity from, String idName) {
        Robo.click(from, idName);
        return Robo.next(from);
    }

    /** A shop signed up and its owner logged in: the main screen in `main`. */
    private Business owner(String phone) throws Exception {
        Robo.pause();
        main = Robo.owner(phone, "123456");
        return biz(phone);
    }

    private static Business biz(String phone) {
        return Robo.backend().businessByPhone(phone);
    }

    /** A part added to the catalogue as the add screen sends it (prices 120.50 and 200.00), its stored record. */
    private static Rec part(Business biz, String mold, String code, String name, int inventory) {
        String moldId = "";
        for (JsonElement m : JsonParser.parseString(Robo.post("QryMoldBs", "moldCode", "2")).getAsJsonObject()
                .getAsJsonArray("moldList")) {
            if (m.getAsJsonObject().get("moldName").getAsString().equals(mold)) moldId = m.getAsJsonObject().get("moldId").getAsString();
        }
        Robo.post("AddParts", "businessId", "" + biz.businessId, "token", biz.token, "moldId", moldId,
                "partsCode", code, "partsName", name, "partsBrand", "牌", "specification", "规", "partsUnit", "个",
                "warning", "1", "accessPrice", "12050", "sellingPrice", "20000", "inventory", "" + inventory);
        List<Rec> rows = Parts.parts(biz).rows();
        return rows.get(rows.size() - 1);
    }

    /** The only record of a table. */
    private static Rec only(Table t) {
        assertEquals(1, t.size());
        return t.rows().get(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sets pairs of field id and text. */
    private static void fill(Activity a, String... idsAndTexts) {
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) Robo.type(a, idsAndTexts[i], idsAndTexts[i + 1]);
    }

    /** Clicks a button behind the app's guard against double taps. */
    private static void submit(Activity a, String idName) throws Exception {
        Robo.pause();
        Robo.click(a, idName);
        Robo.pause();
    }

    private static void submit(Activity a) throws Exception {
        submit(a, "tv_submit");
    }

    /** Types the amount into the dialog shown last and confirms it. */
    private static void dialog(String amount) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.settle();
    }

    /** On the part detail: 操作 → the operation → the amount; the screen it opens. */
    private static Activity operate(Activity detail, String operation, String amount) {
        Robo.click(detail, "layout_title_function4");
        pick(detail, operation);
        dialog(amount);
        return Robo.start(MyManagementRuKuActivity.class, shadowOf(detail).peekNextStartedActivityForResult().intent);
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void result(Activity from, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Robo.settle();
    }

    /**
     * Runs the AddPartsActivity that `from` started: checks its amount label, taps + `plus` times on a row of a
     * category tab, saves, and hands the list back.
     */
    private static void addParts(Activity from, String label, int tab, int row, int plus) {
        Activity add = Robo.start(AddPartsActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent);
        assertEquals(label, Robo.text(add, "tv_caigouliang_text"));
        View r = row(tab(add, tab), row);
        for (int i = 0; i < plus; i++) r.findViewById(R.id.tv_add_show).performClick();
        Robo.click(add, "layout_title_function4");
        assertTrue(add.isFinishing());
        result(from, add);
    }

    /** Runs the SelectActivity that `from` started for a result, picks `choice` and hands the result back. */
    private static void pick(Activity from, String choice) {
        Activity select = Robo.start(SelectActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent);
        ListView list = (ListView) Robo.view(select, "mmlissstvioew");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.m_title);
            if (choice.equals(title.getText().toString())) title.performClick();
        }
        assertTrue(choice, select.isFinishing());
        result(from, select);
    }

    /** The list of the tab at this position of a tabbed parts screen. */
    private static RecyclerView tab(Activity a, int position) {
        ViewPager pager = (ViewPager) Robo.view(a, "viewpage_vp");
        pager.setCurrentItem(position);
        Robo.settle();
        CharSequence title = pager.getAdapter().getPageTitle(position);
        List<Fragment> fragments = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getView() != null && f.getArguments() != null
                    && title.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getTitle())) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static RecyclerView rv(Activity a) {
        return (RecyclerView) Robo.view(a, "rv");
    }

    /** Taps a view of a list's row. */
    private static void tap(RecyclerView rv, int position, int id) {
        row(rv, position).findViewById(id).performClick();
    }

    /** The row at this position of a list, bound by its adapter as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        assertTrue("rows: " + (ad == null ? 0 : ad.getItemCount()), ad != null && ad.getItemCount() > position);
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h.itemView;
    }
}
