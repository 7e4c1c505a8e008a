/*
 * Hand-built dependency graph for the student chooser. Retrofit from the app component feeds the
 * service, the service feeds the list interactor, the interactor feeds the presenter, and the
 * presenter feeds the adapter. The Builder needs both a module and an app component, and build
 * throws if either was never set. initialize wraps every step after Retrofit in DoubleCheck, so
 * each object is created once per component and then reused. inject gives a fragment the adapter
 * and the presenter, and both use one presenter instance.
 */
package jalravo;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students.ChooseStudentFragment;

import api.client.StudentClassesApi;
import choosereceiver.ChooseReceiverPresenter;
import choosestudent.ChooseStudentInjector;
import app.inject2.AppComponent;
import presentation.receivers.ReceiverListPresenter;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ReceiverComponent implements ReceiverInjector {
    private Provider<Retrofit> retrofitProvider;
    private Provider<StudentClassesApi> serviceProvider;
    private Provider<ReceiverListPresenter> interactorProvider;
    private Provider<ChooseReceiverPresenter> presenterProvider;
    private Provider<ChooseReceiverAdapter> adapterProvider;

    public static final class Builder {
        private ReceiverModule module;
        private AppComponent dependencies;

        private Builder() {
        }

        public Builder module(ReceiverModule module) {
            // A null module throws here, at the setter, instead of at build.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder dependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ReceiverInjector build() {
            // checkBuilderRequirement throws IllegalStateException naming the class when the
            // matching setter was never called.
            Preconditions.checkBuilderRequirement(this.module, ReceiverModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new ReceiverComponent(this.module, this.dependencies);
        }
    }

    private ReceiverComponent(ReceiverModule module, AppComponent dependencies) {
        initialize(module, dependencies);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(ReceiverModule module, AppComponent appComponent) {
        // Not scoped. Each get asks the app component again, but because the service above it is
        // scoped, this is reached once per component.
        this.retrofitProvider = new RetrofitProvider(appComponent);
        Provider<StudentClassesApi> provider = dagger.internal.DoubleCheck.provider(
                ServiceFactory.create(module, this.retrofitProvider));
        this.serviceProvider = provider;
        // Uses the local scoped provider, which is the same object just stored in serviceProvider.
        this.interactorProvider = dagger.internal.DoubleCheck.provider(InteractorFactory.create(module, provider));
        PresenterFactory presenterFactory = PresenterFactory.create(module, this.interactorProvider);
        Provider<ChooseReceiverPresenter> scopedPresenter = dagger.internal.DoubleCheck.provider(presenterFactory);
        this.presenterProvider = scopedPresenter;
        // The adapter factory receives the scoped presenter provider, so the adapter and the
        // fragment's presenter field get the same object.
        this.adapterProvider = dagger.internal.DoubleCheck.provider(ReceiverAdapterFactory.create(module, scopedPresenter));
    }

    private ChooseStudentFragment injectStudentFragment(ChooseStudentFragment chooseStudentFragment) {
        // The first get here builds the whole chain down to Retrofit. The presenter fetched next
        // is already cached.
        ChooseStudentInjector.injectAdapter(chooseStudentFragment, this.adapterProvider.get());
        ChooseStudentInjector.injectPresenter(chooseStudentFragment, this.presenterProvider.get());
        return chooseStudentFragment;
    }

    @Override
    public void inject(ChooseStudentFragment chooseStudentFragment) {
        injectStudentFragment(chooseStudentFragment);
    }

    /**
     * Adapts the app component's getAccountRepository, whose result is used as the Retrofit
     * instance. A null result throws.
     */
    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Retrofit get() {
            return Preconditions.checkNotNull(
                    this.appComponent.getAccountRepository(),
                    "Cannot return null from a non-@Nullable component method"
            );
        }
    }
}
