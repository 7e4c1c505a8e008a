package app.repository;

import app.request.AppComponents;

/**
 * Each get() builds a new NewsPostRepository from fresh provider values; nothing is cached between
 * calls.
 */
public final class NewsPostRepositoryFactory implements me.a_2 {
    private final me.a_2<AppComponents> preferencesProvider;
    private final me.a_2<zf.n_2> serviceFactoryProvider;

    public NewsPostRepositoryFactory(me.a_2<zf.n_2> serviceFactoryProvider2, me.a_2<AppComponents> preferencesProvider2) {
        this.serviceFactoryProvider = serviceFactoryProvider2;
        this.preferencesProvider = preferencesProvider2;
    }

    @Override
    public NewsPostRepository get() {
        return new NewsPostRepository(this.serviceFactoryProvider.get(), this.preferencesProvider.get());
    }

    /**
     * Same wiring as the constructor, offered as a static entry point.
     */
    public static NewsPostRepositoryFactory create(me.a_2<zf.n_2> serviceFactoryProvider2, me.a_2<AppComponents> preferencesProvider2) {
        return new NewsPostRepositoryFactory(serviceFactoryProvider2, preferencesProvider2);
    }
}
