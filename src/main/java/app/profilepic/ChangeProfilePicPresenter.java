/*
 * Contract for changing a profile picture: accept a chosen file, check whether a change is
 * allowed, and report the image URL to show.
 */
package app.profilepic;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface ChangeProfilePicPresenter extends BaseView<ChangeProfilePicView> {
    void selectImage(FileData file);
    boolean validateImage();
    String getImageUrl();
}
