// Project stand-in for Realm's io.realm.DynamicRealmObject (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

import io.realm.InMemoryStore.Kind;
import io.realm.RealmObjectSchema.FieldInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a class in a store's dynamic view: a map from field name to value. Getters and
 * setters check that the field exists and has the type they handle (IllegalArgumentException
 * otherwise); a primitive getter on a null value throws IllegalStateException; null cannot be set
 * on a required field; a primary key value must stay unique in its class.
 */
public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) nonNull(fieldName, get(fieldName, Kind.BOOLEAN));
    }

    public int getInt(String fieldName) {
        return ((Number) nonNull(fieldName, get(fieldName, Kind.INTEGER))).intValue();
    }

    public String getString(String fieldName) {
        return (String) get(fieldName, Kind.STRING);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value, Kind.BOOLEAN);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value, Kind.INTEGER);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value, Kind.STRING);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value, Kind.DATE);
    }

    // ------------------------------------------------------------------ helpers

    private Object get(String fieldName, Kind kind) {
        FieldInfo info = schema.requireField(fieldName);
        if (info.list || info.kind != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + schema.className
                    + " is not a " + kind + " field.");
        }
        return values.get(fieldName);
    }

    private Object nonNull(String fieldName, Object value) {
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' of " + schema.className + " is null.");
        }
        return value;
    }

    /** Sets a value after the checks; kind null means "whatever type the field has". */
    void set(String fieldName, Object value, Kind kind) {
        FieldInfo info = schema.requireField(fieldName);
        Kind valueKind = value == null ? null : InMemoryStore.kindOf(value.getClass());
        if (info.list || (kind != null && info.kind != kind)
                || (valueKind != null && valueKind != info.kind)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + schema.className
                    + " is not a " + (kind != null ? kind : valueKind) + " field.");
        }
        if (value == null && info.required) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + schema.className
                    + " is required and cannot be null.");
        }
        if (value instanceof Number && info.kind == Kind.INTEGER) value = ((Number) value).longValue();
        if (value instanceof Date) value = new Date(((Date) value).getTime());
        if (fieldName.equals(schema.primaryKey)) {
            for (DynamicRealmObject other : schema.rows) {
                if (other != this && InMemoryStore.sameValue(other.values.get(fieldName), value)) {
                    throw new IllegalArgumentException("Primary key value already exists in "
                            + schema.className + ": " + value);
                }
            }
        }
        values.put(fieldName, value);
    }

    void renameValue(String from, String to) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(values.entrySet());
        values.clear();
        for (Map.Entry<String, Object> e : entries) {
            values.put(e.getKey().equals(from) ? to : e.getKey(), e.getValue());
        }
    }

    @Override
    public String toString() {
        return schema.className + values;
    }
}
