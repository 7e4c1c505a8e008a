/*
 * Injection contract that fills a NewPermissionDocumentFragment's dependencies;
 * DaggerPermissionDocumentComponent implements it.
 */
package app.permission;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;

public interface  PermissionDocumentComponent {
    void inject(NewPermissionDocumentFragment fragment);
}
