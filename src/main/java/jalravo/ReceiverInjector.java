/*
 * Single entry point a component implements to fill the dependencies of a student-chooser
 * fragment.
 */
package jalravo;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students.ChooseStudentFragment;

public interface ReceiverInjector {
    void inject(ChooseStudentFragment fragment);
}
