// Project stand-in for Realm's io.realm.OrderedRealmCollection (in-memory, written for this app
// because Realm's native core can't run here).
package io.realm;

import java.util.List;

/** A List of models that can also be queried and deleted: RealmResults and RealmList. */
public interface OrderedRealmCollection<E> extends List<E> {

    /**
     * RealmResults: false once the Realm they came from is closed. RealmList: always true
     * (unmanaged lists are always valid; managed ones live as long as the store).
     */
    boolean isValid();

    /** Always true: every query here runs synchronously. */
    boolean isLoaded();

    /** A query over the elements of this collection. */
    RealmQuery<E> where();

    /** Deletes every element from the store (in a write transaction); false when empty. */
    boolean deleteAllFromRealm();
}
