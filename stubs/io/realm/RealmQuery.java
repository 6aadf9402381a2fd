// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Conditions on the stored objects of one class. Conditions are joined by AND unless {@link #or()}
 * stands between them; {@link #beginGroup()} and {@link #endGroup()} bracket them. Fields are
 * named as declared in the model class.
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean test(Object row);
    }

    /** Conditions in OR-joined runs of AND-joined ones. */
    private static final class Group implements Condition {
        final List<List<Condition>> runs = new ArrayList<>();

        Group() {
            runs.add(new ArrayList<>());
        }

        void add(Condition c) {
            runs.get(runs.size() - 1).add(c);
        }

        @Override
        public boolean test(Object row) {
            for (List<Condition> run : runs) {
                boolean all = true;
                for (Condition c : run) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> open = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        open.push(root);
    }

    private RealmQuery<E> add(String fieldName, Condition c) {
        RealmStore.field(clazz, fieldName);
        open.peek().add(c);
        return this;
    }

    private Object value(Object row, String fieldName) {
        return RealmStore.read(row, RealmStore.field(clazz, fieldName));
    }

    private static boolean sameNumber(Object v, Integer n) {
        if (v == null || n == null) {
            return v == null && n == null;
        }
        return v instanceof Number && ((Number) v).longValue() == n.longValue();
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // In this stub a field of another type (a String field, say) simply fails to match,
        // whereas Realm rejects a number condition on a non-number field with an
        // IllegalArgumentException when the query is built.
        return add(fieldName, row -> sameNumber(value(row, fieldName), value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, row -> !sameNumber(value(row, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, row -> {
            Object v = value(row, fieldName);
            if (v == null || value == null) {
                return v == null && value == null;
            }
            // Any stored value is compared through toString here, so an int field holding 5
            // matches "5" in this stub, while Realm accepts string conditions only on string
            // fields.
            return casing == Case.INSENSITIVE ? v.toString().equalsIgnoreCase(value) : v.toString().equals(value);
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, row -> {
            Object v = value(row, fieldName);
            if (v == null || value == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return v.toString().contains(value);
        });
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(fieldName, row -> {
            Object v = value(row, fieldName);
            for (Integer n : values) {
                if (sameNumber(v, n)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> beginGroup() {
        Group g = new Group();
        open.peek().add(g);
        open.push(g);
        return this;
    }

    public RealmQuery<E> or() {
        open.peek().runs.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (open.size() == 1) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        open.pop();
        return this;
    }

    /** Orders the results by the field, ascending; later sort calls order ties. */
    public RealmQuery<E> sort(String fieldName) {
        RealmStore.field(clazz, fieldName);
        sortFields.add(fieldName);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        // Both Sort arguments are ignored and the two fields always sort ascending in this stub,
        // unlike Realm, which applies each given order.
        return sort(fieldName1).sort(fieldName2);
    }

    /** The matching objects now, in sort order. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> out = new ArrayList<>();
        // No check is made here that the Realm is open or used on its own thread; Realm throws an
        // IllegalStateException in either case.
        synchronized (RealmStore.LOCK) {
            for (RealmModel row : RealmStore.table(clazz)) {
                if (root.test(row)) {
                    out.add((E) row);
                }
            }
        }
        if (!sortFields.isEmpty()) {
            Collections.sort(out, comparator());
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparator<E> comparator() {
        return (x, y) -> {
            for (String name : sortFields) {
                Field f = RealmStore.field(clazz, name);
                Comparable a = (Comparable) RealmStore.read(x, f);
                Comparable b = (Comparable) RealmStore.read(y, f);
                int c = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        };
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    /** Results that load on the caller's looper; their change listeners are told then. */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** An object that is filled in from the first match when the query has run on the looper. */
    public E findFirstAsync() {
        return RealmObject.placeholderFor(this);
    }
}
