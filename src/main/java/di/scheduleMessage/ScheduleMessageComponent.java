/*
 * Wires the schedule-message screen. The Builder requires both a ScheduleMessageModule, which has
 * no default, and an AppComponent. The constructor creates memoized presenter and adapter
 * providers once. inject then gives the fragment both objects through
 * ScheduleMessageFragmentInjector. The adapter is built from the same cached presenter that the
 * fragment receives.
 */
package di.scheduleMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageFragment;

import dagger.internal.Preconditions;

import app.inject2.AppComponent;

import javax.inject.Provider;

import app.schedulemessage.ScheduleMessageFragmentInjector;
import app.schedulemessage.ScheduleMessageView;

public final class ScheduleMessageComponent implements ScheduleMessageInjector {
    private Provider<ScheduleMessageView> presenterProvider;
    private Provider<ScheduleMessageAdapter> adapterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private ScheduleMessageComponent(ScheduleMessageModule scheduleMessageModule,
                                     AppComponent appComponent) {

        initialize(scheduleMessageModule, appComponent);
    }

    private void initialize(final ScheduleMessageModule scheduleMessageModule,
                            final AppComponent appComponent) {
        this.presenterProvider = dagger.internal.DoubleCheck.provider(SchedulePresenterFactory.create(scheduleMessageModule));
        // The adapter factory receives the memoized presenterProvider rather than a fresh factory,
        // so adapter and fragment share one presenter.
        this.adapterProvider = dagger.internal.DoubleCheck.provider(ScheduleMessageAdapterFactory.create(scheduleMessageModule, presenterProvider));
    }

    private ScheduleMessageFragment injectScheduleMessageFragment(ScheduleMessageFragment instance) {
        // Getting the adapter first already creates and caches the presenter; the following
        // presenterProvider.get returns that instance.
        ScheduleMessageFragmentInjector.injectAdapter(instance, adapterProvider.get());
        ScheduleMessageFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ScheduleMessageFragment fragment) {
        injectScheduleMessageFragment(fragment);
    }

    public static final class Builder {
        private ScheduleMessageModule scheduleMessageModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public ScheduleMessageInjector build() {
            // Unlike the permission component, a missing module throws IllegalStateException here
            // rather than being defaulted.
            Preconditions.checkBuilderRequirement(scheduleMessageModule, ScheduleMessageModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ScheduleMessageComponent(scheduleMessageModule, appComponent);
        }

        public Builder setModule(ScheduleMessageModule scheduleMessageModule) {
            this.scheduleMessageModule = Preconditions.checkNotNull(scheduleMessageModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
