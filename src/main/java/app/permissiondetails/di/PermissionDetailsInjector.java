/*
 * Contract for filling a `NewPermissionDetailsFragment`; `PermissionDetailsComponent` implements
 * it and its builder returns it.
 */
package app.permissiondetails.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

public interface PermissionDetailsInjector {
    void inject(NewPermissionDetailsFragment fragment);
}
