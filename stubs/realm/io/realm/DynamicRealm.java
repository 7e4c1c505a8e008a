// Project stand-in for Realm's io.realm.DynamicRealm (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

import java.io.Closeable;

/**
 * The schema-by-name view of a store, as a RealmMigration sees it: classes (RealmObjectSchema,
 * by Realm class name) and their rows (DynamicRealmObject). A migration changes these rows; once it
 * is over, they move to the typed objects of their class (the model whose @RealmClass name, or
 * else simple name, is the class name) when the typed view reads that class. No transaction is needed here.
 */
public class DynamicRealm implements Closeable {

    private final InMemoryStore store;
    private final RealmSchema schema;
    private boolean closed;

    DynamicRealm(InMemoryStore store) {
        this.store = store;
        this.schema = new RealmSchema(store);
    }

    /**
     * The dynamic view of the configuration's store, created at the configuration's schema
     * version when the name is new. No migration runs here, so a test can seed old-schema rows
     * before Realm.getInstance migrates them.
     */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        return new DynamicRealm(InMemoryStore.open(configuration));
    }

    public RealmSchema getSchema() {
        checkOpen();
        return schema;
    }

    /** The schema version stored for this name (during a migration: the old version). */
    public long getVersion() {
        checkOpen();
        return store.version;
    }

    /** Adds a row, every field at its default value, to a class without a primary key. */
    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = classNamed(className);
        if (objectSchema.primaryKey != null) {
            throw new IllegalArgumentException("'" + className + "' has a primary key, use "
                    + "'createObject(String, Object)' instead.");
        }
        return objectSchema.newRow();
    }

    /** Adds a row to a class with a primary key, the key set to the given (unused) value. */
    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = classNamed(className);
        if (objectSchema.primaryKey == null) {
            throw new IllegalArgumentException("'" + className + "' has no primary key.");
        }
        DynamicRealmObject row = objectSchema.newRow();
        try {
            row.set(objectSchema.primaryKey, primaryKeyValue, null);
        } catch (RuntimeException e) {
            objectSchema.rows.remove(row);
            throw e;
        }
        return row;
    }

    private RealmObjectSchema classNamed(String className) {
        checkOpen();
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class '" + className + "' doesn't exist.");
        }
        return objectSchema;
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }
}
