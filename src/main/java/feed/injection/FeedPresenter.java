/*
 * Contract between the feed screen and its presenter: loading and filtering stored entries, acting
 * on one entry, network requests, and releasing resources. FeedPresenterImpl is the implementation
 * shown.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import app.mvp.BaseView;

import io.realm.OrderedRealmCollection;

public interface FeedPresenter extends BaseView<FeedView> {

    OrderedRealmCollection<FeedEntry> getAllEntries();

    void handleEntryAction(FeedEntry entry, int actionType, int item);

    void showEntry(User user, FeedEntry entry, int position);

    void hideEntry(User user, FeedEntry entry, int position);

    /**
     * In FeedPresenterImpl this narrows the list last loaded by getAllEntries.
     */
    OrderedRealmCollection<FeedEntry> getEntriesByFilter(String typeFeed);

    void release();

    void reload();

    /**
     * FeedPresenterImpl skips the request only when both arguments are null.
     */
    void requestFeed(Integer type, Boolean forceSync);

    boolean isValidId(String userId);

    /**
     * The student the next requests are for (their idAluno); an invalid id asks for everyone's.
     */
    void setStudentId(String studentId);

    void cancelRequests();

    boolean hasPermission();

}
