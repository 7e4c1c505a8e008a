/*
 * Takes the AppComponents storage and the Retrofit instance from their injected providers at each
 * get() call and passes them to the SyncRepository constructor; create is a static shorthand for
 * the constructor.
 */
package app.repository;

import app.request.AppComponents;
import retrofit2.Retrofit;
import javax.inject.Provider;

/**
 * Provider whose get() returns a new SyncRepository on every call. Each one gets its own
 * DocumentRepository.
 */
public final class SyncRepositoryFactory implements Provider<SyncRepository> {
    private final Provider<AppComponents> storage;

    private final Provider<Retrofit> remoteGateway;

    public SyncRepositoryFactory (Provider<AppComponents> storage, Provider<Retrofit> remoteGateway)
    {
        this.storage = storage;
        this.remoteGateway = remoteGateway;
    }

    public static SyncRepositoryFactory create (
        Provider<AppComponents> storage, Provider<Retrofit> remoteGateway)
    {
        return new SyncRepositoryFactory(storage, remoteGateway);
    }

    @Override
    public SyncRepository get ()
    {
        // storage.get() runs once per repository, so whether repositories share one AppComponents
        // depends on that provider.
        return new SyncRepository(storage.get(),
                remoteGateway.get());
    }
}
