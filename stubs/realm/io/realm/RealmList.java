// Project stand-in for Realm's io.realm.RealmList (in-memory, written for this app because Realm's
// native core can't run here).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A list field of a model. Created with new RealmList<>() (by the app or by Gson) it is an
 * ordinary unmanaged list. Storing its owner gives the stored copy a managed RealmList: changing
 * that one needs a write transaction, and a model added to it is stored as well (like
 * Realm.insertOrUpdate). where() and deleteAllFromRealm() work on managed lists only.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final List<E> items = new ArrayList<>();
    /** The store of the object owning this list; null while unmanaged. */
    transient InMemoryStore store;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        if (store != null) store.requireWrite();
        items.add(location, managedElement(element));
    }

    @Override
    public E set(int location, E element) {
        if (store != null) store.requireWrite();
        return items.set(location, managedElement(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) store.requireWrite();
        return items.remove(location);
    }

    @SuppressWarnings("unchecked")
    private E managedElement(E element) {
        if (store != null && element instanceof RealmModel) {
            return (E) store.copyIn(element, true, new IdentityHashMap<>());
        }
        return element;
    }

    /** Adds without checks or copies: used by the store while it builds a list. */
    void addRaw(Object element) {
        @SuppressWarnings("unchecked") E e = (E) element;
        items.add(e);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        Class<E> clazz = items.isEmpty() ? null : (Class<E>) items.get(0).getClass();
        return new RealmQuery<>(null, store, clazz, new ArrayList<>(items));
    }

    @Override
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        store.requireWrite();
        if (items.isEmpty()) return false;
        for (E item : items) store.remove(item);
        items.clear();
        return true;
    }
}
