package app.login2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.preLogin.PreLoginActivity;

/**
 * Interface para injeção de dependências do login
 */
public interface PreLoginMembersInjector {
    /**
     * Fills the injectable fields of an activity instance that already exists.
     */
    void injectMembers(PreLoginActivity instance);
}
