/*
 * Screen operations the presenter calls after a load or a tap; DocsFragment implements all of
 * them.
 */
package app.docs;

import android.view.View;

import app.realm.Attachment2;

public interface DocsView {

    void showError(Exception e);
    void hideLoading();
    void openAttachment(Attachment2 attachment);
    void playYoutubeVideo(String videoId);
    void openVideo(String videoId);
    void downloadFile(Attachment2 attachment);
    void showEmptyView();
    void refreshList();
    void openLink(String link);
    void copyText(String text);
    /**
     * The position indexes imageUrls, and animationView is the row that was tapped.
     */
    void showImageGallery(String[] imageUrls, int position, View animationView);
}
