/*
 * View callbacks for the profile-picture screen, including a message given by string resource id.
 */
package app.profilepic;

public interface ChangeProfilePicView {
    void setLoading(boolean loading);
    void showImage(String imageUrl);
    void showError(Exception e);
    void onImageChanged();
    void showMessage(int messageId);
}
