// Part of the working replacement of the app's backend (stubs/server): one business's records of
// one kind, each with a number id under idKey, kept in the order they were added.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class Table implements Iterable<Rec> {
    public final String idKey;
    private final Backend backend;
    private final List<Rec> rows = new ArrayList<>();

    Table(Backend backend, String idKey) {
        this.backend = backend;
        this.idKey = idKey;
    }

    /** Stores the record under a new id (set as idKey) and returns it. */
    public Rec add(Rec r) {
        r.put(idKey, backend.nextId());
        rows.add(r);
        return r;
    }

    /** The record with this id, or null. */
    public Rec get(long id) {
        for (Rec r : rows) if (r.num(idKey) == id) return r;
        return null;
    }

    /** The record with this id, or a Fail with "记录不存在". */
    public Rec need(long id) {
        Rec r = get(id);
        if (r == null) throw new Fail("记录不存在");
        return r;
    }

    public boolean remove(long id) {
        return rows.removeIf(r -> r.num(idKey) == id);
    }

    public List<Rec> where(Predicate<Rec> test) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : rows) if (test.test(r)) out.add(r);
        return out;
    }

    public List<Rec> rows() {
        return rows;
    }

    /** The records newest first (a copy). */
    public List<Rec> newest() {
        List<Rec> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    public int size() {
        return rows.size();
    }

    @Override
    public Iterator<Rec> iterator() {
        return rows.iterator();
    }
}
