// Project stand-in for Realm's io.realm.RealmSchema (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/** The classes of a store's dynamic view, by Realm class name. */
public class RealmSchema {

    private final InMemoryStore store;

    RealmSchema(InMemoryStore store) {
        this.store = store;
    }

    /** The class of that name, or null when the schema has none. */
    public RealmObjectSchema get(String className) {
        return store.dynamicClasses.get(className);
    }

    /** Adds an empty class without fields. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (store.dynamicClasses.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        store.dynamicClasses.put(className, objectSchema);
        return objectSchema;
    }

    public boolean contains(String className) {
        return store.dynamicClasses.containsKey(className);
    }
}
