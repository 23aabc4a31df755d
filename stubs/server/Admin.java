// Part of the working replacement of the app's backend (stubs/server): staff, finances and
// withdrawals, bank cards, vouchers, VIP membership and the legacy template feed.
package server;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Admin {
    private Admin() {
    }

    private static final String[] STAFF_FIELDS = {"jobNo", "staffName", "sex", "age", "cardNo", "staffPhone", "staffAddress", "position"};
    /** The withdrawal service charge, per mille of the amount (rounded up to whole fen). */
    static final long CHARGE_PER_MILLE = 6;
    /** The platform's membership products: remark, price and list price (fen), months. */
    static final Object[][] PRODUCTS = {{"月度会员", 9900, 12800, 1}, {"季度会员", 26800, 38400, 3}, {"年度会员", 98000, 153600, 12}};
    /** The legacy feed's records per server (the video list the template screens show). */
    private static final Map<Backend, Table> FEEDS = new WeakHashMap<>();

    static void register(Backend b) {
        // ---- staff: the first password goes to the new member's phone by SMS ----
        b.on("QryBusinessStaffListBs", q -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec s : q.biz().staff()) rows.add(s.pick("businessStaffId", "staffName", "staffPhone", "position"));
            return Backend.ok().set("staffList", rows);
        });
        b.on("QryBusinessStaffBs", q -> {
            Rec r = Backend.ok();
            r.putAll(q.biz().staff().need(q.num("businessStaffId")).pick(STAFF_FIELDS));
            return r;
        });
        b.on("AddBusinessStaffBs", q -> {
            Business biz = q.biz();
            Rec s = staffFields(q, new Rec());
            if (b.phoneTaken(s.str("staffPhone"))) throw new Fail("该手机号已注册");
            biz.staff().add(s.set("password", b.newPassword(s.str("staffPhone"))).set("token", ""));
            return Backend.ok("添加成功");
        });
        b.on("ModBusinessStaffBs", q -> {
            Rec s = q.biz().staff().need(q.num("businessStaffId"));
            String phone = q.need("staffPhone");
            if (!phone.equals(s.str("staffPhone")) && b.phoneTaken(phone)) throw new Fail("该手机号已注册");
            staffFields(q, s);
            return Backend.ok("修改成功");
        });
        b.on("DelBusinessStaffBs", q -> {
            Table staff = q.biz().staff();
            staff.remove(staff.need(q.num("businessStaffId")).num("businessStaffId"));
            return Backend.ok("删除成功");
        });

        // ---- finances: the takings by payment type; online takings less withdrawals can be drawn ----
        b.on("QryBusinessMoneyBs", q -> {
            Business biz = q.biz();
            return Backend.ok().set("cash", taken(biz, "2")).set("aliPay", taken(biz, "0"))
                    .set("weChat", taken(biz, "1")).set("creditMoney", withdrawable(biz));
        });

        // ---- bank cards and withdrawals (the two money calls come RSA-encrypted) ----
        b.on("QryBankListBs", q -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec c : banks(q.biz())) {
                String num = c.str("bankNum");
                rows.add(c.pick("businessBankId", "bankName", "name", "link", "color").set("bankNum", num.substring(Math.max(0, num.length() - 4))));
            }
            return Backend.ok().set("bankCardList", rows);
        });
        b.on("AddBank", q -> {
            String num = q.need("bankNum").replace(" ", "");
            if (!num.matches("\\d{12,19}")) throw new Fail("请输入正确的卡号");
            banks(q.biz()).add(Rec.of("bankNum", num, "bankName", "银行卡", "name", q.need("name"), "link", "", "color", "#3F6FB5"));
            return Backend.ok("添加成功");
        });
        b.on("QryServiceCharge", q -> {
            Req d = decrypted(q);
            long amount = amount(d);
            long charge = charge(amount);
            return Backend.ok().set("serviceCharge", charge).set("surplus", amount - charge);
        });
        b.on("BusinessApply", q -> {
            Req d = decrypted(q);
            long amount = amount(d);
            Rec bank = banks(d.biz()).need(d.num("businessBankId"));
            String num = bank.str("bankNum");
            withdrawals(d.biz()).add(Rec.of("businessBankId", bank.num("businessBankId"), "withdrawDeposit", amount,
                    "deduct", charge(amount), "createTime", Backend.now(), "applyAudit", "0",
                    "bankNum", num.substring(num.length() - 4)));
            return Backend.ok("提现申请已提交");
        });
        b.on("QryApplyPageBs", q -> Backend.ok().set("applyList", q.page(withdrawals(q.biz()).newest())));

        // ---- vouchers: issued by the customer-side platform (issueCashTicket), redeemed here ----
        b.on("UseCashTicketBs", q -> {
            String code = q.need("cashTicketCode");
            List<Rec> found = tickets(q.biz()).where(t -> t.str("cashTicketCode").equals(code));
            if (found.isEmpty()) throw new Fail("抵用券不存在");
            Rec t = found.get(0);
            if (t.num("isVerify") == 1) throw new Fail("该抵用券已使用");
            t.set("isVerify", 1).set("usedTime", Backend.now());
            return Backend.ok("兑换成功");
        });
        b.on("CashTicketUseListBs", q -> {
            long verified = q.num("isVerify");
            String from = q.str("startTime"), to = q.str("endTime");
            List<Rec> rows = new ArrayList<>();
            for (Rec t : tickets(q.biz())) {
                String time = t.str(verified == 1 ? "usedTime" : "createTime");
                if (t.num("isVerify") == verified && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                    rows.add(t.pick("cashTicketName", "userPhone", "usedTime", "isVerify"));
                }
            }
            return Backend.ok().set("data", rows);
        });

        // ---- membership: products, payment orders (never paid here), records ----
        b.on("QryProductList", q -> {
            q.biz();
            List<Rec> rows = new ArrayList<>();
            for (int i = 0; i < PRODUCTS.length; i++) rows.add(product(i));
            return Backend.ok().set("productList", rows);
        });
        b.on("WxPayVipBusiness", q -> {
            String no = payOrder(b, q);
            String nonce = b.digits(), time = String.valueOf(System.currentTimeMillis() / 1000);
            // no WeChat merchant account here: appid stays empty, the sign covers the order's fields
            return Rec.of("appid", "", "partnerid", "", "prepayid", no, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", time, "sign", Backend.md5("prepayid=" + no + "&noncestr=" + nonce + "&timestamp=" + time));
        });
        b.on("AliPayVipBusiness", q -> {
            String no = payOrder(b, q);
            Rec o = b.payOrder(no);
            return "out_trade_no=" + no + "&subject=" + o.str("subject") + "&total_amount=" + String.format("%.2f", o.num("money") / 100.0);
        });
        b.on("VipResult", q -> {
            Business biz = q.biz();
            return Backend.ok().set("vip", biz.vip()).set("vipEndTime", biz.vipEndTime).set("root", biz.root());
        });
        b.on("QryRechargeRecordMsg", q -> Backend.ok().set("rechargeList", q.page(recharges(q.biz()).newest())));

        // ---- the legacy demo-shop feed behind the template screens ----
        b.legacy("viewapi", "videolist", q -> Backend.ok().set("data", q.page(feed(b).rows(), "page", "pagesize")));
    }

    // ---- what the platform and the customer-side app do ----

    /** The customer-side platform issues a voucher for this shop to a customer; returns its code. */
    public static String issueCashTicket(Backend b, int businessId, String name, String userPhone) {
        synchronized (b) {
            String code = "QT" + b.digits() + b.nextId();
            tickets(b.business(businessId)).add(Rec.of("cashTicketCode", code, "cashTicketName", name,
                    "userPhone", userPhone, "isVerify", 0, "usedTime", "", "createTime", Backend.now()));
            return code;
        }
    }

    /** The legacy shop publishes a video to its list (the feed the template screens show). */
    public static void publishVideo(Backend b, String title, String content, String imageUrl) {
        synchronized (b) {
            feed(b).add(Rec.of("title", title, "content", content, "imageUrl", imageUrl));
        }
    }

    // ---- helpers ----

    private static Rec staffFields(Req q, Rec s) {
        q.need("staffName");
        q.need("position");
        if (!q.need("staffPhone").matches("1\\d{10}")) throw new Fail("请输入正确的联系电话");
        for (String k : STAFF_FIELDS) s.put(k, q.str(k).trim());
        return s;
    }

    private static long taken(Business biz, String payType) {
        long sum = 0;
        for (Rec t : biz.takings()) if (t.str("payType").equals(payType)) sum += t.num("money");
        return sum;
    }

    /** The service charge on a withdrawal of this amount (fen), rounded up. */
    private static long charge(long amount) {
        return (amount * CHARGE_PER_MILLE + 999) / 1000;
    }

    private static long withdrawable(Business biz) {
        long sum = taken(biz, "0") + taken(biz, "1");
        for (Rec w : withdrawals(biz)) sum -= w.num("withdrawDeposit");
        return sum;
    }

    private static Table banks(Business biz) {
        return biz.table("bankCards", "businessBankId");
    }

    private static Table withdrawals(Business biz) {
        return biz.table("withdrawals", "applyId");
    }

    private static Table tickets(Business biz) {
        return biz.table("cashTickets", "cashTicketId");
    }

    private static Table recharges(Business biz) {
        return biz.table("recharges", "rechargeId");
    }

    private static Table feed(Backend b) {
        return FEEDS.computeIfAbsent(b, x -> new Table(x, "videoId"));
    }

    /** The request the app sent RSA-encrypted under "data", decrypted with the replacement's key. */
    private static Req decrypted(Req q) {
        try {
            return new Req(q.backend, JsonParser.parseString(RsaKeys.decrypt(q.need("data"))).getAsJsonObject());
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new Fail("数据解密失败");
        }
    }

    /** The amount asked for (fen): more than nothing and no more than can be drawn. */
    private static long amount(Req d) {
        long amount = d.num("withdrawDeposit");
        if (amount <= 0) throw new Fail("请输入正确的金额");
        if (amount > withdrawable(d.biz())) throw new Fail("可提现余额不足");
        return amount;
    }

    private static Rec product(int i) {
        Object[] p = PRODUCTS[i];
        return Rec.of("productId", String.valueOf(i + 1), "remark", p[0], "money", p[1], "originalPrice", p[2], "validity", String.valueOf(p[3]));
    }

    /** An unpaid order for the product asked for; paying it extends the membership and records it. */
    private static String payOrder(Backend b, Req q) {
        Business biz = q.biz();
        int i = (int) q.num("productId") - 1;
        if (i < 0 || i >= PRODUCTS.length) throw new Fail("产品不存在");
        Rec p = product(i);
        return b.newPayOrder(biz, p.num("money"), p.str("remark"), () -> {
            String kind = biz.vipPaid ? "续费" : "开通";
            biz.extendVip((int) p.num("validity"));
            recharges(biz).add(Rec.of("moldName", kind, "money", p.num("money"), "rechargeTime", Backend.now(),
                    "expireTime", biz.vipEndTime, "remark", p.str("remark"), "validity", p.str("validity")));
        });
    }
}
