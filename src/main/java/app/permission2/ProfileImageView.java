/*
 * Presenter contract bound to a GpsPermissionView: take a picked file, handle a save request, and
 * answer whether a photo change is allowed.
 */
package app.permission2;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

public interface ProfileImageView extends BaseView<GpsPermissionView> {
    void onImageSelected(FileData fileData);

    void onSaveRequested();

    boolean canProceed();
}
