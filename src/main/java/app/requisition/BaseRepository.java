package app.requisition;

import app.realm.ChildRecord;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import io.realm.OrderedRealmCollection;
import model.comment.CommentEntity;

/**
 * Presenter of one support request's details (FeedPostPresenter): the request, its comments,
 * replies, status changes and the one pending attachment. Results go to the FeedPostView set with
 * setView.
 */
public interface BaseRepository {

    void setView(FeedPostView view);

    void stop();

    /**
     * Reloads the request and its comments now and then every 20 seconds until stop.
     */
    void startAutoRefresh();

    void reloadPost();

    void refreshFeed();

    /**
     * The request's comments stored on the device.
     */
    OrderedRealmCollection<CommentEntity> getFeedEntries();

    void sendComment(CommentEntity comment);

    /**
     * Changes the request's status (e.g. "CANCELADA"), with an optional comment.
     */
    void sendReply(CommentEntity entry, String message);

    /**
     * Loads the channel's standard answers.
     */
    void loadComments();

    /**
     * Loads the feed entry (message) the request is about.
     */
    void loadFeedEntries(ChildRecord childRecord);

    boolean canAttachFile();

    void onFileSelected(FileData data);

    void clearAttachment(int position);

    void saveEntry(ChildRecord entry);

    void updateEntryDate(ChildRecord entry, String today);

    void unmarkEntry(ChildRecord entry);

    void markAsRead(CommentEntity entry);
}
