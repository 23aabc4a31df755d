package server;

import java.util.ArrayList;
import java.util.List;

/** Test code only: a shop's payment succeeds, as Alipay or WeChat would report it. The replacement never pays one. */
public final class Payments {
    private Payments() {
    }

    /** The payment orders of a business, oldest first. */
    public static List<String> orders(Backend b, int businessId) {
        synchronized (b) {
            List<String> out = new ArrayList<>();
            for (Rec o : b.payOrders.values()) if (o.num("businessId") == businessId) out.add(o.str("orderNo"));
            return out;
        }
    }

    /** The payment succeeds; false when unknown or already paid. */
    public static boolean markPaid(Backend b, String orderNo) {
        synchronized (b) {
            Rec o = b.payOrders.get(orderNo);
            if (o == null || Boolean.TRUE.equals(o.get("paid"))) return false;
            o.put("paid", true);
            b.onPaid.get(orderNo).run();
            return true;
        }
    }
}
