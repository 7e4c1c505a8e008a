// Project stand-in for Realm's io.realm.RealmResults (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a query: a read-only snapshot of the matching stored objects, taken when the query
 * ran (real Realm results are live; these are not refreshed). The elements are the stored
 * instances, so changes made to them are kept. Reading it after its Realm was closed throws.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;          // null when the query came from a managed RealmList
    private final InMemoryStore store;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, InMemoryStore store, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        checkValid();
        return items.get(location);
    }

    @Override
    public int size() {
        checkValid();
        return items.size();
    }

    @Override
    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public RealmQuery<E> where() {
        checkValid();
        return new RealmQuery<>(realm, store, clazz, new ArrayList<>(items));
    }

    @Override
    public boolean deleteAllFromRealm() {
        checkValid();
        if (realm != null) realm.requireWrite(); else store.requireWrite();
        if (items.isEmpty()) return false;
        for (E item : items) store.remove(item);
        items.clear();
        return true;
    }

    private void checkValid() {
        if (!isValid()) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making its results unusable.");
        }
    }
}
