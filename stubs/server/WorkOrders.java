// Part of the working replacement of the app's backend (stubs/server): cars and work orders.
// Opening an order (进店录单, 洗车工单) stores it with its items, and its customer and car, which
// the plate lookup finds again; WorkOrderFlow serves the rest of an order's way (lists, states,
// settlement). The service advisers are the staff whose position holds "01"; the maintenance
// checkpoints are the platform's own catalogue (the app only reads them).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class WorkOrders {
    private WorkOrders() {
    }

    /** The platform's maintenance checkpoints: a position, then its particulars. */
    static final String[][] MAINTENANCE = {
            {"发动机舱", "机油液位", "冷却液液位", "制动液液位", "玻璃水", "蓄电池", "发动机皮带"},
            {"底盘", "刹车片", "减震器", "排气管", "传动轴防尘套"},
            {"轮胎", "胎压", "胎纹深度", "备胎"},
            {"灯光", "大灯", "转向灯", "刹车灯", "雾灯"},
            {"车内", "空调滤芯", "雨刮", "喇叭", "仪表故障灯"}};

    static void register(Backend b) {
        b.on("QryMaintenancePositionList", q -> {
            q.biz();
            List<Rec> list = new ArrayList<>();
            for (String[] p : MAINTENANCE) {
                list.add(Rec.of("maintenancePositionName", p[0],
                        "maintenancePositionParticularList", Arrays.asList(p).subList(1, p.length)));
            }
            return Backend.ok().set("maintenancePositionList", list);
        });
        b.on("QryReceptionList", q -> {
            List<String> names = new ArrayList<>();
            for (Rec s : q.biz().staff()) {
                if (Arrays.asList(s.str("position").split("-")).contains("01")) names.add(s.str("staffName"));
            }
            return Backend.ok().set("receptionList", names);
        });
        b.on("QryCarByCarNo", q -> {
            Rec car = car(q.biz(), q.need("carNo"));
            if (car == null) throw new Fail("未找到该车辆");
            return Backend.ok().set("data", Rec.of("userName", car.str("userName"), "userPhone", car.str("phone"),
                    "vinNo", car.str("vin"), "carType", car.str("carType"), "engineNo", car.str("engineNo")));
        });
        b.on("EnterOrder", q -> open(b, q, q.biz(), q.need("vin"), q.str("carType"), q.str("engineNo")));
        b.on("CarWashWorkOrder", q -> {
            Rec car = car(q.biz(), q.need("carNo"));
            return car == null ? open(b, q, q.biz(), "", "", "")
                    : open(b, q, q.biz(), car.str("vin"), car.str("carType"), car.str("engineNo"));
        });
        WorkOrderFlow.register(b);
    }

    /** Stores a walk-in order of the request (its car is in, nothing is paid), its customer and car. */
    private static Rec open(Backend b, Req q, Business biz, String vin, String carType, String engineNo) {
        String carNo = q.need("carNo"), phone = q.need("phone"), reception = q.need("reception");
        b.mold(q.num("moldId"));
        List<Rec> items = new ArrayList<>();
        for (Req line : q.list("itemList")) items.add(item(biz, line.num("itemId"), line.num("itemAmount")));
        Rec user = upsert(biz, q.str("userName"), phone, carNo, vin, carType, engineNo);
        orders(biz).add(record(b, biz, q.num("moldId"), user, phone, carNo, items)
                .set("vin", vin).set("carType", carType).set("engineNo", engineNo).set("reception", reception)
                .set("receptionRemake", q.str("receptionRemake")).set("maintenance", q.str("maintenance"))
                .set("instrumentPanel", q.str("instrumentPanel")).set("userSignature", q.str("userSignature"))
                .set("appearanceInspection", q.str("appearanceInspection"))
                .set("drivingLicense", q.str("drivingLicense")));
        return Backend.ok("开单成功");
    }

    /** An order's line of a usable project: its name, price and parts now, with the amount ordered. */
    static Rec item(Business biz, long itemId, long amount) {
        Rec item = Projects.item(biz, itemId);
        if (!Projects.usable(item)) throw new Fail("项目不可用");
        if (amount < 1) throw new Fail("项目数量不正确");
        List<Rec> parts = new ArrayList<>();
        for (Rec p : item.list("itemPartsList")) {
            parts.add(p.pick("partsId", "partsCode", "partsName", "partsBrand", "partsUnit",
                    "specification", "sellingPrice", "privateAmount"));
        }
        return Rec.of("itemId", item.num("itemId"), "itemName", item.str("itemName"),
                "itemPrice", item.num("itemPrice"), "privateAmount", amount, "itemPartsList", parts);
    }

    /** A new walk-in order's record (orderType "4": the car is in), priced by its lines, nothing paid; not stored. */
    static Rec record(Backend b, Business biz, long moldId, Rec user, String phone, String carNo, List<Rec> items) {
        Rec mold = b.mold(moldId);
        long price = price(items);
        String now = Backend.now();
        return Rec.of("orderNo", b.newNo("GD"), "orderType", "4",
                "status", "0", "orderSource", "0", "moldId", mold.num("moldId"), "moldName", mold.str("moldName"),
                "createTime", now, "comeTime", now, "outTime", "",
                "userId", user.num("userId"), "userName", user.str("userName"), "phone", phone,
                "carNo", carNo, "vin", "", "carType", "", "engineNo", "",
                "reception", "", "receptionRemake", "", "pickingName", "",
                "price", price, "discountsMoney", 0L, "totalAmount", price, "payType", "", "creditType", "0",
                "creditSignature", "", "evaluate", "", "reply", "", "commentImage", new ArrayList<String>(),
                "itemList", items, "partsList", new ArrayList<Rec>(), "resistInfoList", new ArrayList<Rec>(),
                "maintenance", "", "instrumentPanel", "", "userSignature", "", "appearanceInspection", "",
                "drivingLicense", "");
    }

    /** The order's lines of projects priced: Σ itemPrice × privateAmount (fen). */
    static long price(List<Rec> items) {
        long price = 0;
        for (Rec i : items) price += i.num("itemPrice") * i.num("privateAmount");
        return price;
    }

    /** The business's work orders (workOrderId; the fields of record and WorkOrderFlow's states). */
    static Table orders(Business biz) {
        return biz.table("workOrders", "workOrderId");
    }

    /** The business's cars (carId): carNo, vin, carType, engineNo, userName, phone. */
    static Table cars(Business biz) {
        return biz.table("cars", "carId");
    }

    /** The stored car with this plate, or null. */
    static Rec car(Business biz, String carNo) {
        for (Rec c : cars(biz)) if (c.str("carNo").equalsIgnoreCase(carNo)) return c;
        return null;
    }

    /** The customer with this phone (table customers, userId), added, or renamed unless the name is empty. */
    static Rec customer(Business biz, String userName, String phone) {
        Table t = biz.table("customers", "userId");
        List<Rec> found = t.where(c -> c.str("phone").equals(phone));
        if (found.isEmpty()) return t.add(Rec.of("userName", userName, "phone", phone));
        return userName.isEmpty() ? found.get(0) : found.get(0).set("userName", userName);
    }

    /**
     * Stores the customer (found by phone) and the car (found by plate), keeping what is stored
     * where a value is empty; returns the customer.
     */
    static Rec upsert(Business biz, String userName, String phone, String carNo, String vin, String carType,
                      String engineNo) {
        Rec user = customer(biz, userName, phone);
        Rec car = car(biz, carNo);
        if (car == null) {
            car = cars(biz).add(Rec.of("carNo", carNo, "vin", "", "carType", "", "engineNo", ""));
        }
        car.put("userName", user.str("userName"));
        car.put("phone", phone);
        if (!vin.isEmpty()) car.put("vin", vin);
        if (!carType.isEmpty()) car.put("carType", carType);
        if (!engineNo.isEmpty()) car.put("engineNo", engineNo);
        return user;
    }
}
