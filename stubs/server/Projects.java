// Part of the working replacement of the app's backend (stubs/server): service projects and package cards, sold and
// reserved cards. A project ("items") belongs to a service category (moldCode "3") and may link parts with an amount
// each; a package card ("cards") bundles up to five projects with a count each. New and changed projects and cards
// wait for the platform operator (itemAudit / cardAudit "0" reviewing, "1" approved, "2" failed: approveItem,
// approveCard); status "1" online, "2" offline. Only approved online projects go on work orders and cards. A card
// sold to a customer ("userCards", state "1") keeps the remaining count of each project (residueAmount), which
// settlements lower (deduct); a customer's pre-order from the customer-side app (reserveCard) waits with state "0"
// until the shop sells it. Creating and selling cards needs paid-up membership (Business.root()).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Projects {
    /** The fields of a project in lists. */
    static final String[] ITEM = {"itemId", "moldId", "moldName", "itemName", "itemPrice", "itemTime", "itemDescribe",
            "createTime", "status", "itemAudit"};
    /** The fields of a card in lists. */
    static final String[] CARD = {"cardId", "cardName", "price", "status", "cardAudit", "itemList"};
    static final int MAX_CARD_ITEMS = 5;

    private Projects() {
    }

    static void register(Backend b) {
        // ---- projects ----
        b.on("AddItem", q -> {
            Business biz = q.biz();
            Rec item = Rec.of("createTime", Backend.now());
            items(biz).add(fillItem(b, biz, item, q));
            return Backend.ok("新增项目成功，等待审核");
        });
        b.on("ModItemBs", q -> {
            Business biz = q.biz();
            fillItem(b, biz, item(biz, q.num("itemId")), q);
            return Backend.ok("修改成功，等待审核");
        });
        b.on("ChangeStateItem", q -> {
            Rec item = item(q.biz(), q.num("itemId"));
            String status = q.has("status") ? q.str("status") : "2";
            if (!status.matches("[12]")) throw new Fail("状态不正确");
            if (status.equals("1") && !item.str("itemAudit").equals("1")) throw new Fail("项目未通过审核");
            item.put("status", status);
            return Backend.ok(status.equals("1") ? "上线成功" : "下线成功");
        });
        b.on("QryItemMoldList", q -> {
            Business biz = q.biz();
            List<Rec> out = new ArrayList<>();
            for (Rec m : serviceMolds(b)) {
                out.add(m.pick("moldId", "moldName").set("count", items(biz).where(i -> i.num("moldId") == m.num("moldId")).size()));
            }
            return Backend.ok().set("itemList", out);
        });
        b.on("QryItemList", q -> {
            long moldId = q.num("moldId");
            return Backend.ok().set("itemList", rows(items(q.biz()).where(i -> i.num("moldId") == moldId), ITEM));
        });
        b.on("QryItem", q -> Backend.ok().set("ItemPartsList", item(q.biz(), q.num("itemId")).get("itemPartsList")));
        b.on("QryUsableMoldItemBs", q -> {
            long moldId = q.num("moldId");
            return Backend.ok().set("itemList", q.page(rows(usable(q.biz(), moldId), ITEM)));
        });
        b.on("QryBusinessItemListBs", q -> Backend.ok().set("moldList", byMold(b, usable(q.biz(), 0))));

        // ---- package cards ----
        b.on("AddBusinessCardBs", q -> {
            Business biz = paid(q);
            String name = q.need("cardName");
            cards(biz).add(fillCard(biz, Rec.of("cardName", name, "status", "1", "createTime", Backend.now()), q));
            return Backend.ok("新增套餐卡成功，等待审核");
        });
        b.on("ModBusinessCardBs", q -> {
            Business biz = q.biz();
            fillCard(biz, card(biz, q.num("cardId")), q);
            return Backend.ok("修改成功，等待审核");
        });
        b.on("ModBusinessCardStatusBs", q -> {
            Rec card = card(q.biz(), q.num("cardId"));
            String status = q.str("status");
            if (!status.matches("[12]")) throw new Fail("状态不正确");
            if (status.equals("1") && !card.str("cardAudit").equals("1")) throw new Fail("套餐卡未通过审核");
            card.put("status", status);
            return Backend.ok(status.equals("1") ? "上架成功" : "下架成功");
        });
        b.on("QryBusinessCardListBs", q -> {
            String audit = q.str("cardAudit"), status = q.str("status");
            return Backend.ok().set("cardList", q.page(rows(cards(q.biz()).where(c -> (audit.isEmpty()
                    || c.str("cardAudit").equals(audit)) && (status.isEmpty() || c.str("status").equals(status))), CARD)));
        });

        // ---- sold and reserved cards ----
        b.on("BusinessCardSellBs", q -> {
            Business biz = paid(q);
            Rec card = onSale(biz, q.num("cardId"));
            sell(biz, userCards(biz).add(Rec.of("cardId", card.num("cardId"), "cardName", card.str("cardName"),
                    "price", card.num("price"), "type", 1, "nickName", "", "itemList", residues(card))), q);
            return Backend.ok("开卡成功");
        });
        b.on("ReserveCardSell", q -> {
            Business biz = paid(q);
            Rec uc = userCard(biz, q.num("payCardId"));
            if (!uc.str("state").equals("0")) throw new Fail("该预购已售出");
            sell(biz, uc, q);
            return Backend.ok("售卖成功");
        });
        b.on("ReserveCardCountList", q -> {
            Map<Long, Rec> byCard = new LinkedHashMap<>();
            for (Rec uc : userCards(q.biz()).where(u -> u.str("state").equals("0"))) {
                Rec r = byCard.computeIfAbsent(uc.num("cardId"), id -> uc.pick("cardId", "cardName", "price").set("payCardCount", 0L));
                r.put("payCardCount", r.num("payCardCount") + 1);
            }
            return Backend.ok().set("reserveCardList", new ArrayList<>(byCard.values()));
        });
        b.on("ReserveCardTwoList", q -> {
            long cardId = q.num("cardId");
            return Backend.ok().set("userList", q.page(rows(userCards(q.biz()).where(u -> u.str("state").equals("0")
                    && u.num("cardId") == cardId), "nickName", "phone", "carNoList", "userId", "payCardId")));
        });
        b.on("QryUserCardMsBs", q -> Backend.ok().set("userPayCardList", q.page(sold(q, "", "", ""))));
        b.on("QryUserCardKeywordMsBs", q -> Backend.ok().set("userPayCardList", sold(q, q.str("keyword").trim(), "", "")));
        b.on("QryBusinessSalesCardMsgBs", q -> Backend.ok().set("userPayCardList",
                q.page(sold(q, "", q.str("startTime"), q.str("endTime")))));
        b.on("QryUseCardOrderListBs", q -> Backend.ok().set("workOrderList",
                q.page(WorkOrderFlow.usedCard(q.biz(), q.num("payCardId")))));
    }

    // ---- what the platform operator does ----

    /** The operator approves a project (itemAudit "1"), or rejects it (itemAudit "2"). */
    public static void approveItem(Backend b, int businessId, long itemId, boolean approved) {
        synchronized (b) {
            item(b.business(businessId), itemId).put("itemAudit", approved ? "1" : "2");
        }
    }

    /** The operator approves a package card (cardAudit "1"), or rejects it (cardAudit "2"). */
    public static void approveCard(Backend b, int businessId, long cardId, boolean approved) {
        synchronized (b) {
            card(b.business(businessId), cardId).put("cardAudit", approved ? "1" : "2");
        }
    }

    /**
     * A customer pre-orders a package card in the customer-side app: a user card of this business in state "0",
     * type 0 (bought online), which the shop then sells (ReserveCardSell). Returns it (payCardId).
     */
    public static Rec reserveCard(Backend b, int businessId, long cardId, String nickName, String phone,
                                  String... carNos) {
        synchronized (b) {
            Business biz = b.business(businessId);
            Rec card = onSale(biz, cardId);
            return userCards(biz).add(Rec.of("cardId", cardId, "cardName", card.str("cardName"), "price",
                    card.num("price"), "userId", WorkOrders.customer(biz, nickName, phone).num("userId"), "userName", nickName,
                    "nickName", nickName, "phone", phone, "carNoList", new ArrayList<>(Arrays.asList(carNos)), "type", 0,
                    "payType", "", "state", "0", "createTime", Backend.now(), "itemList", residues(card)));
        }
    }

    // ---- shared with other areas ----

    /** The business's projects: itemId and the fields of model.md. */
    public static Table items(Business biz) {
        return biz.table("items", "itemId");
    }

    /** A project of this business, or a Fail. */
    public static Rec item(Business biz, long itemId) {
        Rec r = items(biz).get(itemId);
        if (r == null) throw new Fail("项目不存在");
        return r;
    }

    /** The approved online projects of a category (all categories for moldId 0). */
    public static List<Rec> usable(Business biz, long moldId) {
        return items(biz).where(i -> (moldId == 0 || i.num("moldId") == moldId) && usable(i));
    }

    /** Whether a project is approved and online, so that orders and cards may take it. */
    static boolean usable(Rec item) {
        return item.str("itemAudit").equals("1") && item.str("status").equals("1");
    }

    /** The business's package cards: cardId, cardName, price (fen), status, cardAudit, itemList [{itemId, itemName, amount}]. */
    public static Table cards(Business biz) {
        return biz.table("cards", "cardId");
    }

    public static Rec card(Business biz, long cardId) {
        Rec r = cards(biz).get(cardId);
        if (r == null) throw new Fail("套餐卡不存在");
        return r;
    }

    /**
     * Cards sold to customers (state "1") and pre-ordered ones (state "0"): payCardId, cardId, cardName, price, userId,
     * userName, nickName, phone, carNoList, type (0 online, 1 in the shop), payType, state, createTime,
     * itemList [{itemId, itemName, amount, residueAmount}].
     */
    public static Table userCards(Business biz) {
        return biz.table("userCards", "payCardId");
    }

    public static Rec userCard(Business biz, long payCardId) {
        Rec r = userCards(biz).get(payCardId);
        if (r == null) throw new Fail("套餐卡不存在");
        return r;
    }

    /** Whether the holder's name, phone or plates of a user card hold the keyword. */
    static boolean holderMatches(Rec uc, String keyword) {
        return (uc.str("userName") + " " + uc.str("phone") + " " + uc.get("carNoList")).contains(keyword);
    }

    /** A sold card's row as the card lists show it (userPayCardList). */
    public static Rec userCardRow(Rec uc) {
        return uc.pick("payCardId", "cardName", "price", "type", "userName", "phone", "createTime", "itemList");
    }

    /** A settlement uses a sold card: the project's remaining count falls by count, or a Fail when it has fewer. */
    public static void deduct(Business biz, long payCardId, long itemId, long count) {
        Rec uc = userCard(biz, payCardId);
        if (!uc.str("state").equals("1")) throw new Fail("套餐卡不可用");
        for (Rec i : uc.list("itemList")) {
            if (i.num("itemId") != itemId) continue;
            if (count <= 0 || i.num("residueAmount") < count) throw new Fail("套餐卡中该项目数量不足");
            i.put("residueAmount", i.num("residueAmount") - count);
            return;
        }
        throw new Fail("套餐卡中没有该项目");
    }

    // ---- helpers ----

    /** The calling business, when its membership is paid up (creating and selling cards, VIN queries need it). */
    static Business paid(Req q) {
        Business biz = q.biz();
        if (!biz.root().equals("1")) throw new Fail("会员已到期，请先开通会员");
        return biz;
    }

    /** An approved card on sale, or a Fail. */
    private static Rec onSale(Business biz, long cardId) {
        Rec card = card(biz, cardId);
        if (!card.str("cardAudit").equals("1") || !card.str("status").equals("1")) throw new Fail("该套餐卡未上架");
        return card;
    }

    /** A new user card's projects: each with its whole count left. */
    private static List<Rec> residues(Rec card) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : card.list("itemList")) {
            out.add(i.pick("itemId", "itemName", "amount").set("residueAmount", i.num("amount")));
        }
        return out;
    }

    /** Sets a card's price and projects from an AddBusinessCardBs or ModBusinessCardBs request; it goes (back) to review. */
    private static Rec fillCard(Business biz, Rec card, Req q) {
        long price = price(q, "price");
        List<Req> lines = q.list("itemList");
        if (lines.isEmpty()) throw new Fail("请添加项目");
        if (lines.size() > MAX_CARD_ITEMS) throw new Fail("最多选择5个项目");
        Map<Long, Rec> items = new LinkedHashMap<>();
        for (Req l : lines) {
            Rec item = item(biz, l.num("itemId"));
            if (l.num("amount") <= 0) throw new Fail("项目数量不能为0");
            items.put(item.num("itemId"), Rec.of("itemId", item.num("itemId"), "itemName", item.str("itemName"),
                    "amount", l.num("amount")));
        }
        return card.set("price", price).set("cardAudit", "0").set("itemList", new ArrayList<>(items.values()));
    }

    /** A sale: the customer's name, phone, plates and payment go on the user card, which becomes active; takings rise. */
    private static void sell(Business biz, Rec uc, Req q) {
        String userName = q.need("userName"), phone = q.need("phone"), payType = q.need("payType");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的车主电话");
        if (!payType.matches("[012]")) throw new Fail("请选择收款方式");
        List<String> plates = new ArrayList<>();
        for (String p : q.str("carNo").split(",")) if (!p.trim().isEmpty()) plates.add(p.trim());
        if (plates.size() > 3) throw new Fail("最多3个车牌号");
        for (String p : plates) WorkOrders.upsert(biz, userName, phone, p, "", "", "");
        uc.set("userId", WorkOrders.customer(biz, userName, phone).num("userId")).set("userName", userName)
                .set("phone", phone).set("carNoList", plates).set("payType", payType).set("state", "1")
                .set("createTime", Backend.now());
        biz.take(payType, uc.num("price"), "套餐卡：" + uc.str("cardName"));
    }

    /** The sold cards of the request's cardId, newest first, matching a keyword and a time range when given. */
    private static List<Rec> sold(Req q, String keyword, String from, String to) {
        long cardId = q.num("cardId");
        List<Rec> out = new ArrayList<>();
        for (Rec uc : userCards(q.biz())) {
            String t = uc.str("createTime");
            if (!uc.str("state").equals("1") || uc.num("cardId") != cardId) continue;
            if (!holderMatches(uc, keyword)) continue;
            if (!from.isEmpty() && t.compareTo(from) < 0 || !to.isEmpty() && t.compareTo(to) > 0) continue;
            out.add(0, userCardRow(uc));
        }
        return out;
    }

    /** Sets a project's fields from an AddItem or ModItemBs request; it goes (back) to review, online. */
    private static Rec fillItem(Backend b, Business biz, Rec item, Req q) {
        Rec mold = b.mold(q.num("moldId"));
        if (!mold.str("moldCode").equals("3")) throw new Fail("项目类型不正确");
        String name = q.need("itemName"), time = q.need("itemTime");
        long price = price(q, "itemPrice");
        List<Rec> parts = Parts.snapshot(biz, Parts.amounts(q.list("partsList")));
        return item.set("moldId", mold.num("moldId")).set("moldName", mold.str("moldName")).set("itemName", name)
                .set("itemPrice", price).set("itemTime", time).set("itemDescribe", q.str("itemDescribe"))
                .set("status", "1").set("itemAudit", "0").set("itemPartsList", parts);
    }

    /** A price sent (fen): present and not below zero. */
    private static long price(Req q, String key) {
        long price = q.num(key);
        if (!q.has(key) || price < 0) throw new Fail("请输入正确的金额");
        return price;
    }

    private static List<Rec> serviceMolds(Backend b) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : b.molds) if (m.str("moldCode").equals("3")) out.add(m);
        return out;
    }

    /** The projects grouped by category: moldList [{moldId, moldName, itemList}], categories without any left out. */
    private static List<Rec> byMold(Backend b, List<Rec> items) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : serviceMolds(b)) {
            List<Rec> of = new ArrayList<>();
            for (Rec i : items) if (i.num("moldId") == m.num("moldId")) of.add(i.pick(ITEM));
            if (!of.isEmpty()) out.add(m.pick("moldId", "moldName").set("itemList", of));
        }
        return out;
    }

    static List<Rec> rows(List<Rec> records, String... fields) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : records) out.add(r.pick(fields));
        return out;
    }
}
