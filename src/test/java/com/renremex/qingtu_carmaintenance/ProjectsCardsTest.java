/*
 * Drives the shop owner's real screens for service projects and package cards against the
 * in-process backend replacement, then checks each outcome twice: in the toast or screen the app
 * shows, and in the records the backend stored (Projects, Business tables). Each test signs up its
 * own shop under a distinct phone number, because the backend is started once per run and keeps
 * every shop's data. The item and card helpers create records through direct calls and approve
 * them, so most screens open on ready data. A VIP extension made on the backend reaches the app
 * only through a fresh login, which is why several tests log in again after extendVip.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.activity.home.TaoCanCardReserveListActivity;
import com.activity.my.ChanPinManageActivity;
import com.activity.my.chanpin_manage.TaocancardManageTablayoutActivity;
import com.event.ItemAddEvent;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Business;
import server.Projects;
import server.Rec;

/** Service projects and package cards: projects with linked parts, cards, their sale, pre-orders and use. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsCardsTest {
    /**
     * One password for every shop: sign-up sends its md5, the login screen types it, and the
     * tests' second BusinessLogin reuses it to start a competing session.
     */
    static final String PWD = "123456";

    /** Counts the ItemAddEvent posts. */
    public static class Events {
        /**
         * Raised once for each ItemAddEvent delivered while an instance is registered.
         */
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
        // The part is created by a direct call so that the form's parts picker has one entry to
        // link; prices are sent as strings, as the app sends them.
        Robo.call(biz, "AddParts", "moldId", Robo.moldId("2", "机油"), "partsCode", "J-1", "partsName", "机油A",
                "accessPrice", "3000", "sellingPrice", "5000", "inventory", "9");
        Activity manage = Robo.open(main, "ll_item_manage");
        Activity add = Robo.open(manage, "layout_title_function4");
        Robo.click(add, "tv_project_type");
        Robo.pick(add, "保养");
        Robo.fill(add, "et_projectName", "机油保养", "et_price", "88.5", "et_time", "30");
        // The picker this opens is the one addParts works on; two taps on + make the linked amount
        // 2, checked below as privateAmount.
        Robo.click(add, "tv_parts_add");
        addParts(add, 2);
        // The counter is registered only around the submit, so added counts the events that this
        // one tap posts and no others.
        Events events = new Events();
        EventBus.getDefault().register(events);
        Robo.click(add, "tv_submit");
        EventBus.getDefault().unregister(events);
        assertEquals("新增项目成功，等待审核", Robo.toast());
        assertTrue(add.isFinishing());
        assertEquals(1, events.added);

        Rec item = Projects.items(biz).rows().get(0);
        // The price typed as "88.5" is stored in hundredths: 88.5 × 100 = 8850.
        assertEquals(8850L, item.num("itemPrice"));
        // A new project waits with itemAudit "0" until the operator decides.
        assertEquals("0", item.str("itemAudit"));
        Rec part = (Rec) ((List<?>) item.get("itemPartsList")).get(0);
        assertEquals("机油A/2", part.str("partsName") + "/" + part.num("privateAmount"));
        Object[] usable = {"moldId", item.num("moldId"), "currentPage", 1, "pageSize", 10};
        // The same query before and after approval: no usable project while pending, one once
        // approved.
        assertEquals(0, Robo.call(biz, "QryUsableMoldItemBs", usable).getAsJsonArray("itemList").size());
        Projects.approveItem(Robo.backend(), biz.businessId, item.num("itemId"), true);
        assertEquals(1, Robo.call(biz, "QryUsableMoldItemBs", usable).getAsJsonArray("itemList").size());

        // The category screen is opened again so that it reloads and shows the count of approved
        // projects.
        manage = Robo.open(main, "ll_item_manage");
        assertEquals("保养(1)", Robo.text(Robo.row(Robo.rv(manage), 0), R.id.tv_name));
    }

    @Test
    public void aProjectFormIsRefusedForTheLastEmptyFieldAWrongPriceAndATypeNotPicked() throws Exception {
        Activity main = mine(owner("13600100002"));
        Activity add = Robo.open(Robo.open(main, "ll_item_manage"), "layout_title_function4");
        // Only the name is filled, so the submit stops at the first check that fails, which asks
        // for the duration.
        Robo.fill(add, "et_projectName", "洗车");
        Robo.click(add, "tv_submit");
        assertEquals("请输入时长", Robo.toast());
        // A price with three decimals is refused; the type is typed into the field rather than
        // picked from the list.
        Robo.fill(add, "et_time", "20", "et_price", "1.234");
        Robo.type(add, "tv_project_type", "洗车");
        Robo.click(add, "tv_submit");
        assertEquals("请输入正确的金额", Robo.toast());
        // With a valid price the form still fails, because typing text into the type field
        // supplies no picked type.
        Robo.fill(add, "et_price", "10");
        Robo.click(add, "tv_submit");
        assertEquals("项目类型获取异常请重新选择项目类型", Robo.toast());
        assertFalse(add.isFinishing());
        // None of the three refused submits stored a project.
        assertEquals(0, Projects.items(biz("13600100002")).size());
    }

    @Test
    public void aProjectIsTakenOfflineRelaunchedWithItsPartsAndResubmittedAfterARejection() throws Exception {
        String phone = "13600100003";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        Robo.call(biz, "AddParts", "moldId", Robo.moldId("2", "机油"), "partsCode", "J-2", "partsName", "机油B",
                "accessPrice", "2000", "sellingPrice", "3000");
        // The shop has exactly one part, so the first row of its parts table is the one just
        // added.
        long partsId = biz.table("parts", "partsId").rows().get(0).num("partsId");
        long itemId = item(biz, "大保养", 20000, List.of(Map.of("partsId", partsId, "privateAmount", 3)));
        Activity types = Robo.open(main, "ll_item_manage");
        // The first category row opens the list of projects in that category.
        Robo.row(Robo.rv(types), 0).findViewById(R.id.ll_all).performClick();
        Activity list = Robo.next(types);
        View row = Robo.row(Robo.rv(list), 0);
        assertEquals("审核通过", Robo.text(row, R.id.tv_shenheStatus));
        row.findViewById(R.id.tv_relation_parts).performClick();
        Activity parts = Robo.next(list);
        // The linked-parts screen shows the amount of 3 set when the project was created.
        assertEquals("3", Robo.text(Robo.row(Robo.rv(parts), 0), R.id.tv_number));

        // The shelf button is tapped directly rather than through Robo.click, so the double-tap
        // guard is reset by hand and the replies are run by settle afterwards.
        Robo.pause();
        row.findViewById(R.id.tv_updownShelves).performClick();
        Robo.settle();
        assertEquals("下线成功", Robo.toast());
        assertEquals("2", Projects.item(biz, itemId).str("status"));
        // With its only project offline, the shop's category list comes back empty.
        assertTrue(Robo.call(biz, "QryBusinessItemListBs").getAsJsonArray("moldList").isEmpty());
        // The row is fetched again because the list rebinds after the status change and now labels
        // the same button as relaunch.
        row = Robo.row(Robo.rv(list), 0);
        assertEquals("重新上线", Robo.text(row, R.id.tv_updownShelves));
        row.findViewById(R.id.tv_updownShelves).performClick();
        // Relaunching opens the edit form filled with the project's stored values.
        Activity edit = Robo.next(list);
        assertEquals("重新上线项目", Robo.text(edit, "layout_title_title"));
        assertEquals("大保养", Robo.text(edit, "et_projectName"));
        Robo.fill(edit, "et_price", "250");
        Robo.click(edit, "tv_submit");
        assertEquals("修改成功，等待审核", Robo.toast());
        Rec item = Projects.item(biz, itemId);
        // "250" is stored as 25000. The relaunched project is online again ("1"), waits for review
        // ("0") and keeps its linked amount of 3.
        assertEquals(25000L, item.num("itemPrice"));
        assertEquals("1", item.str("status"));
        assertEquals("0", item.str("itemAudit"));
        assertEquals(3L, ((Rec) ((List<?>) item.get("itemPartsList")).get(0)).num("privateAmount"));

        Projects.approveItem(Robo.backend(), biz.businessId, itemId, false);
        // The list is restarted with its own intent so that it reloads the rejected status.
        list = Robo.start(list.getClass(), list.getIntent());
        row = Robo.row(Robo.rv(list), 0);
        assertEquals("审核失败", Robo.text(row, R.id.tv_shenheStatus));
        row.findViewById(R.id.tv_updownShelves).performClick();
        assertEquals("重新提交项目", Robo.text(Robo.next(list), "layout_title_title"));
    }

    @Test
    public void aCardIsCreatedBehindTheVipCheckWithAtMostFiveProjectsAndSellsOnlyOnceApproved() throws Exception {
        String phone = "13600100004";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        // Six approved projects, priced 1000 to 6000, so that one more than the limit of five can
        // be chosen.
        for (int i = 1; i <= 6; i++) item(biz, "项目" + i, 1000 * i, List.of());
        Activity cards = Robo.open(main, "ll_taocan_manage");
        Robo.click(cards, "layout_title_function");
        // Without VIP the add button only shows the VIP tip and starts no screen.
        assertEquals(Robo.app().getString(R.string.vip_tip), Robo.toast());
        assertNull(Robo.next(cards));

        biz.extendVip(12);   // paid by test code alone
        // The earlier session still holds the non-VIP state, so the owner logs in again to pick up
        // the extension.
        main = mine(login(phone));
        cards = Robo.open(main, "ll_taocan_manage");
        Activity add = Robo.open(cards, "layout_title_function");
        Robo.click(add, "ll_project_content");
        Activity choice = Robo.next(add);
        // All six rows are ticked; confirming is refused and the choice screen stays open.
        for (int i = 0; i < 6; i++) Robo.row(Robo.rv(choice), i).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(choice, "layout_title_function4");
        assertEquals("最多选择5个项目", Robo.toast());
        assertFalse(choice.isFinishing());
        // Unticking the sixth row leaves five, which the confirm accepts and hands back to the
        // form.
        Robo.row(Robo.rv(choice), 5).findViewById(R.id.iv_checkBtn).performClick();
        Robo.click(choice, "layout_title_function4");
        Robo.back(add, choice);
        assertEquals(5, Robo.rv(add).getAdapter().getItemCount());
        Robo.fill(add, "name_edit", "五项卡", "price_text", "8.8");
        Robo.click(add, "submit");
        // The five chosen projects still have an amount of 0, so the card is refused.
        assertEquals("项目数量不能为0", Robo.toast());
        // Row i receives i + 1 taps, so the amounts run from 1 to 5; the fifth row's 5 is checked
        // below.
        for (int i = 0; i < 5; i++) for (int n = 0; n <= i; n++) Robo.row(Robo.rv(add), i).findViewById(R.id.tv_add).performClick();
        Robo.click(add, "submit");
        assertEquals("新增套餐卡成功，等待审核", Robo.toast());
        Rec card = Projects.cards(biz).rows().get(0);
        // "8.8" is stored as 880.
        assertEquals(880L, card.num("price"));
        assertEquals("0", card.str("cardAudit"));
        assertEquals(5L, ((Rec) ((List<?>) card.get("itemList")).get(4)).num("amount"));

        cards = Robo.open(main, "ll_taocan_manage");
        // A card waiting for review is not listed; after approval it is.
        assertEquals(0, Robo.rv(cards).getAdapter().getItemCount());
        Projects.approveCard(Robo.backend(), biz.businessId, card.num("cardId"), true);
        cards = Robo.open(main, "ll_taocan_manage");
        assertEquals("五项卡", Robo.text(Robo.row(Robo.rv(cards), 0), R.id.title));

        // after a login elsewhere the card list shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.open(main, "ll_taocan_manage");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void aCardIsShownEditedAndPutOffAndBackOnSale() throws Exception {
        String phone = "13600100005";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        biz.extendVip(12);
        // A card of 10000 holding three uses of a single project, already approved.
        long cardId = card(biz, "洗车卡", 10000, item(biz, "精洗", 3000, List.of()), 3);
        Activity cards = Robo.open(main, "ll_taocan_manage");
        Robo.row(Robo.rv(cards), 0).findViewById(R.id.ll_all).performClick();
        Activity detail = Robo.next(cards);
        assertEquals("洗车卡", Robo.text(detail, "tv_card_name"));
        assertEquals("精洗", Robo.text(detail, "name1"));
        assertEquals("共3次", Robo.text(detail, "count1"));

        // The edit button sits on the card-list row and opens the edit form for that card.
        Robo.row(Robo.rv(cards), 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = Robo.next(cards);
        assertEquals("修改套餐卡", Robo.text(edit, "layout_title_title"));
        Robo.fill(edit, "price_text", "120");
        Robo.click(edit, "submit");
        assertEquals("修改成功，等待审核", Robo.toast());
        // The edited price "120" is stored as 12000, and the card goes back to review ("0") until
        // it is approved again.
        assertEquals(12000L, Projects.card(biz, cardId).num("price"));
        assertEquals("0", Projects.card(biz, cardId).str("cardAudit"));
        Projects.approveCard(Robo.backend(), biz.businessId, cardId, true);

        Activity tabs = Robo.start(TaocancardManageTablayoutActivity.class, new Intent());
        // The first tab lists cards on sale; taking one down sets its status to "2".
        Robo.row(Robo.tab(tabs, 0), 0).findViewById(R.id.tv_down).performClick();
        Robo.settle();
        assertEquals("下架成功", Robo.toast());
        assertEquals("2", Projects.card(biz, cardId).str("status"));
        // The taken-down card is found on the fourth tab, and putting it back sets status "1".
        Robo.row(Robo.tab(tabs, 3), 0).findViewById(R.id.tv_up).performClick();
        Robo.settle();
        assertEquals("上架成功", Robo.toast());
        assertEquals("1", Projects.card(biz, cardId).str("status"));

        // after a login elsewhere the card tabs show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.start(TaocancardManageTablayoutActivity.class, new Intent());
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void aCardIsSoldBehindTheVipCheckToACustomerWithThreePlatesAndPaidInCash() throws Exception {
        String phone = "13600100006", customer = "13600100106";
        // The main screen is kept as the login opened it, because sellScreen switches to the home
        // tab itself.
        Activity main = owner(phone);
        Business biz = biz(phone);
        biz.extendVip(12);            // paid by test code alone; the session keeps the unpaid state of its login
        long cardId = card(biz, "保养卡", 50000, item(biz, "小保养", 20000, List.of()), 3);
        Activity sell = sellScreen(main);
        Robo.fill(sell, "user_name_edit", "赵六", "user_tel_edit", customer);
        // The sale is refused with the VIP tip and no customer card is stored, although the
        // backend already has the extension.
        Robo.click(sell, "tv_submit");
        assertEquals(Robo.app().getString(R.string.vip_tip), Robo.toast());
        assertTrue(Projects.userCards(biz).rows().isEmpty());

        sell = sellScreen(login(phone));
        // A five-digit owner phone is refused before any sale.
        Robo.fill(sell, "user_name_edit", "赵六", "user_tel_edit", "12345");
        Robo.click(sell, "tv_submit");
        assertEquals("请输入正确的车主电话", Robo.toast());
        Robo.fill(sell, "user_tel_edit", customer, "carno_edit1", "京A11111", "carno_edit2", "京A22222", "carno_edit3", "京A33333");
        Robo.click(sell, "tv_fukuanfangshi");
        Robo.pick(sell, "现金");
        Robo.click(sell, "tv_submit");
        // The cash choice is stored as payType "2", and the taking equals the card's price of
        // 50000.
        assertEquals("开卡成功", Robo.toast());
        assertTrue(sell.isFinishing());

        Rec sold = Projects.userCards(biz).rows().get(0);
        assertEquals(cardId, sold.num("cardId"));
        assertEquals("[京A11111, 京A22222, 京A33333]", sold.get("carNoList").toString());
        // The sold card starts with all three uses of its project remaining.
        assertEquals(3L, ((Rec) ((List<?>) sold.get("itemList")).get(0)).num("residueAmount"));
        Rec taking = biz.takings().rows().get(0);
        assertEquals("2", taking.str("payType"));
        assertEquals(50000L, taking.num("money"));
        // One car record per plate entered for this customer.
        assertEquals(3, biz.table("cars", "carId").where(c -> c.str("phone").equals(customer)).size());
        assertEquals("赵六", biz.table("customers", "userId").rows().get(0).str("userName"));

        sell = sellScreen(login(phone));   // a blank second plate keeps the third
        Robo.fill(sell, "user_name_edit", "钱七", "user_tel_edit", "13600100107", "carno_edit1", "京A44444", "carno_edit3", "京A55555");
        Robo.click(sell, "tv_fukuanfangshi");
        Robo.pick(sell, "现金");
        Robo.click(sell, "tv_submit");
        // The second sale is the second customer card; it holds the first and third plates only.
        assertEquals("[京A44444, 京A55555]", Projects.userCards(biz).rows().get(1).get("carNoList").toString());
    }

    @Test
    public void aPreOrderedCardIsSoldFromTheReservationsWithTheCustomersDetails() throws Exception {
        String phone = "13600100007";
        owner(phone);
        Business biz = biz(phone);
        biz.extendVip(12);
        // The owner logs in only after the extension, so this session is already VIP.
        login(phone);
        long cardId = card(biz, "美容卡", 30000, item(biz, "打蜡", 10000, List.of()), 2);
        // The pre-order is created on the backend; the record it returns is read again after the
        // sale.
        Rec reserved = Projects.reserveCard(Robo.backend(), biz.businessId, cardId, "孙七", "13600100107", "沪B12345");
        Activity list = Robo.start(TaoCanCardReserveListActivity.class, new Intent());
        View row = Robo.row(Robo.rv(list), 0);
        assertEquals("预购：1", Robo.text(row, R.id.count));
        row.findViewById(R.id.ll_all).performClick();
        Activity users = Robo.next(list);
        row = Robo.row(Robo.rv(users), 0);
        assertEquals("孙七", Robo.text(row, R.id.name));
        row.findViewById(R.id.ll_all).performClick();
        Activity sell = Robo.next(users);
        // The sale screen opens with the reserved customer's plate already filled.
        assertEquals("沪B12345", Robo.text(sell, "carno_edit1"));
        Robo.click(sell, "tv_submit");
        assertEquals("售卖成功", Robo.toast());
        // The pre-order is marked "1" and the sale is recorded with payType "1", although no
        // payment was picked on this screen.
        assertEquals("1", reserved.str("state"));
        assertEquals("1", biz.takings().rows().get(0).str("payType"));
        // Once sold, the pre-order no longer appears on the reservation list.
        assertEquals(0, Robo.rv(Robo.start(TaoCanCardReserveListActivity.class, new Intent())).getAdapter().getItemCount());

        // after a login elsewhere the pre-orders show why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.start(TaoCanCardReserveListActivity.class, new Intent());
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    @Test
    public void aCardsSalesAreListedAndSearchedAndASoldCardShowsItsOrdersAndWhatADeductionLeft() throws Exception {
        String phone = "13600100008";
        Activity main = mine(owner(phone));
        Business biz = biz(phone);
        biz.extendVip(12);
        long itemId = item(biz, "精洗", 3000, List.of());
        long cardId = card(biz, "洗车卡", 10000, itemId, 3);
        for (String[] c : new String[][] {{"周一", "13600100108", "京C1"}, {"吴二", "13600100208", "京C2"}}) {
            // Two sales made by direct calls, paid with payType 1: one for each customer, each
            // with its own plate.
            Robo.call(biz, "BusinessCardSellBs", "cardId", cardId, "userName", c[0], "phone", c[1], "carNo", c[2], "payType", 1);
        }
        // The first customer card is the first sale, 周一's on 京C1.
        long payCardId = Projects.userCards(biz).rows().get(0).num("payCardId");
        // Two of the three uses are deducted, leaving 1, as the order screen shows below.
        Projects.deduct(biz, payCardId, itemId, 2);
        List<Rec> used = new ArrayList<>();
        used.add(Rec.of("payCardId", payCardId, "itemName", "精洗", "useCount", 2));
        // A work order of type "6" records the same two uses against this card, so the card's
        // order screen has an order to show.
        biz.table("workOrders", "workOrderId").add(Rec.of("orderType", "6", "moldName", "洗车", "carNo", "京C1",
                "price", 0, "userName", "周一", "phone", "13600100108", "creditType", "0", "resistInfoList", used));

        Activity chanpin = Robo.start(ChanPinManageActivity.class, new Intent());
        Activity use = Robo.open(chanpin, "ll_taocancard_saleSituation");
        Robo.row(Robo.rv(use), 0).findViewById(R.id.ll_all).performClick();
        Activity sales = Robo.next(use);
        assertEquals(2, Robo.rv(sales).getAdapter().getItemCount());
        // The later sale, 吴二's, is listed first.
        assertEquals("吴二", Robo.text(Robo.row(Robo.rv(sales), 0), R.id.title1));
        // Searching by plate narrows the list to 周一's card.
        Robo.search(sales, "京C1");
        assertEquals(1, Robo.rv(sales).getAdapter().getItemCount());
        Robo.row(Robo.rv(sales), 0).findViewById(R.id.ll_all).performClick();
        Activity orders = Robo.next(sales);
        // The first row sums the card up: 3 uses in all, 1 left after the deduction of 2; the row
        // after it is the work order.
        assertEquals("共3次 剩余1次", Robo.text(Robo.row(Robo.rv(orders), 0), R.id.count1));
        assertEquals("车牌号：京C1", Robo.text(Robo.row(Robo.rv(orders), 1), R.id.carNo));

        // after a login elsewhere the card list shows why, not an empty page
        Robo.post("BusinessLogin", "phone", phone, "password", Method.md5(PWD, true));
        Robo.open(chanpin, "ll_taocancard_saleSituation");
        assertEquals("您的账号已在其他设备上登录", Robo.toast());
    }

    // ---- helpers ----

    /** Robo's sign-up and login, or its login alone. */
    private static Activity owner(String phone) {
        return Robo.owner(phone, PWD);
    }

    /**
     * Returns the main screen, or the login screen itself when the login opened nothing.
     */
    private static Activity login(String phone) {
        return Robo.login(phone, PWD);
    }

    /**
     * The shop's record on the backend, which tests read and change beside the app.
     */
    private static Business biz(String phone) {
        return Robo.backend().businessByPhone(phone);
    }

    /** A 保养 project with these parts (partsId, privateAmount), added and approved; its itemId. */
    private static long item(Business biz, String name, int price, List<?> parts) {
        // Projects go into the 保养 category (moldCode "3"), with the price sent as a string, as the
        // form sends it.
        Robo.call(biz, "AddItem", "moldId", Robo.moldId("3", "保养"), "itemName", name, "itemPrice", "" + price,
                "itemTime", "30", "partsList", parts);
        // The project just added is taken as the last row of the shop's items.
        long id = Robo.last(Projects.items(biz)).num("itemId");
        Projects.approveItem(Robo.backend(), biz.businessId, id, true);
        return id;
    }

    /** A card of one project, added and approved; its cardId. */
    private static long card(Business biz, String name, int price, long itemId, int amount) {
        // The card holds one project with this amount of uses; its price is sent as a string.
        Robo.call(biz, "AddBusinessCardBs", "cardName", name, "price", "" + price,
                "itemList", List.of(Map.of("itemId", itemId, "amount", amount)));
        long id = Robo.last(Projects.cards(biz)).num("cardId");
        Projects.approveCard(Robo.backend(), biz.businessId, id, true);
        return id;
    }

    /** 首页 → 套餐卡开卡 (no add button there) → the first card's 销售: the sale screen. */
    private static Activity sellScreen(Activity main) {
        // Switches to the home tab, whose menu entry opens the card list used for selling.
        Robo.click(main, "footer_1_linear");
        Activity cards = Robo.open(main, "ll_menu5");
        // This card list offers no add button, unlike the card management screen.
        assertEquals(View.GONE, Robo.view(cards, "layout_title_function").getVisibility());
        Robo.row(Robo.rv(cards), 0).findViewById(R.id.tv_sell2).performClick();
        return Robo.next(cards);
    }

    private static Activity mine(Activity main) {
        // Switches the main screen to its fifth tab and returns the same activity, so that screens
        // can be opened from there.
        Robo.click(main, "footer_5_linear");
        return main;
    }

    /** On the parts picker the screen opened: + on the first part this often, confirmed and handed back. */
    private static void addParts(Activity from, int plus) {
        Activity add = Robo.next(from);
        // The picker's column label shows it is in linking mode.
        assertEquals("关联量", Robo.text(add, "tv_caigouliang_text"));
        View r = Robo.row(Robo.tab(add, 0), 0);
        // Each tap on the first part of the first tab raises its linked amount by one.
        for (int i = 0; i < plus; i++) r.findViewById(R.id.tv_add_show).performClick();
        Robo.click(add, "layout_title_function4");
        // Confirming finishes the picker, and its result is handed back to the form that opened
        // it.
        Robo.back(from, add);
    }
}
