/*
 * Provides the shared Realm plumbing for repositories whose model can be stamped with a session
 * key. Most read methods here return null or zero, so subclasses override the ones they serve. The
 * write methods open their own default instance, run an asynchronous transaction, and in the
 * success or error callback close that instance through the two close helpers, which also notify
 * the optional SyncCallback. The protected realm field is separate: it holds the instance behind
 * live results that subclasses hand out, and close() releases it.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import util.Logger;
import app.models2.SessionKeyListener;
import app.sync.BaseStore;
import app.sync.SyncCallback;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

public abstract class BaseRealmRepository<T extends RealmModel & SessionKeyListener> implements BaseStore<T> {

    /**
     * Backs results returned to callers so they stay usable; it stays null until a subclass
     * assigns it, and subclasses call close() before replacing it.
     */
    protected Realm realm;

    @Override
    public void close() {
        // The field keeps its reference after closing, so repeated calls reach realm.close()
        // again; any exception from that is discarded here.
        try {
            if (realm != null) realm.close();
        }catch (Exception e){
            //Do nothing
        }
    }

    @Override
    public OrderedRealmCollection<T> findAll() {
        return null;
    }

    @Override
    public OrderedRealmCollection<T> findByFilter(String sessionKey, OrderedRealmCollection<T> initialValues) {
        return null;
    }

    @Override
    public OrderedRealmCollection<T> queryAt(int i) {
        return null;
    }

    @Override
    public long count() {
        return 0;
    }

    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        return 0;
    }

    @Override
    public void insertAll(final List<T> items, final String sessionKey, final SyncCallback syncCallback) {

        //When items is null, means that no insertion is needed
        if (items == null) return;

        // A null list returns before this point, so syncCallback is never called. When opening or
        // starting the transaction throws, syncCallback receives that exception.
        Realm opened = null;
        // The instance opens on the calling thread; executeTransactionAsync passes a background
        // Realm to execute, then runs one of the two callbacks, and each callback closes this
        // outer instance.
        try {
            final Realm realm = Realm.getDefaultInstance();
            // Assigned only after getDefaultInstance returns, so the catch passes null when
            // opening failed, and closeAndReportError then only notifies.
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Logger.e(sessionKey);
                    // Every item gets the session key before insertOrUpdate, so the stored rows
                    // carry it; an empty list still commits an empty transaction and reports
                    // success.
                    for (T item : items){
                        item.setUserSessionKey(sessionKey);
                    }
                    realm.insertOrUpdate(items);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, syncCallback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, syncCallback);
                }
            });
        } catch (Exception e) {
            closeAndReportError(opened, e, syncCallback);
        }
    }

    /**
     * Deletes nothing and never calls back unless a subclass overrides it.
     */
    @Override
    public void deleteItem(T item, SyncCallback syncCallback) {
    }

    @Override
    public T copyItem(T item) {
        // Detaches item through the held instance, so this returns null until a subclass has
        // opened realm; the copy is unmanaged and stays readable after close().
        if (realm != null){
            return realm.copyFromRealm(item);
        }
        return null;
    }

    @Override
    public void insertItem(final T item, final String sessionKey, final SyncCallback syncCallback) {
        // Single-item counterpart of insertAll, with the same open, transact and close sequence.
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    item.setUserSessionKey(sessionKey);
                    realm.insertOrUpdate(item);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, syncCallback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, syncCallback);
                }
            });
        } catch (Exception e) {
            closeAndReportError(opened, e, syncCallback);
        }
    }

    /**
     * Returns the internal key of the first User whose isSelected is true in the given realm; with
     * none selected, the key comes from a default-constructed User, so filters on it match only
     * rows stored with that same key. Inside a transaction the caller passes the background realm.
     */
    protected String getSelectedUserKey(Realm realm) {

        User selectedUser = realm.where(User.class)
                .equalTo("isSelected", true)
                .findFirst();

        if (selectedUser != null) {
            selectedUser = selectedUser.copy();
        } else {
            selectedUser = new User();
        }

        return selectedUser.getUserInternalKey();
    }

    /**
     * Closes before notifying, so the callback runs after the instance is released; a null realm
     * or callback is skipped, which lets catch blocks pass an instance that never opened.
     */
    protected void closeAndReportError(Realm realm, Throwable error, SyncCallback syncCallback){
        if (realm!=null) realm.close();
        if (syncCallback != null) syncCallback.onError(error);
    }

    protected void closeAndNotifySuccess(Realm realm, SyncCallback syncCallback){
        if (realm!=null) realm.close();
        if (syncCallback != null) syncCallback.onSuccess();
    }

}
