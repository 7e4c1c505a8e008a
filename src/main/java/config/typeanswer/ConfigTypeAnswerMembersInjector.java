/*
 * Contract for filling a ConfigTypeAnswerFragment's injected members;
 * DaggerConfigTypeAnswerComponent implements it, built through its Builder.
 */
package config.typeanswer;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerFragment;

public interface ConfigTypeAnswerMembersInjector {

    void injectMembers(ConfigTypeAnswerFragment instance);

}
