/*
 * Stores ChildRecord rows per user session and answers list, filter, count and lookup queries over
 * them. Deletes run as asynchronous transactions on their own instance and report through the base
 * close helpers. findAll and filterItems return live async results tied to the inherited realm
 * field, so callers must use them before the next findAll or close(). The count and single-record
 * lookups each open and close a short-lived instance and return plain numbers or detached copies.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.sync.ChildStore;
import app.sync.SyncCallback;
import util.StringUtils;
import app.realm.ChildRecord;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.List;

public class RequestRealmRepository extends BaseRealmRepository<ChildRecord> implements ChildStore {

    @Override
    public void deleteByIds(final List<Integer> requestsIds, final String sessionKey, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only rows matching both the session key and one of the ids are removed, so
                    // ids stored under another session remain; the list becomes an Integer array
                    // for in().
                    realm.where(ChildRecord.class)
                            .equalTo("userSessionToken", sessionKey)
                            .in("id", requestsIds.toArray(new Integer[requestsIds.size()]))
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

    @Override
    public void deleteForUser(final User user, final SyncCallback syncCallback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The user's internal key is compared with userSessionToken, the same field
                    // the reads filter on through getSelectedUserKey.
                    realm.where(ChildRecord.class)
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

    @Override
    public OrderedRealmCollection<ChildRecord> findAll() {
        try{
            // Closing the previous held instance invalidates any results it backed, including
            // those from an earlier findAll.
            close();
            realm = Realm.getDefaultInstance();
            // Only the selected user's rows, newest updateDate first; findAllAsync returns at once
            // and loads later, so the result can be empty until it finishes.
            return realm.where(ChildRecord.class)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .sort("updateDate", Sort.DESCENDING)
                    .findAllAsync();
        }catch (NullPointerException e){
            // Only a NullPointerException yields null; other exception types reach the caller.
            return null;
        }
    }

    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        // menuItem does not affect the result; the count covers unread records of the given user.
        Realm realm = Realm.getDefaultInstance();
        long counter = realm.where(ChildRecord.class)
                .equalTo("isUnread", true)
                .equalTo("userSessionToken", user.getUserInternalKey())
                .count();
        realm.close();
        // The long count is narrowed to int, so a value above Integer.MAX_VALUE would wrap.
        return (int) counter;
    }

    @Override
    public OrderedRealmCollection<ChildRecord> filterItems(String term, String status, boolean isArchived,
                                                           int feedEntryId, OrderedRealmCollection<ChildRecord> initialValues) {

        // A null initialValues, or one for which isValid() is false, falls back to findAll(). That
        // call reopens the held realm and closes the previous one.
        OrderedRealmCollection<ChildRecord> base = (initialValues == null || !initialValues.isValid())
                ? findAll() : initialValues;
        if (base == null) {
            return null;
        }
        // base.where() narrows the existing result set, so each filter below adds to whatever
        // conditions produced base.
        RealmQuery<ChildRecord> query = base.where();

        // isArchived always applies; the remaining filters apply only for non-blank text or a
        // positive id.
        query.equalTo("isArchived", isArchived);
        if (!StringUtils.isBlank(term)) {
            // The three contains() checks are ORed in one group, then ANDed with the rest, so term
            // "ana" keeps a row whose requester.name is "Ana" even if description and channel name
            // differ.
            query.beginGroup()
                    .contains("description", term, Case.INSENSITIVE).or()
                    .contains("requester.name", term, Case.INSENSITIVE).or()
                    .contains("deliverChannel.name", term, Case.INSENSITIVE);

            query.endGroup();
        }
        if (!StringUtils.isBlank(status)) {
            query.equalTo("status", status, Case.INSENSITIVE);
        }
        // A feedEntryId of 0 or below skips both conditions; a positive id also requires
        // userIsRequester to be true.
        if (feedEntryId > 0) {
            query.equalTo("idFeedEntry", feedEntryId);
            query.equalTo("userIsRequester", true);
        }
        // Loaded asynchronously and, like findAll, dependent on the held realm staying open.
        return query.findAllAsync();
    }

    /**
     * Returns the count of matching rows, or 0 on any exception.
     */
    @Override
    public Long countChildren(int feedEntryId, String userKey, boolean onlyActive) {
        // Feed entry, user key and userIsRequester are ANDed; with onlyActive the status group
        // accepts either of the two literals.
        try {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery query = realm.where(ChildRecord.class)
                    .equalTo("idFeedEntry", feedEntryId)
                    .equalTo("userSessionToken", userKey)
                    .equalTo("userIsRequester", true);

            if (onlyActive) {
                query.beginGroup()
                        .equalTo("status", "EM_ATENDIMENTO").or()
                        .equalTo("status", "AGUARDANDO")
                        .endGroup();
            }
            Long count = query.count();
            realm.close();
            return count;
        } catch (Exception e) {
            return 0l;
        }
    }

    /**
     * Returns null when nothing matches or any exception occurs. The status literals are the same
     * as in countChildren.
     */
    @Override
    public ChildRecord findChild(int feedEntryId, String userKey) {
        try {
            Realm realm = Realm.getDefaultInstance();

            RealmQuery query = realm.where(ChildRecord.class)
                    .equalTo("idFeedEntry", feedEntryId);

            // Unlike countChildren, the status group always applies and userIsRequester is not
            // checked.
            query.beginGroup()
                    .equalTo("status", "EM_ATENDIMENTO").or()
                    .equalTo("status", "AGUARDANDO")
                    .endGroup();
            // Among matches for userKey, the most recently updated record wins.
            ChildRecord child = (ChildRecord) query
                    .equalTo("userSessionToken", userKey)
                    .sort("updateDate", Sort.DESCENDING)
                    .findFirst();
            // Copied before close so the caller gets a detached object that remains readable.
            ChildRecord result = child == null ? null : realm.copyFromRealm(child);
            realm.close();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
