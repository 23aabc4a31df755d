// Part of the working replacement of the app's backend (stubs/server): parts, stock movements and purchase plans.
// A business's parts catalogue (table "parts", one category each from the platform's parts molds), its stock-in
// records ("stockIns": direct and purchase-plan stock-ins), stock-out records ("stockOuts": returns, transfers and
// what other areas take out) and purchase plans ("procurements", status "0" purchasing, "1" stocked in). Every
// movement changes the parts' inventory and keeps its lines with a snapshot of the parts as they were.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Parts {
    /** The fields of a part, as QryPartsList shows them. */
    static final String[] PART = {"partsId", "moldId", "moldName", "factoryCode", "partsCode", "partsName",
            "partsBrand", "specification", "partsUnit", "inventory", "accessPrice", "sellingPrice", "warning"};
    /** The fields of a line of a stock record or a plan. */
    static final String[] LINE = {"partsId", "partsCode", "partsName", "moldName", "partsUnit", "partsBrand",
            "specification", "privateAmount", "accessPrice", "sellingPrice"};

    private Parts() {
    }

    static void register(Backend b) {
        b.on("AddParts", q -> {
            Business biz = q.biz();
            Rec m = partsMold(b, q.num("moldId"));
            Rec p = Rec.of("moldId", m.num("moldId"), "moldName", m.str("moldName"),
                    "inventory", amount(q.str("inventory").isEmpty() ? "0" : q.str("inventory"), true));
            parts(biz).add(fill(p, q));
            return Backend.ok("新增配件成功");
        });
        b.on("ModParts", q -> {
            fill(part(q.biz(), q.num("partsId")), q);
            return Backend.ok("修改成功");
        });
        b.on("QryPartsList", q -> {
            long moldId = q.num("moldId");
            String key = q.str("entity").trim();
            List<Rec> out = new ArrayList<>();
            for (Rec p : parts(q.biz())) {
                if (p.num("moldId") != moldId) continue;
                if (!key.isEmpty() && !(p.str("partsName") + p.str("partsCode") + p.str("factoryCode")
                        + p.str("partsBrand") + p.str("specification")).contains(key)) continue;
                out.add(p.pick(PART));
            }
            return Backend.ok().set("partsList", out);
        });

        b.on("AddEnteringWarehouse", q -> {
            move(b, q.biz(), true, "直接入库", "", "", amounts(q.list("PartsList")));
            return Backend.ok("入库成功");
        });
        b.on("AddStockRemoval", q -> {
            String type = q.need("stockRemovalType");
            move(b, q.biz(), false, type, q.str("supplier"), q.str("remark"), amounts(q.list("StockRemovallist")));
            return Backend.ok(type.equals("1") ? "退货成功" : "调货成功");
        });
        b.on("QryEnteringWarehouseList", q -> Backend.ok().set("EnteringWarehouseList", heads(q, stockIns(q.biz()),
                "enteringWarehouseId", "enteringWarehouseNo", "enteringWarehouseTime", "enteringWarehouseType")));
        b.on("QryEnteringWarehouse", q -> Backend.ok().set("EnteringList",
                stockIns(q.biz()).need(q.num("enteringWarehouseId")).list("lines")));
        b.on("QryStockRemovalList", q -> Backend.ok().set("StockRemovalList", heads(q, stockOuts(q.biz()),
                "stockRemovalId", "stockRemovalNo", "stockRemovalTime", "businessId", "stockRemovalType", "supplier",
                "remark")));
        b.on("QryStockRemoval", q -> Backend.ok().set("PartsList",
                stockOuts(q.biz()).need(q.num("stockRemovalId")).list("lines")));

        b.on("AddProcurement", q -> {
            Business biz = q.biz();
            Rec plan = Rec.of("procurementNo", b.newNo("CG"), "procurementTime", Backend.now(), "status", "0",
                    "supplier", q.str("supplier"), "remark", q.str("remark"),
                    "lines", snapshot(biz, amounts(q.list("PartsList"))));
            procurements(biz).add(plan);
            return Backend.ok("新增采购计划成功");
        });
        b.on("QryProcurementList", q -> Backend.ok().set("EnteringWarehouseList", heads(q, procurements(q.biz()),
                "procurementId", "procurementNo", "procurementTime", "status", "supplier", "remark")));
        b.on("QryProcurement", q -> Backend.ok().set("procuremenPartsList",
                procurements(q.biz()).need(q.num("procurementId")).list("lines")));
        b.on("UpdateProcurement", q -> {
            Business biz = q.biz();
            Rec plan = openPlan(biz, q.num("procurementId"));
            plan.set("supplier", q.str("supplier")).set("remark", q.str("remark"))
                    .set("lines", snapshot(biz, amounts(q.list("PartsList"))));
            return Backend.ok("保存成功");
        });
        b.on("SaveProcurement", q -> {
            Business biz = q.biz();
            Rec plan = openPlan(biz, q.num("procurementId"));
            Map<Long, Long> amounts = amounts(q.list("PartsList"));
            Rec in = move(b, biz, true, "采购入库", plan.str("supplier"), plan.str("remark"), amounts);
            plan.set("status", "1").set("lines", in.get("lines"));
            return Backend.ok("入库成功");
        });
    }

    // ---- shared with other areas ----

    /** The business's parts catalogue (partsId; the fields of PART). */
    public static Table parts(Business biz) {
        return biz.table("parts", "partsId");
    }

    /** A part of this business, or a Fail. */
    public static Rec part(Business biz, long partsId) {
        Rec p = parts(biz).get(partsId);
        if (p == null) throw new Fail("配件不存在");
        return p;
    }

    /** A part's line: its catalogue data now, with the amount as privateAmount (the fields of LINE). */
    public static Rec line(Business biz, long partsId, long amount) {
        return part(biz, partsId).pick(LINE).set("privateAmount", amount);
    }

    /**
     * Moves stock and writes the movement record, all or nothing. in: each part's inventory rises by its
     * amount and a stock-in record (stockIns) of enteringWarehouseType `type` (display text, e.g. "直接入库") is
     * written; out: inventory falls (Fail "…库存不足" when a part has less) and a stock-out record (stockOuts) of
     * stockRemovalType `type` ("1" return, "2" transfer, another code for other issues) with supplier and remark.
     * amounts: partsId -> amount > 0, in the record's order. Returns the record; its "lines" are LINE snapshots.
     */
    public static Rec move(Backend b, Business biz, boolean in, String type, String supplier, String remark,
                           Map<Long, Long> amounts) {
        if (amounts.isEmpty()) throw new Fail("列表配件不能为空");
        for (Map.Entry<Long, Long> e : amounts.entrySet()) {
            Rec p = part(biz, e.getKey());
            if (!in && p.num("inventory") < e.getValue()) throw new Fail(p.str("partsName") + "库存不足");
        }
        List<Rec> lines = snapshot(biz, amounts);
        for (Map.Entry<Long, Long> e : amounts.entrySet()) {
            Rec p = part(biz, e.getKey());
            p.put("inventory", p.num("inventory") + (in ? e.getValue() : -e.getValue()));
        }
        if (in) {
            return stockIns(biz).add(Rec.of("enteringWarehouseNo", b.newNo("RK"), "enteringWarehouseTime",
                    Backend.now(), "enteringWarehouseType", type, "supplier", supplier, "remark", remark, "lines", lines));
        }
        return stockOuts(biz).add(Rec.of("stockRemovalNo", b.newNo("CK"), "stockRemovalTime", Backend.now(),
                "businessId", biz.businessId, "stockRemovalType", type, "supplier", supplier, "remark", remark,
                "lines", lines));
    }

    // ---- helpers ----

    public static Table stockIns(Business biz) {
        return biz.table("stockIns", "enteringWarehouseId");
    }

    public static Table stockOuts(Business biz) {
        return biz.table("stockOuts", "stockRemovalId");
    }

    public static Table procurements(Business biz) {
        return biz.table("procurements", "procurementId");
    }

    private static Rec partsMold(Backend b, long moldId) {
        Rec m = b.mold(moldId);
        if (!m.str("moldCode").equals("2")) throw new Fail("配件类型不存在");
        return m;
    }

    /** Sets a part's master data from AddParts / ModParts. */
    private static Rec fill(Rec p, Req q) {
        p.set("partsCode", q.need("partsCode")).set("factoryCode", q.str("factoryCode"))
                .set("partsName", q.need("partsName")).set("partsBrand", q.str("partsBrand"))
                .set("specification", q.str("specification")).set("partsUnit", q.str("partsUnit"))
                .set("accessPrice", amount(q.need("accessPrice"), true))
                .set("sellingPrice", amount(q.need("sellingPrice"), true)).set("warning", q.str("warning"));
        return p;
    }

    /** A whole number ≥ 0 (or > 0 unless zero is allowed), else a Fail. */
    private static long amount(String s, boolean zero) {
        long n;
        try {
            n = Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("数量或金额格式不正确");
        }
        if (n < 0) throw new Fail("数量或金额不能小于0");
        if (n == 0 && !zero) throw new Fail("配件数量不能为0");
        return n;
    }

    /** The lines sent ({partsId, privateAmount}) as partsId -> amount, same parts added up. */
    static Map<Long, Long> amounts(List<Req> list) {
        Map<Long, Long> out = new LinkedHashMap<>();
        for (Req r : list) out.merge(r.num("partsId"), amount(r.str("privateAmount"), false), Long::sum);
        return out;
    }

    /** The parts' lines (line()) for partsId -> amount. */
    static List<Rec> snapshot(Business biz, Map<Long, Long> amounts) {
        List<Rec> lines = new ArrayList<>();
        for (Map.Entry<Long, Long> e : amounts.entrySet()) lines.add(line(biz, e.getKey(), e.getValue()));
        return lines;
    }

    private static Rec openPlan(Business biz, long procurementId) {
        Rec plan = procurements(biz).need(procurementId);
        if (!plan.str("status").equals("0")) throw new Fail("该采购计划已入库，不能修改");
        return plan;
    }

    /** A list screen's rows, newest first, paged: the given fields of each record. */
    private static List<Rec> heads(Req q, Table t, String... fields) {
        List<Rec> all = new ArrayList<>();
        for (Rec r : t.newest()) all.add(r.pick(fields));
        return q.page(all);
    }
}
