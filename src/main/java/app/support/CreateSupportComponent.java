/*
 * Single injection entry point for the support form fragment.
 */
package app.support;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportFragment;

public interface CreateSupportComponent {
    void injectCreateSupportFragment(CreateSupportFragment createSupportFragment);
}
