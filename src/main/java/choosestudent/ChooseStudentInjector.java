/*
 * Static setters that write the adapter and the presenter directly into the fragment's fields. The
 * fragment cannot use either one until these have run.
 */
package choosestudent;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students.ChooseStudentFragment;

import choosereceiver.ChooseReceiverPresenter;

/**
 * Field setters for ChooseStudentFragment, called by jalravo.ReceiverComponent.
 */
public final class ChooseStudentInjector {

    public static void injectAdapter(ChooseStudentFragment instance, ChooseReceiverAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectPresenter(ChooseStudentFragment instance, ChooseReceiverPresenter presenter) {
        instance.presenter = presenter;
    }
}
