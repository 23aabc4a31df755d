package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.home.TaoCanCardReserveListActivity;
import com.activity.my.ChanPinManageActivity;
import com.activity.my.chanpin_manage.TaocancardAddProjectChoiceListActivity;
import com.activity.my.chanpin_manage.TaocancardManageTablayoutActivity;
import com.activity.other.AddPartsActivity;
import com.activity.utils.SelectActivity;
import com.bean.other.tablayout_bean;
import com.event.ItemAddEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.Business;
import server.Projects;
import server.Rec;

/** Service projects and package cards (J40-J47): projects with linked parts, cards, their sale, pre-orders and use. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsCardsTest {
    static final String PWD = "123456";

    /** Counts the ItemAddEvent posts. */
    public static class Events {
        int added;

        @Subscribe
        public void on(ItemAddEvent e) {
            added++;
        }
    }

    @Test
    public void aProjectWithALinkedPartIsAddedAndWaitsForTheOperatorBeforeItCanBeUsed() throws Exception {
        String phone = "13600100001";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        call(biz, "AddParts", "{moldId:" + moldId("2", "机油") + ",partsCode:'J-1',partsName:'机油A',accessPrice:'3000',sellingPrice:'5000',inventory:'9'}");
        Activity manage = open(main, "ll_item_manage");
        Activity add = open(manage, "layout_title_function4");
        submit(add, "tv_project_type");
        pick(add, "保养");
        fill(add, "et_projectName", "机油保养", "et_price", "88.5", "et_time", "30");
        Robo.click(add, "tv_parts_add");
        addParts(add, 2);
        Events events = new Events();
        EventBus.getDefault().register(events);
        submit(add, "tv_submit");
        EventBus.getDefault().unregister(events);
        assertEquals("新增项目成功，等待审核", Robo.toast());
        assertTrue(add.isFinishing());
        assertEquals(1, events.added);

        Rec item = Projects.items(biz).rows().get(0);
        assertEquals(8850L, item.num("itemPrice"));
        assertEquals("0", item.str("itemAudit"));
        Rec part = (Rec) ((List<?>) item.get("itemPartsList")).get(0);
        assertEquals("机油A/2", part.str("partsName") + "/" + part.num("privateAmount"));
        String usable = "{moldId:" + item.num("moldId") + ",currentPage:1,pageSize:10}";
        assertEquals(0, call(biz, "QryUsableMoldItemBs", usable).getAsJsonArray("itemList").size());
        Projects.approveItem(Robo.backend(), biz.businessId, item.num("itemId"), true);
        assertEquals(1, call(biz, "QryUsableMoldItemBs", usable).getAsJsonArray("itemList").size());

        manage = open(main, "ll_item_manage");
        assertEquals("保养(1)", text(row(rv(manage), 0), R.id.tv_name));
    }

    @Test
    public void aProjectFormIsRefusedForTheLastEmptyFieldAWrongPriceAndATypeNotPicked() throws Exception {
        Activity main = mine(owner("13600100002"));
        Activity add = open(open(main, "ll_item_manage"), "layout_title_function4");
        fill(add, "et_projectName", "洗车");
        submit(add, "tv_submit");
        assertEquals("请输入时长", Robo.toast());
        fill(add, "et_time", "20", "et_price", "1.234");
        Robo.type(add, "tv_project_type", "洗车");
        submit(add, "tv_submit");
        assertEquals("请输入正确的金额", Robo.toast());
        fill(add, "et_price", "10");
        submit(add, "tv_submit");
        assertEquals("项目类型获取异常请重新选择项目类型", Robo.toast());
        assertFalse(add.isFinishing());
        assertEquals(0, Projects.items(biz("13600100002")).size());
    }

    @Test
    public void aProjectIsTakenOfflineRelaunchedWithItsPartsAndResubmittedAfterARejection() throws Exception {
        String phone = "13600100003";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        call(biz, "AddParts", "{moldId:" + moldId("2", "机油") + ",partsCode:'J-2',partsName:'机油B',accessPrice:'2000',sellingPrice:'3000'}");
        long partsId = biz.table("parts", "partsId").rows().get(0).num("partsId");
        long itemId = item(biz, "大保养", 20000, "{partsId:" + partsId + ",privateAmount:3}");
        Activity types = open(main, "ll_item_manage");
        row(rv(types), 0).findViewById(R.id.ll_all).performClick();
        Activity list = Robo.next(types);
        View row = row(rv(list), 0);
        assertEquals("审核通过", text(row, R.id.tv_shenheStatus));
        row.findViewById(R.id.tv_relation_parts).performClick();
        Activity parts = Robo.next(list);
        assertEquals("3", text(row(rv(parts), 0), R.id.tv_number));

        Robo.pause();
        row.findViewById(R.id.tv_updownShelves).performClick();
        Robo.settle();
        assertEquals("下线成功", Robo.toast());
        assertEquals("2", Projects.item(biz, itemId).str("status"));
        assertTrue(call(biz, "QryBusinessItemListBs", "{}").getAsJsonArray("moldList").isEmpty());
        row = row(rv(list), 0);
        assertEquals("重新上线", text(row, R.id.tv_updownShelves));
        row.findViewById(R.id.tv_updownShelves).performClick();
        Activity edit = Robo.next(list);
        assertEquals("重新上线项目", Robo.text(edit, "layout_title_title"));
        assertEquals("大保养", Robo.text(edit, "et_projectName"));
        fill(edit, "et_price", "250");
        submit(edit, "tv_submit");
        assertEquals("修改成功，等待审核", Robo.toast());
        Rec item = Projects.item(biz, itemId);
        assertEquals(25000L, item.num("itemPrice"));
        assertEquals("1", item.str("status"));
        assertEquals("0", item.str("itemAudit"));
        assertEquals(3L, ((Rec) ((List<?>) item.get("itemPartsList")).get(0)).num("privateAmount"));

        Projects.approveItem(Robo.backend(), biz.businessId, itemId, false);
        list = Robo.start(list.getClass(), list.getIntent());
        row = row(rv(list), 0);
        assertEquals("审核失败", text(row, R.id.tv_shenheStatus));
        row.findViewById(R.id.tv_updownShelves).performClick();
        assertEquals("重新提交项目", Robo.text(Robo.next(list), "layout_title_title"));
    }

    @Test
    public void aCardIsCreatedBehindTheVipCheckWithAtMostFiveProjectsAndSellsOnlyOnceApproved() throws Exception {
        String phone = "13600100004";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        for (int i = 1; i <= 6; i++) item(biz, "项目" + i, 1000 * i, "");
        Activity cards = open(main, "ll_taocan_manage");
        Robo.click(cards, "layout_title_function");
        assertEquals(Robo.app().getString(R.string.vip_tip), Robo.toast());
        assertNull(Robo.next(cards));

        biz.extendVip(12);   // paid by test code alone
        main = mine(login(phone));
        cards = open(main, "ll_taocan_manage");
        Activity add = open(cards, "layout_title_function");
        Robo.click(add, "ll_project_content");
        Activity choice = Robo.start(TaocancardAddProjectChoiceListActivity.class, shadowOf(add).peekNextStartedActivityForResult().intent);
        for (int i = 0; i < 6; i++) row(rv(choice), i).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(choice, "layout_title_function4");
        assertEquals("最多选择5个项目", Robo.toast());
        assertFalse(choice.isFinishing());
        row(rv(choice), 5).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(choice, "layout_title_function4");
        result(add, choice);
        assertEquals(5, rv(add).getAdapter().getItemCount());
        fill(add, "name_edit", "五项卡", "price_text", "300");
        submit(add, "submit");
        assertEquals("项目数量不能为0", Robo.toast());
        for (int i = 0; i < 5; i++) for (int n = 0; n <= i; n++) row(rv(add), i).findViewById(R.id.tv_add).performClick();
        submit(add, "submit");
        assertEquals("新增套餐卡成功，等待审核", Robo.toast());
        Rec card = Projects.cards(biz).rows().get(0);
        assertEquals(30000L, card.num("price"));
        assertEquals("0", card.str("cardAudit"));
        assertEquals(5L, ((Rec) ((List<?>) card.get("itemList")).get(4)).num("amount"));

        cards = open(main, "ll_taocan_manage");
        assertEquals(0, rv(cards).getAdapter().getItemCount());
        Projects.approveCard(Robo.backend(), biz.businessId, card.num("cardId"), true);
        cards = open(main, "ll_taocan_manage");
        assertEquals("五项卡", text(row(rv(cards), 0), R.id.title));
    }

    @Test
    public void aCardIsShownEditedAndPutOffAndBackOnSale() throws Exception {
        String phone = "13600100005";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        biz.extendVip(12);
        long cardId = card(biz, "洗车卡", 10000, item(biz, "精洗", 3000, ""), 3);
        Activity cards = open(main, "ll_taocan_manage");
        row(rv(cards), 0).findViewById(R.id.ll_all).performClick();
        Activity detail = Robo.next(cards);
        assertEquals("洗车卡", Robo.text(detail, "tv_card_name"));
        assertEquals("精洗", Robo.text(detail, "name1"));
        assertEquals("共3次", Robo.text(detail, "count1"));

        row(rv(cards), 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = Robo.next(cards);
        assertEquals("修改套餐卡", Robo.text(edit, "layout_title_title"));
        fill(edit, "price_text", "120");
        submit(edit, "submit");
        assertEquals("修改成功，等待审核", Robo.toast());
        assertEquals(12000L, Projects.card(biz, cardId).num("price"));
        assertEquals("0", Projects.card(biz, cardId).str("cardAudit"));
        Projects.approveCard(Robo.backend(), biz.businessId, cardId, true);

        Activity tabs = Robo.start(TaocancardManageTablayoutActivity.class, new Intent());
        row(tab(tabs, 0), 0).findViewById(R.id.tv_down).performClick();
        Robo.settle();
        assertEquals("下架成功", Robo.toast());
        assertEquals("2", Projects.card(biz, cardId).str("status"));
        row(tab(tabs, 3), 0).findViewById(R.id.tv_up).performClick();
        Robo.settle();
        assertEquals("上架成功", Robo.toast());
        assertEquals("1", Projects.card(biz, cardId).str("status"));
    }

    @Test
    public void aCardIsSoldBehindTheVipCheckToACustomerWithThreePlatesAndPaidInCash() throws Exception {
        String phone = "13600100006", customer = "13600100106";
        Activity main = owner(phone);
        Business biz = biz(phone);
        biz.extendVip(12);            // paid by test code alone; the session keeps the unpaid state of its login
        long cardId = card(biz, "保养卡", 50000, item(biz, "小保养", 20000, ""), 3);
        Activity sell = sellScreen(main);
        fill(sell, "user_name_edit", "赵六", "user_tel_edit", customer);
        Robo.click(sell, "tv_submit");
        assertEquals(Robo.app().getString(R.string.vip_tip), Robo.toast());
        assertTrue(Projects.userCards(biz).rows().isEmpty());

        sell = sellScreen(login(phone));
        fill(sell, "user_name_edit", "赵六", "user_tel_edit", "12345");
        Robo.click(sell, "tv_submit");
        assertEquals("请输入正确的车主电话", Robo.toast());
        fill(sell, "user_tel_edit", customer, "carno_edit1", "京A11111", "carno_edit2", "京A22222", "carno_edit3", "京A33333");
        Robo.click(sell, "tv_fukuanfangshi");
        pick(sell, "现金");
        Robo.click(sell, "tv_submit");
        assertEquals("开卡成功", Robo.toast());
        assertTrue(sell.isFinishing());

        Rec sold = Projects.userCards(biz).rows().get(0);
        assertEquals(cardId, sold.num("cardId"));
        assertEquals("[京A11111, 京A22222, 京A33333]", sold.get("carNoList").toString());
        assertEquals(3L, ((Rec) ((List<?>) sold.get("itemList")).get(0)).num("residueAmount"));
        Rec taking = biz.takings().rows().get(0);
        assertEquals("2", taking.str("payType"));
        assertEquals(50000L, taking.num("money"));
        assertEquals(3, biz.table("cars", "carId").where(c -> c.str("phone").equals(customer)).size());
        assertEquals("赵六", biz.table("customers", "userId").rows().get(0).str("userName"));
    }

    @Test
    public void aPreOrderedCardIsSoldFromTheReservationsWithTheCustomersDetails() throws Exception {
        String phone = "13600100007";
        owner(phone);
        Business biz = biz(phone);
        biz.extendVip(12);
        login(phone);
        long cardId = card(biz, "美容卡", 30000, item(biz, "打蜡", 10000, ""), 2);
        Rec reserved = Projects.reserveCard(Robo.backend(), biz.businessId, cardId, "孙七", "13600100107", "沪B12345");
        Activity list = Robo.start(TaoCanCardReserveListActivity.class, new Intent());
        View row = row(rv(list), 0);
        assertEquals("预购：1", text(row, R.id.count));
        row.findViewById(R.id.ll_all).performClick();
        Activity users = Robo.next(list);
        row = row(rv(users), 0);
        assertEquals("孙七", text(row, R.id.name));
        row.findViewById(R.id.ll_all).performClick();
        Activity sell = Robo.next(users);
        assertEquals("沪B12345", Robo.text(sell, "carno_edit1"));
        Robo.click(sell, "tv_submit");
        assertEquals("售卖成功", Robo.toast());
        assertEquals("1", reserved.str("state"));
        assertEquals("1", biz.takings().rows().get(0).str("payType"));
        assertEquals(0, rv(Robo.start(TaoCanCardReserveListActivity.class, new Intent())).getAdapter().getItemCount());
    }

    @Test
    public void aCardsSalesAreListedAndSearchedAndASoldCardShowsItsOrdersAndWhatADeductionLeft() throws Exception {
        String phone = "13600100008";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        biz.extendVip(12);
        long itemId = item(biz, "精洗", 3000, "");
        long cardId = card(biz, "洗车卡", 10000, itemId, 3);
        for (String[] c : new String[][] {{"周一", "13600100108", "京C1"}, {"吴二", "13600100208", "京C2"}}) {
            call(biz, "BusinessCardSellBs", "{cardId:" + cardId + ",userName:'" + c[0] + "',phone:'" + c[1]
                    + "',carNo:'" + c[2] + "',payType:1}");
        }
        long payCardId = Projects.userCards(biz).rows().get(0).num("payCardId");
        Projects.deduct(biz, payCardId, itemId, 2);
        try {
            Projects.deduct(biz, payCardId, itemId, 2);
            throw new AssertionError("deducted beyond what is left");
        } catch (server.Fail f) {
            assertEquals("套餐卡中该项目数量不足", f.getMessage());
        }
        List<Rec> used = new ArrayList<>();
        used.add(Rec.of("payCardId", payCardId, "itemName", "精洗", "useCount", 2));
        biz.table("workOrders", "workOrderId").add(Rec.of("orderType", "6", "moldName", "洗车", "carNo", "京C1",
                "price", 0, "userName", "周一", "phone", "13600100108", "creditType", "0", "resistInfoList", used));

        Activity chanpin = Robo.start(ChanPinManageActivity.class, new Intent());
        Activity use = open(chanpin, "ll_taocancard_saleSituation");
        row(rv(use), 0).findViewById(R.id.ll_all).performClick();
        Activity sales = Robo.next(use);
        assertEquals(2, rv(sales).getAdapter().getItemCount());
        assertEquals("吴二", text(row(rv(sales), 0), R.id.title1));
        Robo.type(sales, "et_search", "京C1");
        Robo.view(sales, "et_search").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Robo.settle();
        assertEquals(1, rv(sales).getAdapter().getItemCount());
        row(rv(sales), 0).findViewById(R.id.ll_all).performClick();
        Activity orders = Robo.next(sales);
        assertEquals("共3次 剩余1次", text(row(rv(orders), 0), R.id.count1));
        assertEquals("车牌号：京C1", text(row(rv(orders), 1), R.id.carNo));
    }

    @Test
    public void theReplacementRefusesCardsAndSalesWithoutPaidMembershipOverFiveProjectsAndCardsNotOnSale() throws Exception {
        String phone = "13600100009";
        owner(phone);
        Business biz = biz(phone);
        String one = "{cardName:'单项卡',price:'1000',itemList:[{itemId:" + item(biz, "单项", 1000, "") + ",amount:1}]}";
        assertEquals("会员已到期，请先开通会员", refused(biz, "AddBusinessCardBs", one));
        biz.extendVip(12);
        StringBuilder six = new StringBuilder();
        for (int i = 0; i < 6; i++) six.append(i == 0 ? "{itemId:" : ",{itemId:").append(item(biz, "项" + i, 100, "")).append(",amount:1}");
        assertEquals("最多选择5个项目", refused(biz, "AddBusinessCardBs", "{cardName:'六项卡',price:'600',itemList:[" + six + "]}"));
        call(biz, "AddBusinessCardBs", one);
        long cardId = Projects.cards(biz).rows().get(0).num("cardId");
        String sale = "{cardId:" + cardId + ",userName:'甲',phone:'13600100109',payType:2}";
        assertEquals("该套餐卡未上架", refused(biz, "BusinessCardSellBs", sale));
        Projects.approveCard(Robo.backend(), biz.businessId, cardId, true);
        biz.vipEndTime = "";   // the membership ran out
        assertEquals("会员已到期，请先开通会员", refused(biz, "BusinessCardSellBs", sale));
        assertTrue(biz.takings().rows().isEmpty() && Projects.userCards(biz).rows().isEmpty());
    }

    // ---- helpers ----

    /** Robo's sign-up or login, past the login button's guard against double taps. */
    private static Activity owner(String phone) throws Exception {
        Robo.pause();
        return Robo.owner(phone, PWD);
    }

    private static Activity login(String phone) throws Exception {
        Robo.pause();
        return Robo.login(phone, PWD);
    }

    private static Business biz(String phone) {
        return Robo.backend().businessByPhone(phone);
    }

    /** A call as the app makes it for this business (the JSON given plus its login); the reply, which must be "0". */
    private static JsonObject call(Business biz, String endpoint, String json) throws IOException {
        JsonObject reply = send(biz, endpoint, json);
        assertEquals(endpoint + ": " + reply, "0", reply.get("respCode").getAsString());
        return reply;
    }

    /** The message of a refused call. */
    private static String refused(Business biz, String endpoint, String json) throws IOException {
        JsonObject reply = send(biz, endpoint, json);
        assertEquals(endpoint + ": " + reply, "1", reply.get("respCode").getAsString());
        return reply.get("respMsg").getAsString();
    }

    private static JsonObject send(Business biz, String endpoint, String json) throws IOException {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        body.addProperty("businessId", "" + biz.businessId);
        body.addProperty("token", biz.token);
        body.addProperty("loginType", "0");
        HttpURLConnection c = (HttpURLConnection) new URL(Robo.backend().url() + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static long moldId(String code, String name) {
        for (JsonElement m : JsonParser.parseString(Robo.post("QryMoldBs", "moldCode", code)).getAsJsonObject().getAsJsonArray("moldList")) {
            if (m.getAsJsonObject().get("moldName").getAsString().equals(name)) return m.getAsJsonObject().get("moldId").getAsLong();
        }
        throw new AssertionError(name);
    }

    /** A 保养 project added as the add screen sends it, approved; its itemId. */
    private static long item(Business biz, String name, int price, String parts) throws IOException {
        call(biz, "AddItem", "{moldId:" + moldId("3", "保养") + ",itemName:'" + name + "',itemPrice:'" + price
                + "',itemTime:'30',partsList:[" + parts + "]}");
        List<Rec> rows = Projects.items(biz).rows();
        long id = rows.get(rows.size() - 1).num("itemId");
        Projects.approveItem(Robo.backend(), biz.businessId, id, true);
        return id;
    }

    /** A card of one project added as the add screen sends it, approved; its cardId. */
    private static long card(Business biz, String name, int price, long itemId, int amount) throws IOException {
        call(biz, "AddBusinessCardBs", "{cardName:'" + name + "',price:'" + price + "',itemList:[{itemId:" + itemId
                + ",amount:" + amount + "}]}");
        List<Rec> rows = Projects.cards(biz).rows();
        long id = rows.get(rows.size() - 1).num("cardId");
        Projects.approveCard(Robo.backend(), biz.businessId, id, true);
        return id;
    }

    /** 首页 → 套餐卡开卡 → the first card's 开卡. */
    private static Activity sellScreen(Activity main) {
        Robo.click(main, "footer_1_linear");
        Activity cards = open(main, "ll_menu5");
        assertEquals(View.GONE, Robo.view(cards, "layout_title_function").getVisibility());
        row(rv(cards), 0).findViewById(R.id.tv_sell2).performClick();
        return Robo.next(cards);
    }

    /** The main screen on its 我的 tab. */
    private static Activity mine(Activity main) {
        Robo.click(main, "footer_5_linear");
        return main;
    }

    /** Clicks a view of the screen and starts what it opened. */
    private static Activity open(Activity a, String idName) {
        Robo.click(a, idName);
        Activity next = Robo.next(a);
        assertTrue(idName + " opened nothing", next != null);
        return next;
    }

    private static void fill(Activity a, String... idsAndTexts) {
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) Robo.type(a, idsAndTexts[i], idsAndTexts[i + 1]);
    }

    private static void submit(Activity a, String idName) throws Exception {
        Robo.pause();
        Robo.click(a, idName);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void result(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Robo.settle();
    }

    /** Runs the AddPartsActivity `from` started: + `plus` times on the first part, then 保存. */
    private static void addParts(Activity from, int plus) {
        Activity add = Robo.start(AddPartsActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent);
        assertEquals("关联量", Robo.text(add, "tv_caigouliang_text"));
        View r = row(tab(add, 0), 0);
        for (int i = 0; i < plus; i++) r.findViewById(R.id.tv_add_show).performClick();
        Robo.click(add, "layout_title_function4");
        result(from, add);
    }

    /** Runs the SelectActivity `from` started, picks `choice` and hands the result back. */
    private static void pick(Activity from, String choice) {
        Activity select = Robo.start(SelectActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent);
        ListView list = (ListView) Robo.view(select, "mmlissstvioew");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.m_title);
            if (choice.equals(title.getText().toString())) title.performClick();
        }
        result(from, select);
    }

    private static RecyclerView rv(Activity a) {
        return (RecyclerView) Robo.view(a, "rv");
    }

    /** The list of the tab at this position of a tabbed screen. */
    private static RecyclerView tab(Activity a, int position) {
        ViewPager pager = (ViewPager) Robo.view(a, "viewpage_vp");
        pager.setCurrentItem(position);
        Robo.settle();
        CharSequence title = pager.getAdapter().getPageTitle(position);
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null
                    && title.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getTitle())) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + position);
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
