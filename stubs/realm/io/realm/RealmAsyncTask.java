// Project stand-in for Realm's io.realm.RealmAsyncTask (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/**
 * Returned by Realm.executeTransactionAsync. Here the transaction has always finished when the
 * task is returned, so there is nothing left to cancel.
 */
public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
