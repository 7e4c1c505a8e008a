/*
 * Static injectors that write a ProfileImageView and a FilePickerPresenter straight into
 * AddPermissionProfilePicFragment fields; setResourcesPresenter fills filePickerPresenter.
 */
package app.permission2;

import app.filepicker.FilePickerPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

public final class ProfilePicFragmentBinder {
    public static void setPresenter(AddPermissionProfilePicFragment target, ProfileImageView presenter) {
        target.presenter = presenter;
    }

    public static void setResourcesPresenter(AddPermissionProfilePicFragment target, FilePickerPresenter filePickerPresenter) {
        target.filePickerPresenter = filePickerPresenter;
    }
}
