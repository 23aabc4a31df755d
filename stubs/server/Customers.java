// Part of the working replacement of the app's backend (stubs/server): customers, their cars and
// cards, and the store's promotion audit. Customers ("customers", userId), cars ("cars", carId),
// work orders ("workOrders", workOrderId) and sold cards ("userCards", payCardId) are stored by the
// work-order and card-sale areas and only read here; a customer is known by phone. The shop
// submits the promotion application (BusinessAudit, businessAudit "0"); the platform operator
// decides it (Backend.approveAudit / rejectAudit). Newest records come first in every list.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Customers {
    private Customers() {
    }

    static void register(Backend b) {
        // all customers, or those whose name or phone holds the keyword (the search sends no paging)
        Backend.Handler users = q -> {
            List<Rec> list = new ArrayList<>();
            for (Rec c : customers(q.biz(), q.str("keyword"))) list.add(c.pick("userName", "phone"));
            return Backend.ok().set("userList", q.page(list));
        };
        b.on("BusinessUserListBs", users);
        b.on("BusinessUserKeywordListBs", users);
        // the customers who hold a card
        b.on("QryVipUserApp", q -> {
            List<Rec> list = new ArrayList<>();
            for (Rec c : customers(q.biz(), q.str("parameter"))) {
                if (!cards(q.biz(), c.str("phone")).isEmpty()) {
                    list.add(Rec.of("userName", c.str("userName"), "userPhone", c.str("phone")));
                }
            }
            return Backend.ok().set("data", Rec.of("list", q.page(list)));
        });
        b.on("BusinessUserCarListBs", q -> {
            String phone = q.need("phone");
            List<Rec> list = new ArrayList<>();
            for (Rec c : WorkOrders.cars(q.biz()).newest()) {
                if (c.str("phone").equals(phone)) list.add(c.pick("carId", "carNo", "vin", "carType"));
            }
            return Backend.ok().set("userCarList", list);
        });
        b.on("QryVipUserCardListApp", q -> {
            List<Rec> list = new ArrayList<>();
            for (Rec c : cards(q.biz(), q.need("phone"))) list.add(Projects.userCardRow(c));
            return Backend.ok().set("data", list);
        });
        b.on("QryUserCardPhoneSearchBs", q -> {
            List<Rec> list = new ArrayList<>();
            for (Rec c : cards(q.biz(), q.need("phone"))) list.add(Projects.userCardRow(c));
            return Backend.ok().set("userPayCardList", q.page(list));
        });
        // one card's counts and the orders whose settlement deducted from it
        b.on("QryCardUsedInfoApp", q -> {
            Business biz = q.biz();
            Rec card = Projects.userCard(biz, q.num("payCardId"));
            List<Rec> items = new ArrayList<>();
            for (Rec i : card.list("itemList")) {
                items.add(Rec.of("itemName", i.str("itemName"), "totalAmount", i.num("amount"),
                        "residueAmount", i.num("residueAmount")));
            }
            return Backend.ok().set("data", Rec.of("itemList", items,
                    "orderList", WorkOrderFlow.usedCard(biz, card.num("payCardId"))));
        });
        // one customer's orders on one car: by VIN, or by that car's plate for orders without a VIN
        b.on("VinQryWorkOrderListBs", q -> {
            Business biz = q.biz();
            String vin = q.str("vin").trim(), phone = q.need("phone");
            Set<String> plates = new HashSet<>();
            for (Rec c : WorkOrders.cars(biz)) {
                if (c.str("phone").equals(phone) && c.str("vin").equals(vin)) plates.add(c.str("carNo"));
            }
            List<Rec> list = new ArrayList<>();
            for (Rec w : WorkOrders.orders(biz).newest()) {
                boolean car = w.str("vin").isEmpty() ? plates.contains(w.str("carNo")) : w.str("vin").equals(vin);
                if (car && w.str("phone").equals(phone)) list.add(WorkOrderFlow.row(w));
            }
            return Backend.ok().set("workOrderList", q.page(list));
        });
        // the shop's projects by type, with their audit and online states (the promotion tab)
        b.on("QryAuditItemList", q -> {
            Map<Long, List<Rec>> byMold = new LinkedHashMap<>();
            List<Rec> molds = new ArrayList<>();
            for (Rec i : Projects.items(q.biz())) {
                List<Rec> items = byMold.get(i.num("moldId"));
                if (items == null) {
                    byMold.put(i.num("moldId"), items = new ArrayList<>());
                    molds.add(Rec.of("moldId", i.num("moldId"), "moldName", i.str("moldName"), "itemList", items));
                }
                items.add(i.pick(Projects.ITEM));
            }
            return Backend.ok().set("moldList", molds);
        });
        b.on("QryAuditMsgBs", q -> {
            Business biz = q.biz();
            Rec a = biz.audit;
            Rec out = Backend.ok().set("address", biz.address).set("latitude", biz.latitude)
                    .set("longitude", biz.longitude);
            for (String k : AUDIT_TEXTS) out.set(k, a.str(k));
            return out.set("receiving", a.containsKey("receiving") ? a.str("receiving") : "2")
                    .set("shuttle", a.containsKey("shuttle") ? a.str("shuttle") : "2")
                    .set("shopImage", a.containsKey("shopImage") ? a.get("shopImage") : Arrays.asList("", "", ""));
        });
        b.on("BusinessAudit", q -> {
            Business biz = q.biz();
            List<String> shop = q.strs("shopImage");
            if (shop.size() != 3 || shop.contains("")) throw new Fail("店内环境照图还未全部选择");
            Rec a = Rec.of("shopImage", shop);
            for (String k : AUDIT_TEXTS) a.set(k, q.str(k).trim());
            for (String k : new String[]{"idNoFront", "idNoBack", "businessLicenseImage", "businessStartTime",
                    "businessEndTime", "corporateName"}) a.set(k, q.need(k));
            a.set("receiving", q.str("receiving").equals("1") ? "1" : "2");
            a.set("shuttle", q.str("shuttle").equals("1") ? "1" : "2");
            biz.address = q.need("address");
            biz.longitude = q.need("longitude");
            biz.latitude = q.need("latitude");
            biz.audit.clear();
            biz.audit.putAll(a);
            biz.businessAudit = "0";
            return Backend.ok("提交成功，请等待平台审核");
        });
    }

    private static final String[] AUDIT_TEXTS = {"province", "city", "district", "businessStartTime",
            "businessEndTime", "corporateName", "idNoFront", "idNoBack", "businessLicenseImage"};

    /** The business's customers whose name or phone holds the keyword (all for ""), newest first. */
    private static List<Rec> customers(Business biz, String keyword) {
        String k = keyword.trim();
        List<Rec> out = new ArrayList<>();
        for (Rec c : biz.table("customers", "userId").newest()) {
            if (c.str("userName").contains(k) || c.str("phone").contains(k)) out.add(c);
        }
        return out;
    }

    /** The cards sold (state "1", not pre-orders) to the customer with this phone, newest first. */
    private static List<Rec> cards(Business biz, String phone) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : Projects.userCards(biz).newest()) {
            if (c.str("phone").equals(phone) && c.str("state").equals("1")) out.add(c);
        }
        return out;
    }
}
