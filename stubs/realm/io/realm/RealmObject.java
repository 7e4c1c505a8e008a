// Project stand-in for Realm's io.realm.RealmObject (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/**
 * Base class of the app's models. An instance is "managed" when it is the stored instance that the
 * in-memory store returns from queries; new instances and copyFromRealm copies are unmanaged.
 * The only state is transient, so Gson and Parceler never see it.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that holds this instance; stays set after deletion (isValid() then is false). */
    transient InMemoryStore realm$store;

    /** Removes this stored object. Needs an open write transaction on its store. */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. "
                    + "Only managed objects can be deleted.");
        }
        if (!realm$store.contains(this)) {
            throw new IllegalStateException("Object is no longer valid to operate on. "
                    + "Was it deleted?");
        }
        realm$store.requireWrite();
        realm$store.remove(this);
    }

    /** True for unmanaged objects, and for managed ones until they are deleted. */
    public final boolean isValid() {
        return realm$store == null || realm$store.contains(this);
    }

    /** True for instances held by a store (also after their deletion). */
    public boolean isManaged() {
        return realm$store != null;
    }
}
