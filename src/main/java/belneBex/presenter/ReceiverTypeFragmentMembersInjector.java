/*
 * Writes the given ReceiverTypePresenter straight into the fragment's presenter field, which must
 * therefore be public. No null check is made.
 */
package belneBex.presenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiverType.BelneBexFragment;

/**
 * Field setter for BelneBexFragment, called by belneBex.injection.DaggerBelneBexComponent.
 */
public final class ReceiverTypeFragmentMembersInjector {

    public static void injectPresenter(BelneBexFragment instance, ReceiverTypePresenter presenter) {
        instance.presenter = presenter;
    }
}
