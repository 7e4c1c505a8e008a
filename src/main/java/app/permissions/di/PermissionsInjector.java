/*
 * Contract for injecting dependencies into a PermissionsFragment; PermissionsComponent implements
 * it.
 */
package app.permissions.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsFragment;

public interface PermissionsInjector {
    void inject(PermissionsFragment instance);
}
