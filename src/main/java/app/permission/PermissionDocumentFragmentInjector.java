/*
 * Writes the given EntranceService straight into a NewPermissionDocumentFragment's field;
 * DaggerPermissionDocumentComponent calls it during inject, after checking the service is
 * non-null.
 */
package app.permission;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;

import api.client.EntranceService;

public final class PermissionDocumentFragmentInjector {

    public static void injectDependency(NewPermissionDocumentFragment instance, EntranceService entranceService) {
      instance.entranceService = entranceService;
    }
}
