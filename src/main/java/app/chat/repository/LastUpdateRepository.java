/*
 * Removes and lists Interaction rows in the default Realm: by session through an async
 * transaction, by lastUpdateDate through a synchronous one shared by purgeBefore and purgeAfter,
 * and all rows copied out newest first.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.models.Interaction;
import app.sync.ScheduleStore;
import app.sync.SyncCallback;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

public class LastUpdateRepository extends BaseRealmRepository<Interaction> implements ScheduleStore {

    @Override
    public void purgeBefore(final Date date, final SyncCallback callback) {
        // The comparison is strict, so a row updated exactly at date is kept by both purges.
        deleteByLastUpdate(date, false, callback);
    }

    @Override
    public void deleteForUser(final User user, final SyncCallback callback) {
        // Opening happens outside the try, so a failure in getDefaultInstance reaches the caller
        // instead of the callback.
        final Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Interaction.class)
                            .equalTo("userSessionToken", user.getUserInternalKey())
                            .findAll()
                            .deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(realm, ex, callback);
        }
    }

    @Override
    public void purgeAfter(final Date date, final SyncCallback callback) {
        deleteByLastUpdate(date, true, callback);
    }

    /**
     * Covers every session, newest lastUpdateDate first. The instance is closed after
     * copyFromRealm, and any exception returns null.
     */
    @Override
    public List<Interaction> findAllReferences() {
        try {
            Realm realm = Realm.getDefaultInstance();

            List<Interaction> entries = realm.copyFromRealm(realm.where(Interaction.class)
                            .sort("lastUpdateDate", Sort.DESCENDING)
                            .findAll());

            realm.close();

            return entries;
        }catch(Exception ex){
            return null;
        }
    }

    /**
     * Runs on the calling thread with executeTransaction, so the callback fires before this method
     * returns; the delete covers every session, not only the selected user.
     */
    private void deleteByLastUpdate(final Date date, final boolean after, final SyncCallback callback)  {
        final Realm realm = Realm.getDefaultInstance();
        try {
            // If the transaction throws, Realm rolls it back before the catch reports the error.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmQuery<Interaction> query = realm.where(Interaction.class);
                    // after picks the side: true removes rows newer than date, false removes older
                    // ones, and rows equal to date survive either way.
                    if (after) {
                        query.greaterThan("lastUpdateDate", date);
                    } else {
                        query.lessThan("lastUpdateDate", date);
                    }

                    query.findAll().deleteAllFromRealm();
                }
            });
            closeAndNotifySuccess(realm, callback);
        }catch (Exception e){
            closeAndReportError(realm, e, callback);
            // The error is logged only after the callback has been told.
            timber.log.Timber.e(e);
        }
    }
}
