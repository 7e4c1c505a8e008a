package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.sync.ChildStore;
import app.sync.SyncCallback;
import app.util.StringUtils;
import model.child.ChildRecord;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

/**
 * Store for ChildRecord rows, which are tied to users through userSessionToken.
 */
public class RequestRealmRepository extends BaseRealmRepository<ChildRecord> implements ChildStore {

    @Override
    public void deleteByIds(final List<Integer> requestsIds, final String sessionKey, final SyncCallback syncCallback) {
        // The session key is used exactly as given, not the selected user's key.
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(ChildRecord.class)
                            .r("userSessionToken", sessionKey)
                            .F("id", requestsIds.toArray(new Integer[requestsIds.size()]))
                            .z()
                            .i();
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
            //Do nothing
        }
    }

    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        try {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(ChildRecord.class)
                            .r("userSessionToken", user.getUserInternalKey())
                            .z()
                            .i();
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
            //Do nothing
        }
    }

    @Override
    public OrderedRealmCollection<ChildRecord> findAll() {
        try{
            close();
            realm = Realm.getDefaultInstance();
            return realm.where(ChildRecord.class)
                    .r("userSessionToken", getSelectedUserKey(realm))
                    .R("updateDate", Sort.DESCENDING)
                    .A();
        }catch (NullPointerException e){
            return null;
        }
    }

    /**
     * Counts rows for the given user's key and narrows the long count to int. The realm is closed
     * before returning.
     */
    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        Realm realm = Realm.getDefaultInstance();
        long counter = realm.where(ChildRecord.class)
                .o("isUnread", true)
                .r("userSessionToken", user.getUserInternalKey())
                .f();
        realm.close();
        return (int) counter;
    }

    @Override
    public OrderedRealmCollection<ChildRecord> filterItems(String term, String status, boolean isArchived,
                                                           int feedEntryId, OrderedRealmCollection<ChildRecord> initialValues) {

        // A null initialValues, or one for which a() is false, falls back to findAll(). That call
        // reopens the held realm and closes the previous one.
        RealmQuery<ChildRecord> query = (initialValues == null || !initialValues.a())
                ? findAll().h() : initialValues.h();

        query.o("isArchived", isArchived);
        // A blank term or status adds no condition. A feedEntryId of 0 or less adds none either.
        if (!StringUtils.isBlank(term)) {
            query.c()
                    .e("description", term, Case.INSENSITIVE).P()
                    .e("requester.name", term, Case.INSENSITIVE).P()
                    .e("deliverChannel.name", term, Case.INSENSITIVE);

            query.m();
        }
        if (!StringUtils.isBlank(status)) {
            query.s("status", status, Case.INSENSITIVE);
        }
        if (feedEntryId > 0) {
            query.p("idFeedEntry", feedEntryId);
            query.o("userIsRequester", true);
        }
        return query.A();
    }

    /**
     * Despite its name, this writes nothing. It returns the count of matching rows, or 0 on any
     * exception.
     */
    @Override
    public Long saveChild(int feedEntryId, String userKey, boolean onlyActive) {
        try {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery query = realm.where(ChildRecord.class)
                    .p("idFeedEntry", feedEntryId)
                    .r("userSessionToken", userKey)
                    .o("userIsRequester", true);

            // When onlyActive is set, the two status literals below are added. Otherwise status is
            // not examined.
            if (onlyActive) {
                query.c()
                        .r("status", "EM_ATENDIMENTO").P()
                        .r("status", "AGUARDANDO")
                        .m();
            }
            Long count = query.f();
            realm.close();
            return count;
        } catch (Exception e) {
            return 0l;
        }
    }

    /**
     * Returns null when nothing matches or any exception occurs. The status literals are the same
     * as in saveChild.
     */
    @Override
    public ChildRecord findChild(int feedEntryId, String userKey) {
        try {
            Realm realm = Realm.getDefaultInstance();

            RealmQuery query = realm.where(ChildRecord.class)
                    .p("idFeedEntry", feedEntryId);

            query.c()
                    .r("status", "EM_ATENDIMENTO").P()
                    .r("status", "AGUARDANDO")
                    .m();
            ChildRecord child = (ChildRecord) query
                    .r("userSessionToken", userKey)
                    .R("updateDate", Sort.DESCENDING)
                    .B();
            realm.close();
            return child;
        } catch (Exception e) {
            return null;
        }
    }
}
