/*
 * Assigns the given UserProfileView straight into the fragment's userProfileView field, with no
 * null check.
 */
package addUser.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserFragment;

import api.client.UserProfileView;

public final class AddUserFragmentInjector {

    public static void injectService(AddUserFragment fragment, UserProfileView presenter){
        fragment.userProfileView = presenter;
    }
}
