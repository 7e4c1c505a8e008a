/*
 * Contract for injecting dependencies into a ChangeProfilePicFragment; ChangeProfilePicComponent
 * implements it.
 */
package app.profilepic.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

public interface ChangeProfilePicInjector {
    void inject(ChangeProfilePicFragment instance);
}
