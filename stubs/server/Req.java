// Part of the working replacement of the app's backend (stubs/server): one request's parameters
// (the JSON body of a qtyc call, or the query/form fields of a legacy call) and its caller.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Req {
    public final Backend backend;
    private final JsonObject o;
    private Business biz;
    private Rec staff;

    Req(Backend backend, JsonObject o) {
        this.backend = backend;
        this.o = o;
    }

    /** Present with a non-empty value. */
    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** The value as text, numbers as sent ("" when absent or null; arrays and objects as JSON). */
    public String str(String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as text, or a Fail naming the missing key. */
    public String need(String key) {
        String s = str(key).trim();
        if (s.isEmpty()) throw new Fail("缺少参数" + key);
        return s;
    }

    /** A whole number sent as a number or as numeric text (0 when absent or empty). */
    public long num(String key) {
        String s = str(key).trim();
        if (s.isEmpty()) return 0;
        try {
            return new BigDecimal(s).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Fail("参数" + key + "格式不正确");
        }
    }

    /** The objects of an array (empty when absent). */
    public List<Req> list(String key) {
        List<Req> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) out.add(new Req(backend, x.getAsJsonObject()));
            }
        }
        return out;
    }

    /** The values of an array as text (empty when absent). */
    public List<String> strs(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (JsonElement x : a) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        }
        return out;
    }

    /**
     * The calling business, from businessId and token (and, for loginType "1", businessStaffId):
     * the token must be the latest one issued to that owner or staff member, else respCode 1001.
     */
    public Business biz() {
        if (biz != null) return biz;
        Business b = backend.business(idOf("businessId"));
        String token = str("token");
        Rec s = null;
        if (b != null && "1".equals(str("loginType"))) {
            s = b.staff().get(idOf("businessStaffId"));
            if (s == null || !s.str("token").equals(token)) b = null;
        } else if (b != null && !b.token.equals(token)) {
            b = null;
        }
        if (b == null || token.isEmpty()) throw new Fail("1001", "登录已失效，请重新登录");
        staff = s;
        return biz = b;
    }

    /** The calling staff member's record (after biz()), or null when the owner calls. */
    public Rec staff() {
        biz();
        return staff;
    }

    /** The page asked for by currentPage (from 1) and pageSize; the whole list without pageSize. */
    public <T> List<T> page(List<T> all) {
        return page(all, "currentPage", "pageSize");
    }

    /** The same under other keys (the legacy calls send page and pagesize). */
    public <T> List<T> page(List<T> all, String pageKey, String sizeKey) {
        long size = num(sizeKey), page = Math.max(1, num(pageKey));
        if (size <= 0) return all;
        int from = (int) Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size)));
    }

    private long idOf(String key) {
        try {
            return Long.parseLong(str(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
