// Project stand-in for Realm's io.realm.RealmObjectSchema (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

import io.realm.InMemoryStore.Kind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One class of a store's dynamic view: its fields and its rows. Every change applies to the
 * schema and to every row at once: a new field gets its default value in each row (null when
 * nullable; 0, false, "", new Date(0) or an empty list when required), a rename moves the values,
 * a removal drops them.
 *
 * Nullability follows Realm: primitive types (boolean.class, int.class ...) are required; boxed
 * types, String, Date and byte[] are nullable unless FieldAttribute.REQUIRED is given.
 */
public class RealmObjectSchema {

    /** Called by transform() for every row of the class. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    static final class FieldInfo {
        final Kind kind;
        final boolean required;
        final boolean list;
        boolean indexed;

        FieldInfo(Kind kind, boolean required, boolean list) {
            this.kind = kind;
            this.required = required;
            this.list = list;
        }

        Object defaultValue() {
            if (list) return new ArrayList<>();
            if (!required) return null;
            switch (kind) {
                case INTEGER: return 0L;
                case BOOLEAN: return false;
                case FLOAT: return 0f;
                case DOUBLE: return 0d;
                case STRING: return "";
                case DATE: return new Date(0);
                case BINARY: return new byte[0];
                default: return null;
            }
        }
    }

    private static final Set<Kind> VALUE_KINDS = EnumSet.of(Kind.STRING, Kind.INTEGER, Kind.BOOLEAN,
            Kind.FLOAT, Kind.DOUBLE, Kind.DATE, Kind.BINARY);
    private static final Set<Kind> INDEX_KINDS = EnumSet.of(Kind.STRING, Kind.INTEGER, Kind.BOOLEAN,
            Kind.DATE);

    final String className;
    final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    final List<DynamicRealmObject> rows = new ArrayList<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewName(fieldName);
        Kind kind = fieldType == null ? Kind.OTHER : InMemoryStore.kindOf(fieldType);
        if (!VALUE_KINDS.contains(kind)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName
                    + "(" + fieldType + ")");
        }
        Set<FieldAttribute> attrs = EnumSet.noneOf(FieldAttribute.class);
        if (attributes != null) attrs.addAll(Arrays.asList(attributes));
        FieldInfo info = new FieldInfo(kind, fieldType.isPrimitive() || attrs.contains(FieldAttribute.REQUIRED), false);
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) {
            checkKeyKind(fieldName, kind);
            if (primaryKey != null) throw new IllegalStateException("A primary key is already defined");
            if (rows.size() > 1) {
                throw new IllegalArgumentException("Field '" + fieldName + "' would be the primary key "
                        + "of " + className + " but its " + rows.size() + " rows would share one value.");
            }
        }
        if (attrs.contains(FieldAttribute.INDEXED)) checkIndexKind(fieldName, kind);
        putField(fieldName, info);
        // Setting the primary key leaves the field's indexed flag as it was, so addIndex can still
        // be called on it later. In Realm, a primary-key field is indexed as well, so that call
        // would throw there.
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) primaryKey = fieldName;
        if (attrs.contains(FieldAttribute.INDEXED)) info.indexed = true;
        return this;
    }

    /** A nullable link to an object of the given class. */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewName(fieldName);
        if (objectSchema == null) throw new IllegalArgumentException("Non-null schema required.");
        // The target schema is only checked for null and is not stored, so this link field has no
        // target class. Realm records the target class of a link field.
        putField(fieldName, new FieldInfo(Kind.OBJECT, false, false));
        return this;
    }

    /** A list of values of the given type (String.class, Integer.class ...), empty in existing rows. */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNewName(fieldName);
        Kind kind = primitiveType == null ? Kind.OTHER : InMemoryStore.kindOf(primitiveType);
        if (!VALUE_KINDS.contains(kind)) {
            throw new IllegalArgumentException("RealmList does not support lists with this type: "
                    + primitiveType);
        }
        putField(fieldName, new FieldInfo(kind, true, true));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        requireField(fieldName);
        fields.remove(fieldName);
        for (DynamicRealmObject row : rows) row.values.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        return this;
    }

    /** Renames a field, keeping its place, its attributes and every row's value. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        requireField(currentFieldName);
        checkNewName(newFieldName);
        Map<String, FieldInfo> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldInfo> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        for (DynamicRealmObject row : rows) row.renameValue(currentFieldName, newFieldName);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        FieldInfo info = requireField(fieldName);
        if (info.indexed) throw new IllegalStateException("Field is already indexed: " + fieldName);
        checkIndexKind(fieldName, info.kind);
        info.indexed = true;
        return this;
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        FieldInfo info = requireField(fieldName);
        if (!info.indexed) throw new IllegalStateException("Field is not indexed: " + fieldName);
        info.indexed = false;
        return this;
    }

    /** Makes an existing String or integer field the key; its values must be unique. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        FieldInfo info = requireField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined for " + className
                    + ": " + primaryKey);
        }
        checkKeyKind(fieldName, info.kind);
        for (int i = 0; i < rows.size(); i++) {
            for (int j = i + 1; j < rows.size(); j++) {
                if (InMemoryStore.sameValue(rows.get(i).values.get(fieldName), rows.get(j).values.get(fieldName))) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' of " + className
                            + " has duplicate values: " + rows.get(i).values.get(fieldName));
                }
            }
        }
        // As in addField, the key field is not marked indexed here, whereas Realm indexes a field
        // when it becomes the primary key.
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) throw new IllegalStateException(className + " doesn't have a primary key.");
        primaryKey = null;
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    /** Calls the function on every row of this class. */
    public RealmObjectSchema transform(Function function) {
        if (function != null) {
            for (DynamicRealmObject row : new ArrayList<>(rows)) function.apply(row);
        }
        return this;
    }

    // ------------------------------------------------------------------ helpers

    FieldInfo requireField(String fieldName) {
        FieldInfo info = fieldName == null ? null : fields.get(fieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className
                    + "': " + fieldName);
        }
        return info;
    }

    DynamicRealmObject newRow() {
        DynamicRealmObject row = new DynamicRealmObject(this);
        for (Map.Entry<String, FieldInfo> e : fields.entrySet()) {
            row.values.put(e.getKey(), e.getValue().defaultValue());
        }
        rows.add(row);
        return row;
    }

    private void putField(String fieldName, FieldInfo info) {
        fields.put(fieldName, info);
        for (DynamicRealmObject row : rows) row.values.put(fieldName, info.defaultValue());
    }

    private void checkNewName(String fieldName) {
        if (fieldName == null || fieldName.isEmpty() || fieldName.contains(".")) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    private void checkKeyKind(String fieldName, Kind kind) {
        if (kind != Kind.STRING && kind != Kind.INTEGER) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + kind
                    + " cannot be a primary key (String or integer only).");
        }
    }

    private void checkIndexKind(String fieldName, Kind kind) {
        if (!INDEX_KINDS.contains(kind)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + kind
                    + " cannot be indexed.");
        }
    }
}
