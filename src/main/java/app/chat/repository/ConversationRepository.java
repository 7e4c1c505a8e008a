/*
 * Stores LocalAccount rows in Realm, each tied to a user through its userSessionToken field. Reads
 * call the inherited close(), put a fresh default instance in the inherited realm field and return
 * live async results built on it. Writes and counts open their own default instance and close it
 * themselves: synchronously in deleteForUser and countForMenuItem, and from the transaction
 * callbacks in removeIds. Listed reads keep only the selected user's active rows, sorted by notes
 * from highest to lowest.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.data.realm.LocalAccount;
import app.sync.IdListStore;
import app.sync.SyncCallback;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

public class ConversationRepository extends BaseRealmRepository<LocalAccount> implements IdListStore {

    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        // The transaction is synchronous, so the realm is closed in finally before the callback
        // hears of success; an exception from opening, from the transaction or from the close
        // reaches onError instead.
        try {
            final Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.where(LocalAccount.class).equalTo("userSessionToken", user.getUserInternalKey()).findAll().deleteAllFromRealm();
                    }
                });
            } finally {
                realm.close();
            }
            if (syncCallback != null) syncCallback.onSuccess();
        } catch (Exception e) {
            if (syncCallback != null) syncCallback.onError(e);
        }
    }

    @Override
    public void removeIds(final Integer[] ids) {
        try {
            // The instance stays open here because the async transaction still needs it; either
            // callback closes it once the write finishes or fails.
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(LocalAccount.class).in("id", ids).findAll().deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    if (realm != null) {
                        realm.close();
                    }
                }
            });
        } catch (Exception e) {}
    }

    @Override
    public OrderedRealmCollection<LocalAccount> findByFilter(String name, OrderedRealmCollection<LocalAccount> oldList) {
        // A non-null oldList that passes isValid() is filtered directly. Otherwise a fresh query
        // runs over all records.
        if (oldList != null && oldList.isValid()) {
            // The existing list is narrowed by the name substring, ignoring case, and the active
            // and user-key conditions are applied again before re-sorting; the key is read through
            // the inherited realm field rather than a new instance.
            return oldList.where().contains("name", name, io.realm.Case.INSENSITIVE)
                    .equalTo("active", true)
                    .equalTo("userSessionToken", getSelectedUserKey(realm)).sort("notes", Sort.DESCENDING).findAllAsync();
        } else {
            return searchActiveByName(name);
        }
    }

    public OrderedRealmCollection<LocalAccount> searchActiveByName(String name) {
        // Any NullPointerException while opening or querying makes the method return null, so
        // callers must handle a null result.
        try {
            close();
            realm = Realm.getDefaultInstance();
            return realm.where(LocalAccount.class).contains("name", name, io.realm.Case.INSENSITIVE)
                    .equalTo("active", true)
                    .equalTo("userSessionToken", getSelectedUserKey(realm)).sort("notes", Sort.DESCENDING).findAllAsync();
        }
        catch (NullPointerException ex) {
            return null;
        }
    }

    @Override
    public OrderedRealmCollection<LocalAccount> findAll() {
        try {
            close();
            realm = Realm.getDefaultInstance();
            return realm.where(LocalAccount.class)
                    .equalTo("active", true).equalTo("userSessionToken", getSelectedUserKey(realm)).sort("notes", Sort.DESCENDING).findAllAsync();
        }
        catch (NullPointerException ex) {
            return null;
        }
    }

    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        final Realm realm = Realm.getDefaultInstance();
        RealmQuery<LocalAccount> accounts = realm.where(LocalAccount.class)
                .equalTo("active", true).equalTo("userSessionToken", user.getUserInternalKey());
        // Returns the total of the position field over the user's active rows: rows with positions
        // 2 and 3 give 5, and no matching rows give 0; menuItem plays no part.
        int count = accounts.sum("position").intValue();
        realm.close();
        return count;
    }
}
