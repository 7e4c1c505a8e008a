/*
 * Provides the ReceiverListView by passing the module a UserClassesApi from the given provider.
 * This factory does not cache; the component wraps it in DoubleCheck so only one instance exists.
 * A null from the module raises an exception instead of being returned.
 */
package app.receivers;

import api.client.UserClassesApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import receivers2.ReceiverListView;

public final class InteractorFactory implements Provider<ReceiverListView> {
    private final ChooseReceiverModule module;

    private final Provider<UserClassesApi> serviceProvider;

    public InteractorFactory(ChooseReceiverModule module,
                             Provider<UserClassesApi> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Asks the service provider on every call, which returns the cached service when it is
     * DoubleCheck-wrapped.
     */
    @Override
    public ReceiverListView get() {
        return provideInteractor(module, serviceProvider.get());
    }

    public static InteractorFactory create(ChooseReceiverModule module,
                                           Provider<UserClassesApi> serviceProvider) {
        return new InteractorFactory(module, serviceProvider);
    }

    /**
     * Static entry point taking explicit arguments; throws a NullPointerException with the message
     * if createInteractor returns null.
     */
    public static ReceiverListView provideInteractor(ChooseReceiverModule instance,
                                                     UserClassesApi service) {
        return Preconditions.checkNotNull(instance.createInteractor(service), "Cannot return null from a non-@Nullable @Provides method");
    }
}
