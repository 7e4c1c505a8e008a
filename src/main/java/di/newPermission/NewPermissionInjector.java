package di.newPermission;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.NewPermissionFragment;

/**
 * Entry point that fills a NewPermissionFragment's dependencies; NewPermissionComponent implements
 * it.
 */
public interface NewPermissionInjector {

    void inject(NewPermissionFragment fragment);
}
