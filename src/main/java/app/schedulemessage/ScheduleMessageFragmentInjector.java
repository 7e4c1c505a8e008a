/*
 * Static helpers that write the presenter and adapter straight into the public fields of
 * `ScheduleMessageFragment`.
 */
package app.schedulemessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageFragment;

public final class ScheduleMessageFragmentInjector {

    public static void injectPresenter(ScheduleMessageFragment instance, ScheduleMessageView presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(ScheduleMessageFragment instance, ScheduleMessageAdapter adapter) {
        instance.adapter = adapter;
    }
}
