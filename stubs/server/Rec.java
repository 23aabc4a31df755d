// Part of the working replacement of the app's backend (stubs/server): a stored record, or a
// reply, as ordered key/value pairs written out as JSON under exactly these keys.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Rec extends LinkedHashMap<String, Object> {

    /** Rec.of("moldId", 3, "moldName", "洗车") */
    public static Rec of(Object... keysAndValues) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    public Rec set(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The value as text ("" when absent). */
    public String str(String key) {
        Object v = get(key);
        return v == null ? "" : v.toString();
    }

    /** The value as a whole number (0 when absent or empty). */
    public long num(String key) {
        Object v = get(key);
        if (v == null || v.toString().isEmpty()) return 0;
        if (v instanceof Number && !(v instanceof BigDecimal)) return ((Number) v).longValue();
        return new BigDecimal(v.toString()).longValueExact();
    }

    /** The records of a nested list (itemList, partsList, ...), empty when absent. */
    @SuppressWarnings("unchecked")
    public List<Rec> list(String key) {
        Object v = get(key);
        return v instanceof List ? (List<Rec>) v : new ArrayList<>();
    }

    /** A copy with only the given keys (those present): the fields a list reply shows. */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) if (containsKey(k)) r.put(k, get(k));
        return r;
    }
}
