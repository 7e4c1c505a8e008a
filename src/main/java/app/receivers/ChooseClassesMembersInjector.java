/*
 * Injects the class-choosing fragment's dependencies in a single call.
 */
package app.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;

public interface ChooseClassesMembersInjector {

    void injectMembers(ChooseClassesFragment target);
}
