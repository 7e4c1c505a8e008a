/*
 * Entry point that fills a ScheduleMessageFragment's dependencies; ScheduleMessageComponent
 * implements it by injecting an adapter and a presenter.
 */
package di.scheduleMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageFragment;

public interface ScheduleMessageInjector {

    void inject(ScheduleMessageFragment fragment);
}
