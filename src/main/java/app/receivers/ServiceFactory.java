/*
 * Provides the UserClassesApi by passing the module a Retrofit taken from the given provider on
 * every get. This factory keeps nothing; the component caches its result with DoubleCheck, so
 * Retrofit is fetched only once. A null service raises an exception.
 */
package app.receivers;

import api.client.UserClassesApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServiceFactory implements Provider<UserClassesApi> {
    private final ChooseReceiverModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ServiceFactory(ChooseReceiverModule module,
                          Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Pulls Retrofit lazily, only when a service is requested.
     */
    @Override
    public UserClassesApi get() {
        return provideService(module, retrofitProvider.get());
    }

    public static ServiceFactory create(ChooseReceiverModule module,
                                        Provider<Retrofit> retrofitProvider) {
        return new ServiceFactory(module, retrofitProvider);
    }

    /**
     * Static, taking explicit arguments; throws a NullPointerException with the message if
     * createService returns null.
     */
    public static UserClassesApi provideService(ChooseReceiverModule instance,
                                                Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.createService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
