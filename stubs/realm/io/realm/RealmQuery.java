// Project stand-in for Realm's io.realm.RealmQuery (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

import io.realm.InMemoryStore.Accessor;
import io.realm.InMemoryStore.Kind;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * A query over the stored objects of one class (Realm.where) or over the elements of a collection
 * (RealmResults.where, RealmList.where).
 *
 * Field names are Realm schema names, resolved as InMemoryStore.path says: realmGet$name() when
 * the class has it, else the Java field; "a.b" follows a link. An unknown name, or a condition of
 * the wrong type for the field, throws IllegalArgumentException when the condition is added.
 *
 * Conditions are ANDed; or() starts a new alternative, and AND binds tighter than OR
 * (a, or, b, c reads a OR (b AND c)); beginGroup/endGroup bracket a sub-expression. sort and
 * distinct apply after filtering, in the order they were called. count() and sum() see the same
 * objects findAll() returns, so a distinct() counts once per distinct value.
 */
public class RealmQuery<E> {

    private final Realm realm;            // null for queries on a managed RealmList
    private final InMemoryStore store;
    private final Class<E> clazz;         // null only for an empty RealmList
    private final List<E> base;           // null: every stored object of clazz when the query runs

    /** Open groups; each is a list of alternatives (OR), each alternative a list of conditions (AND). */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<UnaryOperator<List<E>>> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, InMemoryStore store, Class<E> clazz, List<E> base) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.base = base;
        groups.push(newGroup());
    }

    // ------------------------------------------------------------------ conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Accessor[] path = field(fieldName, Kind.STRING);
        if (casing == Case.INSENSITIVE && value != null) {
            return add(o -> {
                Object v = read(path, fieldName, o);
                return v != null && ((String) v).equalsIgnoreCase(value);
            });
        }
        return add(o -> InMemoryStore.sameValue(read(path, fieldName, o), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Accessor[] path = field(fieldName, Kind.INTEGER);
        return add(o -> InMemoryStore.sameValue(read(path, fieldName, o), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Accessor[] path = field(fieldName, Kind.BOOLEAN);
        return add(o -> InMemoryStore.sameValue(read(path, fieldName, o), value));
    }

    /** Also matches objects whose field is null. */
    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        Accessor[] path = field(fieldName, Kind.STRING);
        return add(o -> !InMemoryStore.sameValue(read(path, fieldName, o), value));
    }

    /** Also matches objects whose field is null. */
    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        Accessor[] path = field(fieldName, Kind.BOOLEAN);
        return add(o -> !InMemoryStore.sameValue(read(path, fieldName, o), value));
    }

    /**
     * Matches a field equal to any of the values; a null element matches a null field. A null or
     * empty array matches nothing.
     */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        Accessor[] path = field(fieldName, Kind.INTEGER);
        List<Integer> wanted = values == null ? new ArrayList<>() : Arrays.asList(values.clone());
        return add(o -> {
            Object v = read(path, fieldName, o);
            for (Integer w : wanted) {
                if (InMemoryStore.sameValue(v, w)) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compareTo(fieldName, Kind.INTEGER, (long) value, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compareTo(fieldName, Kind.INTEGER, value, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compareTo(fieldName, Kind.DATE, value, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compareTo(fieldName, Kind.INTEGER, (long) value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compareTo(fieldName, Kind.INTEGER, value, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compareTo(fieldName, Kind.DATE, value, false);
    }

    private RealmQuery<E> compareTo(String fieldName, Kind kind, Object value, boolean greater) {
        if (value == null) throw new IllegalArgumentException("Non-null value required.");
        Accessor[] path = field(fieldName, kind);
        return add(o -> {
            Object v = read(path, fieldName, o);
            if (v == null) return false;
            int c = InMemoryStore.compare(v, value);
            return greater ? c > 0 : c < 0;
        });
    }

    /** Substring match; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null value required.");
        Accessor[] path = field(fieldName, Kind.STRING);
        String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return add(o -> {
            Object v = read(path, fieldName, o);
            if (v == null) return false;
            String s = casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v;
            return s.contains(needle);
        });
    }

    public RealmQuery<E> isNull(String fieldName) {
        Accessor[] path = nullableField(fieldName);
        return add(o -> read(path, fieldName, o) == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Accessor[] path = nullableField(fieldName);
        return add(o -> read(path, fieldName, o) != null);
    }

    /** Matches "" strings, empty byte arrays and empty lists (not null). */
    public RealmQuery<E> isEmpty(String fieldName) {
        Accessor[] path = field(fieldName, Kind.STRING, Kind.BINARY, Kind.LIST);
        return add(o -> isEmptyValue(read(path, fieldName, o)));
    }

    /** The negation of isEmpty: a null field counts as not empty. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        Accessor[] path = field(fieldName, Kind.STRING, Kind.BINARY, Kind.LIST);
        return add(o -> !isEmptyValue(read(path, fieldName, o)));
    }

    private static boolean isEmptyValue(Object v) {
        if (v instanceof String) return ((String) v).isEmpty();
        if (v instanceof byte[]) return ((byte[]) v).length == 0;
        if (v instanceof List) return ((List<?>) v).isEmpty();
        return false;
    }

    // ------------------------------------------------------------------ grouping

    public RealmQuery<E> beginGroup() {
        checkValid();
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        checkValid();
        if (groups.size() == 1) throw new IllegalStateException("endGroup() without beginGroup().");
        List<List<Predicate<Object>>> group = groups.pop();
        checkComplete(group);
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> or() {
        checkValid();
        List<List<Predicate<Object>>> group = groups.peek();
        if (group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR.");
        }
        group.add(new ArrayList<>());
        return this;
    }

    /** Conditions are ANDed anyway; this only reads well. */
    public RealmQuery<E> and() {
        checkValid();
        return this;
    }

    // ------------------------------------------------------------------ sort and distinct

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        checkValid();
        if (fieldNames == null || sortOrders == null || fieldNames.length == 0
                || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("One sort order is needed for each of one or more fields.");
        }
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            String name = fieldNames[i];
            Accessor[] path = field(name, Kind.STRING, Kind.INTEGER, Kind.BOOLEAN, Kind.FLOAT,
                    Kind.DOUBLE, Kind.DATE);
            Comparator<E> one = (a, b) -> InMemoryStore.compare(read(path, name, a), read(path, name, b));
            if (sortOrders[i] == Sort.DESCENDING) one = one.reversed();
            order = order == null ? one : order.thenComparing(one);
        }
        Comparator<E> finalOrder = order;
        descriptors.add(list -> {
            List<E> sorted = new ArrayList<>(list);
            sorted.sort(finalOrder);
            return sorted;
        });
        return this;
    }

    /** Keeps the first object (in the current order) of each distinct value of the fields. */
    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        checkValid();
        List<String> names = new ArrayList<>();
        names.add(firstFieldName);
        names.addAll(Arrays.asList(remainingFieldNames));
        List<Accessor[]> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(field(name, Kind.STRING, Kind.INTEGER, Kind.BOOLEAN, Kind.FLOAT, Kind.DOUBLE,
                    Kind.DATE));
        }
        descriptors.add(list -> {
            Set<List<Object>> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E item : list) {
                List<Object> key = new ArrayList<>();
                for (int i = 0; i < names.size(); i++) {
                    key.add(InMemoryStore.normalized(read(paths.get(i), names.get(i), item)));
                }
                if (seen.add(key)) kept.add(item);
            }
            return kept;
        });
        return this;
    }

    // ------------------------------------------------------------------ running

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, store, clazz, run());
    }

    /** Runs synchronously here, like findAll(); the results are loaded at once. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    /** The first match in the query's order, or null. */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    /** Sum of a numeric field over the matches, nulls ignored: a Long for integer fields, else a Double. */
    public Number sum(String fieldName) {
        Accessor[] path = field(fieldName, Kind.INTEGER, Kind.FLOAT, Kind.DOUBLE);
        boolean integral = InMemoryStore.kindOf(path[path.length - 1].type) == Kind.INTEGER;
        long longSum = 0;
        double doubleSum = 0;
        for (E item : run()) {
            Object v = read(path, fieldName, item);
            if (v == null) continue;
            if (integral) longSum += ((Number) v).longValue();
            else doubleSum += ((Number) v).doubleValue();
        }
        return integral ? (Number) longSum : (Number) doubleSum;
    }

    private List<E> run() {
        checkValid();
        if (groups.size() != 1) throw new IllegalStateException("Missing endGroup().");
        List<List<Predicate<Object>>> root = groups.peek();
        checkComplete(root);
        List<E> candidates = base != null ? base : store.rows(clazz);
        List<E> found = new ArrayList<>();
        for (E item : candidates) {
            if (store.contains(item) && matches(root, item)) found.add(item);
        }
        for (UnaryOperator<List<E>> descriptor : descriptors) found = descriptor.apply(found);
        return found;
    }

    // ------------------------------------------------------------------ helpers

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object item) {
        for (List<Predicate<Object>> alternative : group) {
            boolean all = true;
            for (Predicate<Object> condition : alternative) {
                if (!condition.test(item)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    private static void checkComplete(List<List<Predicate<Object>>> group) {
        if (group.size() > 1 && group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing right-hand side of OR.");
        }
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private void checkValid() {
        if (realm != null && realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** Resolves a field for a condition and checks that its type is one of the allowed kinds. */
    private Accessor[] field(String fieldName, Kind... allowed) {
        checkValid();
        if (clazz == null) return null;   // empty RealmList: nothing will be read
        Accessor[] path = InMemoryStore.path(clazz, fieldName);
        Kind kind = InMemoryStore.kindOf(path[path.length - 1].type);
        if (kind == Kind.OTHER) return path;
        for (Kind k : allowed) {
            if (k == kind) return path;
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                + " is a " + kind + " field; this condition needs " + Arrays.toString(allowed));
    }

    private Accessor[] nullableField(String fieldName) {
        Accessor[] path = field(fieldName, Kind.values());
        if (path != null && path[path.length - 1].type.isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                    + " is not nullable.");
        }
        return path;
    }

    private static Object read(Accessor[] path, String fieldName, Object item) {
        return InMemoryStore.read(path != null ? path : InMemoryStore.path(item.getClass(), fieldName), item);
    }
}
