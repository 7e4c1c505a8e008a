// Project helper of the Realm stand-in (in-memory, written for this app because Realm's native
// core can't run here). Not a Realm class: it holds the data behind Realm, DynamicRealm and the
// collections, and the reflection that reads and copies model fields.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One store per configuration name, shared by every Realm and DynamicRealm opened on that name in
 * the process. Typed objects are kept per class (the exact runtime class) in insertion order; the
 * dynamic schema and its rows are what migrations see, and rows added there (an older store's
 * objects) move to the typed objects of their class once the typed view reads that class.
 */
final class InMemoryStore {

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();

    final String name;
    /** Schema version last set for this name. */
    long version;
    /** True while the RealmMigration of this store runs. */
    boolean migrating;
    /** Number of write transactions open on this store (any Realm instance). */
    int writeDepth;

    private final Map<Class<?>, List<Object>> rows = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Classes of the dynamic (migration) view, by Realm class name. */
    final Map<String, RealmObjectSchema> dynamicClasses = new LinkedHashMap<>();

    private InMemoryStore(String name, long version) {
        this.name = name;
        this.version = version;
    }

    /** The store of this configuration's name; a new one starts at the configuration's version. */
    static synchronized InMemoryStore open(RealmConfiguration configuration) {
        return STORES.computeIfAbsent(configuration.name,
                n -> new InMemoryStore(n, configuration.schemaVersion));
    }

