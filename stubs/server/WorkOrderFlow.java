// Part of the working replacement of the app's backend (stubs/server): a work order's way after it
// is opened (registered by WorkOrders). orderType: 0 booked (by the customer-side app, book), 1 refused,
// 2 accepted, 4 car in / work started, 5 finished (outTime set), 6 settled (status "1"), 7 reviewed (by
// the customer, review), 8 replied. Parts picked for an order leave the stock (Parts.move) and are charged
// at their selling price; settling takes the package-card uses off the cards (Projects.deduct) and
// records what was paid in the takings; credit (挂账) marks a finished order creditType "1" until settled.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class WorkOrderFlow {
    private WorkOrderFlow() {
    }

    static void register(Backend b) {
        list(b, "QryWaitDisposeWorkOrderListBs", w -> w.str("orderType").matches("[024]"));
        list(b, "QryCompletedWorkOrderListBs", w -> w.str("orderType").matches("[5-8]"));
        list(b, "QryAllWorkOrderListBs", w -> true);
        list(b, "QryWaitRoadWorkOrderBs", w -> w.str("orderType").equals("5"));
        list(b, "CreditWorkOrderListBs", WorkOrderFlow::onCredit);
        b.on("QryUserCompletedWorkOrderListBs", q -> {
            String k = q.str("keyword").trim().toUpperCase();
            return rows(q, w -> (w.str("carNo") + " " + w.str("vin") + " " + w.str("phone") + " " + w.str("userName")
                    + " " + w.str("orderNo")).toUpperCase().contains(k));
        });
        b.on("QryWorkOrderMsgBs", q -> {
            Rec out = Backend.ok();
            out.putAll(order(q));
            return out;
        });
        b.on("AcceptWorkOrder", q -> {
            Rec w = order(q, "0").set("orderType", "2");
            if (q.has("reception")) w.set("reception", q.str("reception"));
            return Backend.ok("接单成功");
        });
        b.on("RefuseWorkOrder", q -> {
            order(q, "0").set("orderType", "1");
            return Backend.ok("拒单成功");
        });
        b.on("ModWorkOrderType", q -> {
            String to = q.need("orderType");
            if (to.equals("4")) {
                order(q, "2").set("orderType", "4").set("comeTime", Backend.now());
            } else if (to.equals("5")) {
                order(q, "4").set("orderType", "5").set("outTime", Backend.now());
            } else {
                throw new Fail("工单状态不正确");
            }
            return Backend.ok();
        });
        b.on("WorkOrderPicking", q -> pick(b, q));
        b.on("XjPayBs", q -> settle(q));
        b.on("CreditWorkOrderBs", q -> {
            Business biz = q.biz();
            Rec w = unpaid(q);
            if (!w.str("creditType").equals("0")) throw new Fail("工单已挂账");
            w.set("creditType", "1").set("creditSignature", q.str("creditSignature"));
            long fen = w.num("totalAmount");
            b.sms(w.str("phone"), "【" + biz.storeName + "】您的工单" + w.str("orderNo") + "已挂账，金额"
                    + String.format("%d.%02d", fen / 100, fen % 100) + "元");
            return Backend.ok("挂账成功");
        });
        b.on("AddReply", q -> {
            Rec w = order(q, "7");
            w.set("reply", q.need("reply")).set("orderType", "8");
            return Backend.ok("回复成功");
        });
        // the sold cards (with uses left) whose holder's name, phone or plates hold the keyword, for settlement
        b.on("QryUserCardKeywordSearchMsBs", q -> {
            String k = q.str("keyword").trim();
            List<Rec> out = new ArrayList<>();
            for (Rec c : Projects.userCards(q.biz())) {
                boolean left = false;
                for (Rec i : c.list("itemList")) left |= i.num("residueAmount") > 0;
                if (left && c.str("state").equals("1") && Projects.holderMatches(c, k)) {
                    out.add(0, Projects.userCardRow(c));
                }
            }
            return Backend.ok().set("userPayCardList", out);
        });
        Vin.register(b);
    }

    // ---- what the customer-side app does ----

    /** A customer books a visit in the customer-side app: an order of this shop, orderType "0", one of each project. */
    public static Rec book(Backend b, int businessId, long moldId, String userName, String phone, String carNo,
                           long... itemIds) {
        synchronized (b) {
            Business biz = b.business(businessId);
            List<Rec> items = new ArrayList<>();
            for (long id : itemIds) items.add(WorkOrders.item(biz, id, 1));
            Rec user = WorkOrders.upsert(biz, userName, phone, carNo, "", "", "");
            return WorkOrders.orders(biz).add(WorkOrders.record(b, biz, moldId, user, phone, carNo, items)
                    .set("orderType", "0").set("orderSource", "1").set("comeTime", ""));
        }
    }

    /** The customer reviews a settled order in the customer-side app (orderType "7"), with photos' URLs. */
    public static void review(Backend b, int businessId, long workOrderId, String evaluate, String... images) {
        synchronized (b) {
            Rec w = WorkOrders.orders(b.business(businessId)).need(workOrderId);
            if (!w.str("orderType").equals("6")) throw new Fail("工单未结算，不能评价");
            w.set("orderType", "7").set("evaluate", evaluate).set("commentImage", new ArrayList<>(Arrays.asList(images)));
        }
    }

    // ---- shared with other areas ----

    /** An order's row in the work-order lists. */
    static Rec row(Rec w) {
        return w.pick("workOrderId", "orderType", "moldName", "carNo", "price", "userName", "phone", "creditType");
    }

    /** On credit (挂账) and not yet settled: the credit list and the home page's credit figure. */
    static boolean onCredit(Rec w) {
        return w.str("creditType").equals("1") && !w.str("status").equals("1");
    }

    /** The rows of the orders whose settlement used this sold card, newest first. */
    static List<Rec> usedCard(Business biz, long payCardId) {
        List<Rec> out = new ArrayList<>();
        for (Rec w : WorkOrders.orders(biz).newest()) {
            for (Rec r : w.list("resistInfoList")) {
                if (r.num("payCardId") == payCardId) {
                    out.add(row(w));
                    break;
                }
            }
        }
        return out;
    }

    // ---- helpers ----

    private static void list(Backend b, String name, Predicate<Rec> which) {
        b.on(name, q -> rows(q, which));
    }

    /** The orders that pass, newest first, as the lists' rows, paged as asked. */
    private static Rec rows(Req q, Predicate<Rec> which) {
        List<Rec> out = new ArrayList<>();
        for (Rec w : WorkOrders.orders(q.biz()).where(which)) out.add(0, row(w));
        return Backend.ok().set("workOrderList", q.page(out));
    }

    /** The request's order (workOrderId), in one of the given states when any are given. */
    private static Rec order(Req q, String... states) {
        Rec w = WorkOrders.orders(q.biz()).get(q.num("workOrderId"));
        if (w == null) throw new Fail("工单不存在");
        if (states.length > 0 && !Arrays.asList(states).contains(w.str("orderType"))) throw new Fail("工单状态已改变，请刷新");
        return w;
    }

    /** The request's order, finished and not yet settled. */
    private static Rec unpaid(Req q) {
        Rec w = WorkOrders.orders(q.biz()).get(q.num("workOrderId"));
        if (w != null && w.str("status").equals("1")) throw new Fail("工单已结算");
        return order(q, "5");
    }

    /**
     * 领料: the order's picked parts become the list sent; what it adds leaves the stock (a stock-out
     * record), what it drops comes back (a stock-in record); the order's price follows.
     */
    private static Rec pick(Backend b, Req q) {
        Business biz = q.biz();
        Rec w = order(q, "4");
        Map<Long, Long> now = Parts.amounts(q.list("partsList"));
        Map<Long, Long> out = new LinkedHashMap<>(), back = new LinkedHashMap<>(), before = new HashMap<>();
        for (Rec p : w.list("partsList")) before.merge(p.num("partsId"), p.num("privateAmount"), Long::sum);
        for (Map.Entry<Long, Long> e : now.entrySet()) {
            long d = e.getValue() - before.getOrDefault(e.getKey(), 0L);
            if (d > 0) out.put(e.getKey(), d);
            if (d < 0) back.put(e.getKey(), -d);
        }
        for (Map.Entry<Long, Long> e : before.entrySet()) if (!now.containsKey(e.getKey())) back.put(e.getKey(), e.getValue());
        String picker = q.str("pickingName"), remark = "工单" + w.str("orderNo");
        if (!out.isEmpty()) Parts.move(b, biz, false, "3", picker, remark, out);
        if (!back.isEmpty()) Parts.move(b, biz, true, "领料退回", picker, remark, back);
        List<Rec> parts = Parts.snapshot(biz, now);
        long price = WorkOrders.price(w.list("itemList"));
        for (Rec line : parts) price += line.num("sellingPrice") * line.num("privateAmount");
        w.set("partsList", parts).set("pickingName", picker).set("price", price).set("totalAmount", price - w.num("discountsMoney"));
        return Backend.ok("领料成功");
    }

    /**
     * 结算: the discount and the card uses (each priced at the order's project price) come off the price;
     * what is paid must be that amount due, as the app works it out. The cards lose those uses, the order is
     * settled and what was paid goes into the takings.
     */
    private static Rec settle(Req q) {
        Business biz = q.biz();
        Rec w = unpaid(q);
        String payType = q.need("payType");
        if (!payType.matches("0|1|2|11")) throw new Fail("请选择收款方式");
        long price = w.num("price"), discount = q.num("discountsMoney"), cards = 0;
        if (discount < 0 || discount > price) throw new Fail("请输入正确的优惠金额");
        Map<Long, Rec> items = new HashMap<>();
        for (Rec i : w.list("itemList")) items.put(i.num("itemId"), i);
        Map<Long, Long> perItem = new HashMap<>();
        Map<String, Long> perCardItem = new HashMap<>();
        List<Rec> resist = new ArrayList<>();
        for (Req r : q.list("resistInfoList")) {
            long payCardId = r.num("payCardId"), itemId = r.num("payCardItemId"), count = r.num("useCount");
            Rec item = items.get(itemId), card = Projects.userCard(biz, payCardId);
            if (item == null) throw new Fail("工单中没有该项目");
            if (count < 1) throw new Fail("请至少使用一张套餐卡");
            if (perItem.merge(itemId, count, Long::sum) > item.num("privateAmount")) throw new Fail("不能超过工单中该项目总次数");
            long residue = 0;
            for (Rec i : card.list("itemList")) if (i.num("itemId") == itemId) residue = i.num("residueAmount");
            if (!card.str("state").equals("1") || perCardItem.merge(payCardId + "/" + itemId, count, Long::sum) > residue) {
                throw new Fail("套餐卡中该项目数量不足");
            }
            cards += count * item.num("itemPrice");
            resist.add(Rec.of("payCardId", payCardId, "payCardItemId", itemId, "cardName", card.str("cardName"),
                    "cardUserName", card.str("userName"), "itemName", item.str("itemName"),
                    "itemPrice", item.num("itemPrice"), "useCount", count));
        }
        long due = price - discount - cards, paid = q.num("receivableMoney");
        if (due < 0) throw new Fail("请输入正确的优惠金额");
        // the app shows and sends the amount due in whole yuan, its fen dropped
        if (!q.has("receivableMoney") || paid > due || due - paid >= 100) throw new Fail("应收金额不正确");
        if (payType.equals("11") && paid != 0) throw new Fail("请选择收款方式");
        for (Rec r : resist) Projects.deduct(biz, r.num("payCardId"), r.num("payCardItemId"), r.num("useCount"));
        w.set("status", "1").set("orderType", "6").set("payType", payType).set("discountsMoney", discount)
                .set("totalAmount", paid).set("resistInfoList", resist);
        if (paid > 0 && !payType.equals("11")) biz.take(payType, paid, "工单：" + w.str("orderNo"));
        return Backend.ok("结算成功");
    }
}
