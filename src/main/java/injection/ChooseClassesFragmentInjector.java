/*
 * Assigns ChooseClassesFragment's adapter and presenter fields directly, each call overwriting the
 * field's earlier value; the fields must be visible to this package for these assignments to
 * compile.
 */
package injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;

import choosereceiver.ChooseReceiverPresenter;

/**
 * Field setters for ChooseClassesFragment, called by app.receivers.DaggerChooseReceiverComponent.
 */
public final class ChooseClassesFragmentInjector {

    public static void injectAdapter(ChooseClassesFragment instance, ChooseReceiverAdapter adapter) {
        instance.adapter = adapter;
    }

    /**
     * The previous presenter is simply dropped; nothing here stops it.
     */
    public static void injectPresenter(ChooseClassesFragment instance, ChooseReceiverPresenter presenter) {
        instance.presenter = presenter;
    }
}
