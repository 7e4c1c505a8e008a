package interactor;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import app.realm.ChildRecord;

/**
 * Receives the results of a FeedInteractor's work on one feed entry.
 */
public interface FeedInteractorCallback {

    /**
     * isReply asks for the entry's replies; otherwise record is the open request about the entry
     * (or null), and channel the support channel to write a new one on.
     */
    void onChannelLoaded(DeliverChannel channel, ChildRecord record, boolean isReply);

    /**
     * The entry's channel needs a student and the user has none.
     */
    void onStudentFieldNeeded();

    /**
     * A background action (mark, file, like, read) failed.
     */
    void onLoadError(Exception error);

    /**
     * The reply request failed.
     */
    void onRequestError(Exception error);

    /**
     * The entry has nothing to reply on.
     */
    void onNothingToShow();

    /**
     * The reply to the entry was sent.
     */
    void onComplete();
}
