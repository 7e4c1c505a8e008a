/*
 * Sets the fragment's access service field directly, so the fragment receives its AccessService
 * without a setter call.
 */
package app.contextselector;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;

import api.client.AccessService;

public final class ContextSelectorInjector {

    public static void injectWindow(ContextSelectorFragment target, AccessService service) {
        target.accessService = service;
    }
}
