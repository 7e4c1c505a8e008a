/*
 * Provider that builds a StudentClassesApi. It takes a Retrofit from its wrapped provider and
 * passes it to the module's provideService. Each get repeats both steps, and a null service from
 * the module throws instead of being returned.
 */
package jalravo;

import api.client.StudentClassesApi;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ServiceFactory implements Provider {

    private final ReceiverModule module;
    private final Provider<Retrofit> provider;

    public ServiceFactory(ReceiverModule module,
                          Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
    public static ServiceFactory
    create(ReceiverModule module,
           Provider<Retrofit> provider) {
        return new ServiceFactory(module, provider);
    }

    public static StudentClassesApi
    provideService(ReceiverModule module,
                   Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public StudentClassesApi get() {
        // Asks for Retrofit on every call. Caching happens only if a wrapper such as DoubleCheck
        // is placed around this factory.
        return provideService(module, provider.get());
    }
}
