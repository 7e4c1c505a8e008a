/*
 * Declares the one injection entry point that DaggerProfilePicPermissionComponent implements for
 * AddPermissionProfilePicFragment.
 */
package permission.profilepic;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;

public interface ProfilePicPermissionInjector {
    void inject(AddPermissionProfilePicFragment addPermissionProfilePicFragment);
}
