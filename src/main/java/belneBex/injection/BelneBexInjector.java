package belneBex.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiverType.BelneBexFragment;

/**
 * Implemented by DaggerBelneBexComponent, which sets the fragment's presenter.
 */
public interface BelneBexInjector {
    void injectFragment(BelneBexFragment fragment);
}
