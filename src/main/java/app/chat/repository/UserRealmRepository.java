/*
 * Keeps the app's User records, marks one as selected, and reads the current user from that flag.
 * Writes run as asynchronous transactions on an instance opened before the try, then close it and
 * notify the SyncCallback through the base helpers. Users are matched by the pair of id and
 * baseUrl for inserts and deleteForUser, and by token in deleteItem. Reads require non-null token
 * and baseUrl, and only findAll keeps its result on the held realm field; the others close their
 * instance before returning.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.sync.SyncCallback;
import app.sync.UserStore;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class UserRealmRepository extends BaseRealmRepository<User> implements UserStore {

    @Override
    public void deleteUser(final SyncCallback syncCallback) {
        // Opened outside the try, so an error from getDefaultInstance reaches the caller and no
        // callback runs.
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Clears isSelected on each selected user without deleting rows, so
                    // getCurrentUser returns null until a user is selected again.
                    for (final User user : realm.where(User.class).equalTo("isSelected", true).findAll()) {
                        user.setSelected(false);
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
            closeAndReportError(realm, e, syncCallback);
        }
    }


    @Override
    public User getCurrentUser() {
        // The try-with-resources block closes the realm on return. The user handed back is the
        // result of copyFromRealm, or null when nothing matched.
        try (Realm realm = Realm.getDefaultInstance()) {
            // All three conditions must hold, so a selected user lacking token or baseUrl counts
            // as no current user.
            User user = realm.where(User.class)
                        .equalTo("isSelected",true)
                        .isNotNull("token")
                        .isNotNull("baseUrl")
                        .findFirst();
            if (user != null) {
                user = realm.copyFromRealm(user);
            }
            return user;
        }
    }

    @Override
    public long count() {
        // Nothing is caught here, so a failure opening the realm reaches
        // the caller.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Counts every user with both token and baseUrl, whether selected or not.
            return realm.where(User.class)
                    .isNotNull("token")
                    .isNotNull("baseUrl")
                    .count();
        }
    }

    @Override
    public void loadUser(final SyncCallback syncCallback) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Selects the first user that has token and baseUrl; flags on other users are
                    // not cleared here, so an earlier selection stays set alongside it.
                    User user = realm.where(User.class)
                            .isNotNull("token")
                            .isNotNull("baseUrl")
                            .findFirst();

                    if (user != null) {
                        user.setSelected(true);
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
            closeAndReportError(realm, e, syncCallback);
        }
    }

    @Override
    public void insertItem(final User user, final String userSessionKey, final SyncCallback syncCallback) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Overrides the base version: userSessionKey is unused, and old rows with the
                    // same id and baseUrl are removed first, so the stored isSelected and other
                    // fields come only from the incoming object. The same id under another baseUrl
                    // stays a separate row.
                    realm.where(User.class)
                            .equalTo("id", user.getId())
                            .equalTo("baseUrl", user.getBaseUrl())
                            .findAll()
                            .deleteAllFromRealm();
                    // Runs in the same transaction as the delete, so a failure leaves the old row
                    // in place.
                    realm.insertOrUpdate(user);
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
            closeAndReportError(realm, e, syncCallback);
        }
    }

    @Override
    public void deleteItem(final User user, final SyncCallback syncCallback) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every row holding this user's token, which can span several ids or
                    // baseUrls.
                    realm.where(User.class)
                            .equalTo("token", user.getToken())
                            .findAll()
                            .deleteAllFromRealm();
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
            closeAndReportError(realm, e, syncCallback);
        }
    }

    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Uses the id and baseUrl match of insertItem, so it removes exactly the rows
                    // an insert of this user would replace.
                    realm.where(User.class).equalTo("id", user.getId())
                            .equalTo("baseUrl", user.getBaseUrl())
                            .findAll()
                            .deleteAllFromRealm();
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
            closeAndReportError(realm, e, syncCallback);
        }
    }

    @Override
    public void insertAll(final List<User> items, final String sessionKey, final SyncCallback syncCallback) {
        //When items is null, means that no insertion is needed
        if (items == null) {
            return;
        }

        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Old rows are removed per incoming user before the whole list is written, and
                    // no session key is applied; inserting ids 1 and 2 under one baseUrl first
                    // deletes the rows for (1, that baseUrl) and (2, that baseUrl).
                    for (User user : items) {
                        realm.where(User.class).equalTo("id", user.getId())
                                .equalTo("baseUrl", user.getBaseUrl())
                                .findAll()
                                .deleteAllFromRealm();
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
            closeAndReportError(realm, e, syncCallback);
        }
    }

    @Override
    public OrderedRealmCollection<User> findAll() {
        try{
            // Closing the previous held instance makes results from an earlier findAll invalid.
            close();
            realm = Realm.getDefaultInstance();
            // Synchronous findAll, so the result is loaded on return; baseUrl must be both
            // non-empty and non-null, and sorting isSelected descending puts selected users first.
            return realm.where(User.class).isNotEmpty("baseUrl").and()
                    .isNotNull("baseUrl").and()
                    .isNotNull("token")
                    .sort("isSelected", Sort.DESCENDING)
                    .findAll();
        }catch (NullPointerException e){
            return null;
        }
    }

}
