/*
 * Provider that builds a ReceiverListPresenter. It pulls a StudentClassesApi from its wrapped
 * provider and passes it to the module's provideInteractor. Each get asks the inner provider again
 * and calls the module again, so any reuse comes from a wrapper placed around this factory. A null
 * result from the module throws instead of being returned.
 */
package jalravo;

import api.client.StudentClassesApi;
import presentation.receivers.ReceiverListPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class InteractorFactory implements Provider {
    private final ReceiverModule module;
    private final Provider<StudentClassesApi> provider;

    public InteractorFactory(ReceiverModule module,
                             Provider<StudentClassesApi> provider) {
        this.module = module;
        this.provider = provider;
    }
    public static InteractorFactory
    create(ReceiverModule module,
            Provider<StudentClassesApi> provider) {
        return new InteractorFactory(module, provider);
    }
    
    public static ReceiverListPresenter
    provideInteractor(ReceiverModule module,
                      StudentClassesApi service) {
        // checkNotNull throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(
                module.provideInteractor(service),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public ReceiverListPresenter get() {
        // The service is requested on every call. Whether it is the same instance each time
        // depends on how the injected provider is scoped.
        return provideInteractor(module, this.provider.get());
    }
}
