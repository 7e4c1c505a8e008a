package app.requisition;

import app.model.ServerResponse;
import app.realm.ChildRecord;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;

import java.util.List;

import model.comment.CommentEntity;

/**
 * View of a support request's details, fed by BaseRepository.
 */
public interface FeedPostView {

    void setLoading(boolean loading);

    void showRequest(ChildRecord request);

    void showRequestError(Exception exception);

    /**
     * The comments after one was sent.
     */
    void showComments(List<CommentEntity> comments);

    /**
     * The comments after a periodic refresh.
     */
    void showRefreshedComments(List<CommentEntity> comments);

    void showCommentsError(Exception exception);

    void showSendCommentError(Exception exception);

    void showDefaultAnswers(List<ServerResponse> answers);

    void showDefaultAnswersError(Exception exception);

    void showFeedEntry(FeedEntry entry);

    void showFeedError(Exception exception);

    /**
     * The requests after a status change; status is the one sent.
     */
    void showReplySent(List<ChildRecord> requests, String status);

    void showReplyError(Exception exception);

    void showAttachment(Attachment attachment);

    void clearAttachmentPreview();
}
