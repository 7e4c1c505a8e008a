/*
 * Lists the screen operations DetailPresenter drives, on top of FeedView: opening files, PDFs,
 * videos, links, documents, events and image galleries, showing answers, progress and errors, and
 * redrawing the list.
 */
package app.feed.detail;

import android.view.View;

import app.feed.FeedView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

public interface DetailView extends FeedView {
    void openFile(FileDescriptor fileDescriptor);

    void showLoadError(Exception exception);

    void setLoading(boolean loading);

    void showAttachmentsLoading();

    void showAttachmentsError(Exception exception);

    void openYoutubeVideo(FileDescriptor fileDescriptor);

    void openDocument(int idDocument);

    void openEvent(Event event);

    void showReplySent();

    /**
     * DetailPresenter passes true for WEBVIEW files and the selected file, and false for LINK
     * files.
     */
    void openLink(String url, boolean isLinkFile);

    void onAnswerSaved();

    void onAnswerUpdated();

    void showSendAnswerError(Exception e);

    @Override
    void showError(Exception e);

    void openPdf(FileDescriptor fileDescriptor);

    void openVideo(FileDescriptor file);

    void openImageGallery(String[] imageUrls, int atIndex, View shared);

    void showAnswer(String answer, Boolean isAnswerValid);

    void refreshList();

    void showInfoMessage(String message);

    void hideProgress();

    void showProgress();
}
