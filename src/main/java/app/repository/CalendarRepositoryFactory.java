/*
 * Provider that builds a new CalendarRepository on every get(), taking a Retrofit from the wrapped
 * provider at that moment, so no instance is shared between calls.
 */
package app.repository;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CalendarRepositoryFactory implements Provider {
    private final Provider<Retrofit> serviceFactoryProvider;

    public CalendarRepositoryFactory(Provider<Retrofit> serviceFactoryProvider2) {
        this.serviceFactoryProvider = serviceFactoryProvider2;
    }

    @Override
    public CalendarRepository get() {
        return new CalendarRepository(this.serviceFactoryProvider.get());
    }

    /**
     * Static creation entry point, equivalent to calling the constructor.
     */
    public static CalendarRepositoryFactory create(Provider<Retrofit> serviceFactoryProvider2) {
        return new CalendarRepositoryFactory(serviceFactoryProvider2);
    }
}
