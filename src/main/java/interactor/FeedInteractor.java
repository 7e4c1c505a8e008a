package interactor;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import feed.answer.FeedItem;

/**
 * The interactions of the user with one feed entry: reply through its support channel, mark,
 * file, like, read. What is sent to the server is an Interaction (interacao-mensagem); results
 * reach the attached callback.
 */
public interface FeedInteractor {

    void attachCallback(FeedInteractorCallback callback);

    /**
     * The entry was opened (or shared): tells the server it was read.
     */
    void openEntry(FeedEntry entry, User user);

    /**
     * The entry or event was shown in full: tells the server it was seen.
     */
    void sendAttachment(FeedItem item, User user);

    void replyToEntry(FeedEntry entry, User user, boolean isReply);

    void setMarked(FeedEntry entry, User user, boolean isMarked);

    /**
     * The local flag only, for the entry of that id in the user's session (key).
     */
    void updateMarked(String key, int id, boolean isMarked);

    void setFiled(FeedEntry entry, User user, boolean isFiled);

    /**
     * The local flag only, for the entry of that id in the user's session (key).
     */
    void updateFiled(String key, int id, Boolean isFiled);

    void sendLike(FeedEntry entry, User user);

    /**
     * A reply to the entry was sent: it is no longer pending.
     */
    void removeEntry(FeedEntry entry);

    /**
     * Cancels the requests still running.
     */
    void release();

    /**
     * Detaches the callback and cancels the requests still running.
     */
    void stop();
}
