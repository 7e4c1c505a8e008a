/*
 * Stores LocalSession messages in Realm, each tied to a user by userSessionToken and to a
 * conversation by its level field. Writes open a default instance, run an async transaction on it
 * and close it through closeAndNotifySuccess or closeAndReportError from the callbacks. Inside
 * transactions the user key comes from getSelectedUserKey on the transaction's own realm. Reads
 * call close(), put a fresh default instance in the inherited realm field and return live async
 * results sorted by endpoint, ascending.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.data.realm.LocalAccount;
import app.data.realm.LocalSession;
import app.sync.MessageStore;
import app.sync.SyncCallback;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

public class MessageRepository extends BaseRealmRepository<LocalSession> implements MessageStore {

    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            // The same instance runs the transaction and is kept in opened, so the catch can tell
            // whether there is an instance to close.
            final Realm realm = opened = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only rows whose userSessionToken equals the given user's internal key are
                    // deleted, not those of the selected user.
                    realm.where(LocalSession.class).equalTo("userSessionToken", user.getUserInternalKey()).findAll().deleteAllFromRealm();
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
            // If opening fails, opened stays null, the exception is dropped and the callback is
            // never called; only failures after opening reach it.
            if (opened != null) {
                closeAndReportError(opened, e, syncCallback);
            }
        }
    }

    @Override
    public void updateField(final int id, final String value, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = opened = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // This write touches LocalAccount rows, not messages: each of the selected
                    // user's accounts with the given id gets the value through setDescriptionFlag.
                    final OrderedRealmCollection<LocalAccount> accounts = realm.where(LocalAccount.class).equalTo("userSessionToken", getSelectedUserKey(realm)).equalTo("id", id).findAll();
                    for (LocalAccount localAccount : accounts) {
                        localAccount.setDescriptionFlag(value);
                    }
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
            if (opened != null) {
                closeAndReportError(opened, e, syncCallback);
            }
        }
    }

    @Override
    public void saveAt(final int idConversation, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = opened = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Every message of the selected user whose level equals idConversation has its
                    // retry count set back to 0; no message is removed.
                    final OrderedRealmCollection<LocalSession> messages = realm.where(LocalSession.class).equalTo("userSessionToken", getSelectedUserKey(realm)).equalTo("level", idConversation).findAll();
                    for (LocalSession localAccount : messages) {
                        localAccount.setRetryCount(0);
                    }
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
            if (opened != null) {
                closeAndReportError(opened, e, syncCallback);
            }
        }
    }

    @Override
    public OrderedRealmCollection<LocalSession> findAll() {
        try {
            // close() runs before the field is reassigned; results returned by an earlier call
            // were built on the instance the field held at that time.
            close();
            realm = Realm.getDefaultInstance();
            // Oldest messages come first, ordered by the send date held in endpoint.
            return realm.where(LocalSession.class).equalTo("userSessionToken", getSelectedUserKey(realm)).sort("endpoint", Sort.ASCENDING).findAllAsync();
        }
        catch (NullPointerException ex) {
            return null;
        }
    }

    @Override
    public OrderedRealmCollection<LocalSession> findFrom(int idConversation) {
        try {
            close();
            realm = Realm.getDefaultInstance();
            // Same as findAll but narrowed to one conversation through the level field; a
            // NullPointerException here returns null, which callers must handle.
            return realm.where(LocalSession.class).equalTo("userSessionToken", getSelectedUserKey(realm)).equalTo("level", idConversation).sort("endpoint", Sort.ASCENDING).findAllAsync();
        }
        catch (NullPointerException ex) {
            return null;
        }
    }

    @Override
    public void updateAt(final int idConversation, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = opened = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Deletes all of the selected user's messages whose level equals
                    // idConversation; messages of other users in the same conversation stay.
                    realm.where(LocalSession.class).equalTo("userSessionToken", getSelectedUserKey(realm)).equalTo("level", idConversation).findAll().deleteAllFromRealm();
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
            if (opened != null) {
                closeAndReportError(opened, e, syncCallback);
            }
        }
    }
}