    /** The store that holds this object, or null when it was never stored. */
    static InMemoryStore storeOf(Object object) {
        if (object instanceof RealmObject) return ((RealmObject) object).realm$store;
        synchronized (InMemoryStore.class) {
            for (InMemoryStore store : STORES.values()) {
                if (store.managed.contains(object)) return store;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- typed rows

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        adoptDynamicRows(clazz);
        return (List<E>) rows.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * One store serves both views: outside a migration, the rows of the class's dynamic view (by
     * its Realm name: @RealmClass's name, else the simple class name) move to its typed objects,
     * each value set on the model field of that name (a keyed row updates the typed object with
     * its key).
     */
    private void adoptDynamicRows(Class<?> clazz) {
        RealmClass realmClass = clazz.getAnnotation(RealmClass.class);
        String realmName = realmClass != null && !realmClass.name().isEmpty()
                ? realmClass.name() : clazz.getSimpleName();
        RealmObjectSchema schema = dynamicClasses.get(realmName);
        if (migrating || schema == null || schema.rows.isEmpty()) return;
        List<DynamicRealmObject> adopted = new ArrayList<>(schema.rows);
        schema.rows.clear();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (DynamicRealmObject row : adopted) {
            Object typed = newInstance(clazz);
            for (Field field : persistedFields(clazz)) {
                Object value = fieldValue(field.getType(), row.values.get(field.getName()));
                if (value != null) writeField(field, typed, value);
            }
            copyIn(typed, true, done);
        }
    }

    /** A dynamic row's value as the model field's type holds it, or null when it can't. */
    private static Object fieldValue(Class<?> type, Object value) {
        if (value instanceof Number && kindOf(type) == Kind.INTEGER) {
            long n = ((Number) value).longValue();
            if (type == int.class || type == Integer.class) return (int) n;
            if (type == short.class || type == Short.class) return (short) n;
            if (type == byte.class || type == Byte.class) return (byte) n;
            return n;
        }
        if (value instanceof Number && kindOf(type) == Kind.FLOAT) return ((Number) value).floatValue();
        if (value instanceof Number && kindOf(type) == Kind.DOUBLE) return ((Number) value).doubleValue();
        if (value instanceof Boolean && kindOf(type) == Kind.BOOLEAN) return value;
        return type.isInstance(value) && kindOf(type) != Kind.LIST ? copyPlainValue(value) : null;
    }

    boolean contains(Object object) {
        return managed.contains(object);
    }

    void requireWrite() {
        if (writeDepth == 0) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    void remove(Object object) {
        if (managed.remove(object)) {
            rows(object.getClass()).removeIf(row -> row == object);
        }
    }

    void removeAll(Class<?> clazz) {
        for (Object row : new ArrayList<>(rows(clazz))) remove(row);
    }

    /**
     * Stores a copy of an unmanaged object and returns the stored instance. Linked models and
     * RealmList elements are stored the same way. With a primary key, an equal stored key is
     * updated in place when update is true and refused otherwise.
     */
    Object copyIn(Object source, boolean update, Map<Object, Object> done) {
        if (source == null) return null;
        if (managed.contains(source)) return source;
        InMemoryStore owner = storeOf(source);
        if (owner != null && !owner.contains(source)) {
            throw new IllegalArgumentException("A deleted object cannot be stored again.");
        }
        if (owner != null) {
            throw new IllegalArgumentException("Cannot copy an object from another Realm.");
        }
        Object already = done.get(source);
        if (already != null) return already;

        Class<?> clazz = source.getClass();
        Field key = primaryKey(clazz);
        Object target = null;
        if (key != null) {
            Object keyValue = readField(key, source);
            for (Object row : rows(clazz)) {
                if (sameValue(readField(key, row), keyValue)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue
                        + " (" + clazz.getSimpleName() + "." + key.getName() + ")");
            }
        }
        boolean fresh = target == null;
        if (fresh) target = newInstance(clazz);
        done.put(source, target);
        for (Field field : persistedFields(clazz)) {
            writeField(field, target, copyValueIn(readField(field, source), update, done));
        }
        if (fresh) {
            if (target instanceof RealmObject) ((RealmObject) target).realm$store = this;
            managed.add(target);
            rows.computeIfAbsent(clazz, c -> new ArrayList<>()).add(target);
        }
        return target;
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) return copyIn(value, update, done);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            list.store = this;
            for (Object element : (RealmList<?>) value) {
                list.addRaw(element instanceof RealmModel ? copyIn(element, update, done) : element);
            }
            return list;
        }
        return copyPlainValue(value);
    }

    /** A detached deep copy of a stored object: links and RealmLists are copied as well. */
    static Object copyOut(Object source, Map<Object, Object> done) {
        if (source == null) return null;
        Object already = done.get(source);
        if (already != null) return already;
        Object target = newInstance(source.getClass());
        done.put(source, target);
        for (Field field : persistedFields(source.getClass())) {
            Object value = readField(field, source);
            if (value instanceof RealmModel) {
                value = copyOut(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.addRaw(element instanceof RealmModel ? copyOut(element, done) : element);
                }
                value = list;
            } else {
                value = copyPlainValue(value);
            }
            writeField(field, target, value);
        }
        return target;
    }

    private static Object copyPlainValue(Object value) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    // ---------------------------------------------------------------- reflection on models

    /** Instance fields Realm would persist: every non-static, non-transient field below RealmObject. */
    private static final ClassValue<List<Field>> FIELDS = new ClassValue<List<Field>>() {
        @Override
        protected List<Field> computeValue(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = clazz; k != null && k != Object.class && k != RealmObject.class;
                 k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return Collections.unmodifiableList(fields);
        }
    };

    private static final ClassValue<Optional<Field>> PRIMARY_KEYS = new ClassValue<Optional<Field>>() {
        @Override
        protected Optional<Field> computeValue(Class<?> clazz) {
            for (Field field : persistedFields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return Optional.of(field);
            }
            return Optional.empty();
        }
    };

    static List<Field> persistedFields(Class<?> clazz) {
        return FIELDS.get(clazz);
    }

    /** The field annotated with @PrimaryKey, or null: the class then has no key. */
    static Field primaryKey(Class<?> clazz) {
        return PRIMARY_KEYS.get(clazz).orElse(null);
    }

    static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(clazz.getName() + " has no no-argument constructor", e);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    static Object readField(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeField(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        throw new RuntimeException(t);
    }

    // ---------------------------------------------------------------- query field lookup

    /** How a value of a field's type is compared, as Realm's column types group them. */
    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, BINARY, OBJECT, LIST, OTHER }

    static Kind kindOf(Class<?> type) {
        if (type == String.class) return Kind.STRING;
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class
                || type == Byte.class) return Kind.INTEGER;
        if (type == boolean.class || type == Boolean.class) return Kind.BOOLEAN;
        if (type == float.class || type == Float.class) return Kind.FLOAT;
        if (type == double.class || type == Double.class) return Kind.DOUBLE;
        if (Date.class.isAssignableFrom(type)) return Kind.DATE;
        if (type == byte[].class) return Kind.BINARY;
        if (RealmModel.class.isAssignableFrom(type)) return Kind.OBJECT;
        if (List.class.isAssignableFrom(type)) return Kind.LIST;
        return Kind.OTHER;
    }

    /**
     * Reads one schema field of a model: through its realmGet$name() accessor when the class has
     * one (the generated-style proxy accessors carry the Realm field names), else through the Java
     * field of that name, searched up the superclasses.
     */
    static final class Accessor {
        final String name;
        final Class<?> type;
        private final Method getter;
        private final Field field;

        Accessor(String name, Method getter, Field field) {
            this.name = name;
            this.getter = getter;
            this.field = field;
            this.type = getter != null ? getter.getReturnType() : field.getType();
        }

        Object get(Object target) {
            if (field != null) return readField(field, target);
            try {
                return getter.invoke(target);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final ClassValue<Map<String, Optional<Accessor>>> ACCESSORS =
            new ClassValue<Map<String, Optional<Accessor>>>() {
                @Override
                protected Map<String, Optional<Accessor>> computeValue(Class<?> clazz) {
                    return new ConcurrentHashMap<>();
                }
            };

    static Accessor accessor(Class<?> clazz, String name) {
        return ACCESSORS.get(clazz).computeIfAbsent(name, n -> Optional.ofNullable(findAccessor(clazz, n)))
                .orElse(null);
    }

    private static Accessor findAccessor(Class<?> clazz, String name) {
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Method getter = k.getDeclaredMethod("realmGet$" + name);
                if (!Modifier.isStatic(getter.getModifiers())) {
                    getter.setAccessible(true);
                    return new Accessor(name, getter, null);
                }
            } catch (NoSuchMethodException ignored) {
                // look further up
            }
        }
        for (Class<?> k = clazz; k != null && k != Object.class && k != RealmObject.class;
             k = k.getSuperclass()) {
            try {
                Field field = k.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return new Accessor(name, null, field);
                }
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        return null;
    }

    /**
     * Resolves a field name, or a dotted link path such as "requester.name", to the chain of
     * accessors that reads it. Every step but the last must be a link to another model.
     */
    static Accessor[] path(Class<?> clazz, String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty field name required.");
        }
        String[] parts = fieldName.split("\\.", -1);
        Accessor[] chain = new Accessor[parts.length];
        Class<?> current = clazz;
        for (int i = 0; i < parts.length; i++) {
            Accessor accessor = accessor(current, parts[i]);
            if (accessor == null) {
                throw new IllegalArgumentException("Invalid field name '" + fieldName
                        + "': '" + parts[i] + "' is not a field of " + current.getSimpleName());
            }
            if (i < parts.length - 1 && kindOf(accessor.type) != Kind.OBJECT) {
                throw new IllegalArgumentException("Invalid field name '" + fieldName + "': '"
                        + parts[i] + "' is not a link to another object (lists are not supported "
                        + "in query paths by this stand-in)");
            }
            chain[i] = accessor;
            current = accessor.type;
        }
        return chain;
    }

    static Object read(Accessor[] chain, Object target) {
        Object value = target;
        for (Accessor accessor : chain) {
            if (value == null) return null;
            value = accessor.get(value);
        }
        return value;
    }

    /** Value equality across boxed integer types (Integer 3 equals Long 3) and for dates. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    /** Orders two values of one field; null sorts before everything. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        throw new IllegalArgumentException("Cannot compare values of " + a.getClass().getName());
    }

    static boolean isIntegral(Object number) {
        return number instanceof Integer || number instanceof Long || number instanceof Short
                || number instanceof Byte;
    }

    /** A form of a value whose equals/hashCode fit sameValue, for distinct(). */
    static Object normalized(Object value) {
        if (value instanceof Number) {
            return isIntegral(value) ? (Object) ((Number) value).longValue()
                    : (Object) ((Number) value).doubleValue();
        }
        if (value instanceof byte[]) return java.util.Arrays.toString((byte[]) value);
        return value;
    }
}
