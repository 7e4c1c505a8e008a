/*
 * Static setters that inject presenters into a ChangeProfilePicFragment by assigning its fields
 * directly.
 */
package app.profilepic;

import app.filepicker.FilePickerPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

public final class ChangeProfilePicBinder {
    public static void setPresenter(ChangeProfilePicFragment fragment, ChangeProfilePicPresenter presenter) {
        fragment.presenter = presenter;
    }

    /**
     * setResourcesPresenter writes the fragment's filePickerPresenter field.
     */
    public static void setResourcesPresenter(ChangeProfilePicFragment fragment, FilePickerPresenter presenter) {
        fragment.filePickerPresenter = presenter;
    }
}
