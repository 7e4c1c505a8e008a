/*
 * Static helpers that write injected values straight into the fields of
 * `NewPermissionDetailsFragment`. `PermissionDetailsComponent` calls `injectPresenter` first, then
 * `injectDependency`.
 */
package app.permissiondetails.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

import api.client.EntranceService;

import app.filepicker.FilePickerPresenter;

public final class PermissionDetailsFragmentInjector {

    public static void injectDependency(NewPermissionDetailsFragment instance, EntranceService detailssService) {
        instance.entranceService = detailssService;
    }

    public static void injectPresenter(NewPermissionDetailsFragment instance, FilePickerPresenter presenter) {
        instance.presenter = presenter;
    }
}
