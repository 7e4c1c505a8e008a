package app.repository;

import app.request.AppComponents;
import retrofit2.Retrofit;

/**
 * Provider whose get() returns a new SyncRepository on every call. Each one gets its own
 * DBSyncStore.
 */
public final class SyncRepositoryFactory implements me.a_2<SyncRepository> {
    private final me.a_2<AppComponents> storage;

    private final me.a_2<Retrofit> remoteGateway;

    public SyncRepositoryFactory (me.a_2<AppComponents> storage, me.a_2<Retrofit> remoteGateway)
    {
        this.storage = storage;
        this.remoteGateway = remoteGateway;
    }

    public static SyncRepositoryFactory create (
        me.a_2<AppComponents> storage, me.a_2<Retrofit> remoteGateway)
    {
        return new SyncRepositoryFactory(storage, remoteGateway);
    }

    @Override
    public SyncRepository get ()
    {
        return new SyncRepository(storage.get(),
                remoteGateway.get());
    }
}
