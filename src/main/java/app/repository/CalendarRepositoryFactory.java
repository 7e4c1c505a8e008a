package app.repository;

/**
 * Each get() creates a new CalendarRepository with the provider's current value.
 */
public final class CalendarRepositoryFactory implements me.a_2 {
    private final me.a_2<zf.n_2> serviceFactoryProvider;

    public CalendarRepositoryFactory(me.a_2<zf.n_2> serviceFactoryProvider2) {
        this.serviceFactoryProvider = serviceFactoryProvider2;
    }

    @Override
    public CalendarRepository get() {
        return new CalendarRepository(this.serviceFactoryProvider.get());
    }

    public static CalendarRepositoryFactory create(me.a_2<zf.n_2> serviceFactoryProvider2) {
        return new CalendarRepositoryFactory(serviceFactoryProvider2);
    }
}
