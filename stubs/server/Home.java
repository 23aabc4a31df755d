// Part of the working replacement of the app's backend (stubs/server): the main screen's reports and messages.
// The business report counts, between startTime and endTime (both inclusive, "yyyy-MM-dd HH:mm:ss"), the settled
// work orders (status "1") by their createTime, grouped by the platform's service category (moldId), with their
// totalAmount, and the sold cards (table userCards, state "1") by their createTime (the sale), grouped by cardId,
// with their price. Every category and card product gets its line, with count 0 when nothing was sold.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Home {
    private Home() {
    }

    static void register(Backend b) {
        b.on("QryBusinessSalesBs", q -> {
            Business biz = q.biz();
            List<Rec> orders = settled(biz, q), sales = new ArrayList<>();
            long orderMoney = 0, cardMoney = 0;
            for (Rec w : orders) orderMoney += w.num("totalAmount");
            for (Rec m : b.molds) {
                if (!m.str("moldCode").equals("3")) continue;
                int count = 0;
                for (Rec w : orders) if (w.num("moldId") == m.num("moldId")) count++;
                sales.add(Rec.of("moldId", m.num("moldId"), "moldName", m.str("moldName"), "count", count));
            }
            Map<Long, Rec> cards = new LinkedHashMap<>();
            for (Rec c : Projects.cards(biz)) {
                cards.put(c.num("cardId"), Rec.of("cardId", c.num("cardId"), "cardName", c.str("cardName"), "count", 0L));
            }
            for (Rec c : Projects.userCards(biz).where(
                    c -> c.str("state").equals("1") && inRange(c.str("createTime"), q))) {
                Rec row = cards.computeIfAbsent(c.num("cardId"),
                        id -> Rec.of("cardId", id, "cardName", c.str("cardName"), "count", 0L));
                row.put("count", row.num("count") + 1);
                cardMoney += c.num("price");
            }
            return Backend.ok().set("saleList", sales).set("cardList", new ArrayList<>(cards.values()))
                    .set("workOrderMoney", orderMoney).set("cardMoney", cardMoney);
        });
        // the orders behind one category line of the report, newest first
        b.on("QryBusinessSalesListBs", q -> {
            long moldId = q.num("moldId");
            List<Rec> rows = new ArrayList<>();
            for (Rec w : settled(q.biz(), q)) {
                if (w.num("moldId") == moldId) rows.add(0, WorkOrderFlow.row(w));
            }
            return Backend.ok().set("workOrderList", q.page(rows));
        });
        b.on("QryOneBusinessPushListBs", q -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec m : q.biz().table("messages", "messageId").newest()) rows.add(m.pick("pushContent"));
            return Backend.ok().set("pushList", q.page(rows));
        });
    }

    /** The platform operator sends a message to a shop; its message list shows it first. */
    public static Rec push(Business biz, String content) {
        return biz.table("messages", "messageId").add(Rec.of("pushContent", content, "time", Backend.now()));
    }

    private static List<Rec> settled(Business biz, Req q) {
        return WorkOrders.orders(biz).where(
                w -> w.str("status").equals("1") && inRange(w.str("createTime"), q));
    }

    private static boolean inRange(String time, Req q) {
        return !time.isEmpty() && time.compareTo(q.need("startTime")) >= 0 && time.compareTo(q.need("endTime")) <= 0;
    }
}
