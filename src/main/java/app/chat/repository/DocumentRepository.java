/*
 * Stores Folder rows in Realm, each owned by a user through userSessionToken and treated as
 * pending while its newCount or editedCount is above zero. Each write opens its own default
 * instance, runs an async transaction on it and passes that instance to closeAndNotifySuccess or
 * closeAndReportError from the matching callback, so it stays open until the write ends. Failures
 * while opening or scheduling also go to closeAndReportError, with whatever instance was opened so
 * far. updateAll and saveAll delete any row with the same id and user key before inserting.
 * queryPage and countForMenuItem read only pending folders.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.realm.Folder;
import app.sync.ReplyStore;
import app.sync.SyncCallback;
import util.Logger;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class DocumentRepository extends BaseRealmRepository<Folder> implements ReplyStore {
    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        // opened is declared outside the try so the catch can pass the instance, or null if
        // opening itself failed, to closeAndReportError.
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Folder.class).equalTo("userSessionToken", user.getUserInternalKey()).findAll().deleteAllFromRealm();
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

    @Override
    public void updateAll(final List<Folder> folders, final String userSessionKey, final SyncCallback syncCallback) {
        // A null list returns at once, and the callback is not called.
        if (folders == null) {
            return;
        }
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Logger.e(userSessionKey);
                    // only folders with new or edited documents are stored
                    List<Folder> addedFolders = new ArrayList<>();
                    for (Folder folder : folders) {
                        // Example: given folders whose (newCount, editedCount) are (0,0), (2,0)
                        // and (0,1), the last two get the key, lose their old row and are stored;
                        // the first is neither stored nor removed, so any older row for it stays.
                        if (folder.getEditedCount() > 0 || folder.getNewCount() > 0) {
                            addedFolders.add(folder);
                            folder.setUserSessionKey(userSessionKey);
                            // Folder has no key: the user's row of this folder is replaced.
                            realm.where(Folder.class).equalTo("id", folder.getId()).equalTo("userSessionToken", userSessionKey).findAll().deleteAllFromRealm();
                        }
                    }
                    // Only the filtered list is written, after all deletes in the loop, inside one
                    // transaction, so a failure rolls the deletes back as well.
                    realm.insertOrUpdate(addedFolders);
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

    @Override
    public void saveAll(final List<Folder> folders, SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Unlike updateAll, every folder is written and each keeps the session key it
                    // already carries, so folders of several users can be saved in one call.
                    for (Folder folder : folders) {
                        realm.where(Folder.class).equalTo("id", folder.getId()).equalTo("userSessionToken", folder.getUserSessionKey()).findAll().deleteAllFromRealm();
                    }
                    realm.insertOrUpdate(folders);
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

    @Override
    public OrderedRealmCollection<Folder> queryPage(int page) {
        try {
            close();
            realm = Realm.getDefaultInstance();
            // Returns a fully loaded result, not an async one, of the selected user's pending
            // folders, built on the inherited realm field; a NullPointerException yields null
            // instead.
            return realm.where(Folder.class).beginGroup()
                    .greaterThan("newCount", 0).or().greaterThan("editedCount", 0).endGroup()
                    .equalTo("userSessionToken", getSelectedUserKey(realm)).findAll();
        }
        catch (NullPointerException nptr) {
            return null;
        }
    }

    @Override
    public void deleteAt(final int id, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The match is on id alone, so rows with that id under every user key are
                    // deleted.
                    realm.where(Folder.class).equalTo("id", id).findAll().deleteAllFromRealm();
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

    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Folder> realmQuery = realm.where(Folder.class).beginGroup().greaterThan("newCount", 0).or().greaterThan("editedCount", 0).endGroup().equalTo("userSessionToken", user.getUserInternalKey());
        long count;
        // Example: a menu item whose document id is 7 gives the number of the user's pending
        // folders with id 7; a document id of 0 or below counts the user's pending folders stored
        // with id 0.
        if (menuItem.getIdDocument() > 0) {
            realmQuery.equalTo("id", menuItem.getIdDocument());
            count = realmQuery.count();
        } else {
            realmQuery.equalTo("id", 0);
            count = realmQuery.count();
        }
        realm.close();
        return (int)count;
    }
}
