/*
 * Contract for the feed screen's presenter: actions on a feed entry on behalf of a user, plus
 * lifecycle calls. The FeedView arrives through attachView, and completion is reported to the
 * FeedCallback given to setCallback.
 */
package app.feed;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import feed.answer.FeedItem;

public interface FeedPresenter extends BaseView<FeedView> {

    void openEntry(FeedEntry item, User user);

    void sendAttachment(FeedItem item, User user);

    void replyToEntry(FeedEntry item, User user, boolean isReply);

    void toggleMarked(FeedEntry item, User user);

    void toggleFiled(FeedEntry item, User user);

    void setCallback(FeedCallback callback);

    void release();

    /**
     * Takes no entry argument; the implementation removes whichever entry it stored last.
     */
    void removeEntry();

    void setFiled(FeedEntry item, User user, boolean isFiled);

    void setMarked(FeedEntry item, User user, boolean isMarked);

    void sendLike(FeedEntry item, User user);
}
