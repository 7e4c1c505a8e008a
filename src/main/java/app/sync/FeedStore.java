/*
 * Extends the base store for FeedEntry items with queries for pending, filed, marked and
 * referenced entries, updates keyed by text and numbers, and counts. Most writes take a
 * SyncCallback. findEntryLocal is the form of findEntry without one.
 */
package app.sync;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import app.models.Interaction;

import io.realm.OrderedRealmCollection;

import message.model.MessageSearch;

import java.util.List;

public interface FeedStore extends BaseStore<FeedEntry> {

    void updateEntry(String text, Integer number, Boolean firstFlag, Boolean secondFlag, SyncCallback callback);

    OrderedRealmCollection<FeedEntry> findPending();

    void updateOrder(String text, Integer first, Integer second, SyncCallback callback);

    /**
     * This returns a boxed Long, so unboxing a null result throws NullPointerException. The same
     * holds for getMarkedCount and getCountSince.
     */
    Long getLastSyncId();

    OrderedRealmCollection<FeedEntry> findFiled();

    void insertEntry(Integer id, String text, Boolean flag, SyncCallback callback);

    FeedEntry findEntry(Integer id, User user, SyncCallback callback);

    OrderedRealmCollection<FeedEntry> findMarked();

    void saveReferences(List<Interaction> interactions, SyncCallback callback);

    OrderedRealmCollection<FeedEntry> findByReference(MessageSearch search);

    void saveEntry(FeedEntry feedEntry, String userSessionKey, SyncCallback callback);

    void updateFiledAndMarked(String text, Integer number, Boolean firstFlag, Boolean secondFlag, SyncCallback callback);

    FeedEntry findEntryLocal(Integer id, User user);

    Long getMarkedCount();

    Long getCountSince(Long timestamp);

    void markRead(Integer id, Boolean keepAlive, SyncCallback callback);

    void updateFeedEntry(FeedEntry feedEntry, String readAt, SyncCallback callback);
}
