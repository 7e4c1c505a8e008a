/*
 * Provider that builds a ScheduleMessageAdapter. On each get it pulls a presenter from
 * presenterProvider and passes it to ScheduleMessageModule.createAdapter, throwing if the module
 * returns null. In ScheduleMessageComponent the presenter provider is memoized, so the adapter
 * receives the same presenter the fragment later gets.
 */
package di.scheduleMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.schedulemessage.ScheduleMessageView;

public final class ScheduleMessageAdapterFactory implements Provider<ScheduleMessageAdapter> {
    private final ScheduleMessageModule module;

    private final Provider<ScheduleMessageView> presenterProvider;

    public ScheduleMessageAdapterFactory(ScheduleMessageModule module,
            Provider<ScheduleMessageView> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ScheduleMessageAdapter get() {
        // Builds a new adapter on each call; any caching comes from the DoubleCheck wrapper in the
        // component.
        return provideAdapterProxy(module, presenterProvider.get());
    }

    public static ScheduleMessageAdapterFactory create(ScheduleMessageModule module,
                                                       Provider<ScheduleMessageView> presenterProvider) {
        return new ScheduleMessageAdapterFactory(module, presenterProvider);
    }

    public static ScheduleMessageAdapter provideAdapterProxy(
            ScheduleMessageModule instance, ScheduleMessageView presenter) {
        return Preconditions.checkNotNull(instance.createAdapter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
