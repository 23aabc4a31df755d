// Part of the working replacement of the app's backend (stubs/server): a shop's account, its
// store profile and membership, and its records of every other kind in named tables.
package server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Business {
    public final int businessId;
    private final Backend backend;
    private final Map<String, Table> tables = new HashMap<>();

    // the owner's login: phone, MD5 password (upper-case hex, as the app sends it), latest token
    public String phone, password, token = "";
    // the store profile (BusinessRegister, ModBusinessMsgBs); businessName is the person in charge
    public String storeName = "", storePhone = "", address = "", longitude = "", latitude = "",
            businessName = "", doorwayImage = "", type = "";
    /** 0 under review, 1 approved, 2 rejected, 3 never submitted. */
    public String businessAudit = "3";
    public String businessFrost = "0";
    /**
     * The promotion application (BusinessAudit; its address and coordinates are the fields above):
     * province, city, district, businessStartTime, businessEndTime, corporateName, idNoFront,
     * idNoBack, businessLicenseImage, shopImage (three URLs), receiving and shuttle ("1" on, "2" off).
     */
    public final Rec audit = new Rec();
    /** Membership, granted by payment only: ever paid, and paid up to ("" never). */
    public boolean vipPaid;
    public String vipEndTime = "";

    Business(Backend backend, int businessId) {
        this.backend = backend;
        this.businessId = businessId;
    }

    /** The records of one kind, created empty on first use with its id key. */
    public Table table(String name, String idKey) {
        return tables.computeIfAbsent(name, n -> new Table(backend, idKey));
    }

    /**
     * Staff members: businessStaffId, staffPhone, password (MD5 upper-case), token, staffName,
     * position ("01-03"), and the other fields the staff screens keep.
     */
    public Table staff() {
        return table("staff", "businessStaffId");
    }

    /**
     * The takings ledger: one row per payment received, payType "0" Alipay, "1" WeChat, "2" cash,
     * money in fen, time "yyyy-MM-dd HH:mm:ss", source (what was paid for).
     */
    public Table takings() {
        return table("takings", "takingId");
    }

    public Rec take(String payType, long money, String source) {
        return takings().add(Rec.of("payType", payType, "money", money, "time", Backend.now(), "source", source));
    }

    /** "1" once membership was ever paid for. */
    public String vip() {
        return vipPaid ? "1" : "0";
    }

    /** "1" while paid-up membership lasts, else "0" (blocks staff, cards, sales, VIN queries). */
    public String root() {
        return !vipEndTime.isEmpty() && vipEndTime.compareTo(Backend.now()) > 0 ? "1" : "0";
    }

    /** A paid membership of some months, from its current end or from now. */
    public void extendVip(int months) {
        Calendar c = Calendar.getInstance();
        try {
            if (root().equals("1")) c.setTime(new SimpleDateFormat(Backend.TIME).parse(vipEndTime));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.MONTH, months);
        vipEndTime = new SimpleDateFormat(Backend.TIME).format(c.getTime());
        vipPaid = true;
    }
}
