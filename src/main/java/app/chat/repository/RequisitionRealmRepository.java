/*
 * Stores CommentEntity rows for the selected user and serves them per positionIndex in creation
 * order. queryAt keeps its result live on the inherited realm field, while removals and deletes
 * run as asynchronous transactions on their own instance. removeAt changes a flag instead of
 * deleting, and deleteById deletes every row sharing a positionIndex. Filters based on the
 * selected user call getSelectedUserKey with the transaction's background realm.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.sync.EventStore;
import app.sync.SyncCallback;
import model.comment.CommentEntity;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.Sort;

public class RequisitionRealmRepository extends BaseRealmRepository<CommentEntity> implements EventStore {

    public RequisitionRealmRepository() {
    }

    @Override
    public OrderedRealmCollection<CommentEntity> queryAt(int requisitionId) {
        try{
            // Closes the instance behind any previous queryAt result before opening a new one, so
            // only the latest result stays valid.
            close();
            realm = Realm.getDefaultInstance();
            // requisitionId is matched against positionIndex, not id; rows come oldest first by
            // createdAt.
            return realm.where(CommentEntity.class)
                    .equalTo("positionIndex", requisitionId)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .sort("createdAt", Sort.ASCENDING)
                    .findAllAsync();
        }catch (NullPointerException e){
            // Only a NullPointerException becomes null; other failures reach the caller.
            return null;
        }
    }

    @Override
    public void removeAt(final int id, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Matches the entity's own id, unlike queryAt and deleteById which use
                    // positionIndex; when nothing matches the transaction still commits and
                    // success is reported.
                    CommentEntity entity = realm.where(CommentEntity.class)
                            .equalTo("id", id)
                            .equalTo("userSessionToken", getSelectedUserKey(realm))
                            .findFirst();
                    if (entity != null) {
                        // The row is kept; updateFlag(true) is the only change made to it.
                        entity.updateFlag(true);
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
            closeAndReportError(opened, e, syncCallback);
        }
    }

    /**
     * The given syncCallback is notified through both close helpers. Rows are
     * matched by this user's internal key, not by the selected user's key.
     */
    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(CommentEntity.class)
                            .equalTo("userSessionToken", user.getUserInternalKey())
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
            closeAndReportError(opened, e, syncCallback);
        }
    }

    /**
     * Has no key condition, so it covers every user's rows. Like deleteForUser, it notifies
     * syncCallback.
     */
    public void deleteAllRequisitions(final SyncCallback syncCallback){
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(CommentEntity.class).findAll().deleteAllFromRealm();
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
    public void deleteById(final Integer requestId) {
        // Both close helpers receive null, so the caller gets no outcome, and an exception while
        // opening or starting the transaction ends in the empty catch.
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every row with this positionIndex for the selected user, the same
                    // set queryAt returns for that value.
                    realm.where(CommentEntity.class)
                            .equalTo("positionIndex", requestId)
                            .equalTo("userSessionToken", getSelectedUserKey(realm))
                            .findAll()
                            .deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, null);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, null);
                }
            });
        } catch (Exception e) {
            //Do nothing
        }
    }
}
