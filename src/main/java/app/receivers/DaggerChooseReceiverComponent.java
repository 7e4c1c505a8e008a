/*
 * Wires the receiver chooser for the class-choosing fragment. Retrofit comes from the
 * AppComponent; the service, interactor, presenter and adapter are each built by a module factory
 * and wrapped in DoubleCheck, so every component instance creates them once. injectMembers then
 * writes the cached adapter and presenter into the fragment, and the adapter holds that same
 * presenter instance. A component is obtained only through the builder, which requires both the
 * module and the AppComponent.
 */
package app.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;

import choosereceiver.ChooseReceiverPresenter;

import api.client.UserClassesApi;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.inject2.AppComponent;

import retrofit2.Retrofit;

import injection.ChooseClassesFragmentInjector;

import receivers2.ReceiverListView;

public final class DaggerChooseReceiverComponent implements ChooseClassesMembersInjector {
    private Provider<Retrofit> retrofitProvider;

    private Provider<UserClassesApi> serviceProvider;

    private Provider<ReceiverListView> interactorProvider;

    private Provider<ChooseReceiverPresenter> presenterProvider;

    private Provider<ChooseReceiverAdapter> adapterProvider;

    private DaggerChooseReceiverComponent(ChooseReceiverModule chooseReceiverModuleParam,
                                          AppComponent appComponentParam) {

        initialize(chooseReceiverModuleParam, appComponentParam);
    }

    public static DaggerChooseReceiverComponentBuilder builder() {
        return new DaggerChooseReceiverComponentBuilder();
    }

    /**
     * Order matters: each factory captures the provider field as it is at that moment, so a
     * provider created before its dependency would hold null and fail on first get.
     */
    private void initialize(final ChooseReceiverModule chooseReceiverModuleParam,
                            final AppComponent appComponentParam) {
        // Not cached. Each get asks AppComponent.getAccountRepository(), but the cached service above
        // means it is reached only once.
        this.retrofitProvider = new RetrofitComponentProvider(appComponentParam);
        this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(chooseReceiverModuleParam, retrofitProvider));
        this.interactorProvider = DoubleCheck.provider(InteractorFactory.create(chooseReceiverModuleParam, serviceProvider));
        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(chooseReceiverModuleParam, interactorProvider));
        this.adapterProvider = DoubleCheck.provider(ChooseReceiverAdapterFactory.create(chooseReceiverModuleParam, presenterProvider));
    }

    @Override
    public void injectMembers(ChooseClassesFragment chooseClassesFragmentParam) {
        injectFragment(chooseClassesFragmentParam);
    }

    /**
     * Adapter is resolved first, which already creates the presenter; the following presenter
     * lookup returns that cached instance.
     */
    private ChooseClassesFragment injectFragment(ChooseClassesFragment instance) {
        ChooseClassesFragmentInjector.injectAdapter(instance, adapterProvider.get());
        ChooseClassesFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Each setter rejects null with a NullPointerException, and build fails if either value was
     * never set.
     */
    public static final class DaggerChooseReceiverComponentBuilder {
        private ChooseReceiverModule chooseReceiverModule;

        private AppComponent appComponent;

        private DaggerChooseReceiverComponentBuilder() {
        }

        public DaggerChooseReceiverComponentBuilder chooseReceiverModule(
                ChooseReceiverModule chooseReceiverModule) {
            this.chooseReceiverModule = Preconditions.checkNotNull(chooseReceiverModule);
            return this;
        }

        public DaggerChooseReceiverComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws an IllegalStateException naming the missing class.
         */
        public ChooseClassesMembersInjector build() {
            Preconditions.checkBuilderRequirement(chooseReceiverModule, ChooseReceiverModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerChooseReceiverComponent(chooseReceiverModule, appComponent);
        }
    }

    /**
     * Adapts the AppComponent's Retrofit accessor to a Provider; a null return throws a
     * NullPointerException with the given message.
     */
    private static class RetrofitComponentProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
