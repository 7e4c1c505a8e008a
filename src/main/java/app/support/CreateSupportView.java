/*
 * Screen callbacks the support presenter drives: loading state, success or error after an upload,
 * the empty-message and invalid-channel messages, attachment refresh, and sendSupport, which
 * receives the channel, entry, text and attachment to send.
 */
package app.support;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;

public interface CreateSupportView {
    void showSuccess();
    void showError2(Exception exception);
    void setLoading(boolean loading);
    void sendSupport(DeliverChannel channel, FeedEntry entry, String message, Attachment attachment);
    void showEmptyMessageError();
    void showInvalidChannel(String studentName);
    void refreshAttachment();
}
