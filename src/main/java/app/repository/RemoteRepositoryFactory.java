package app.repository;

import retrofit2.Retrofit;

/**
 * Provider whose get() returns a new RemoteRepository on every call.
 */
public final class RemoteRepositoryFactory implements me.a_2<RemoteRepository> {

    private final me.a_2<Retrofit> remoteGateway;

    public RemoteRepositoryFactory (me.a_2<Retrofit> remoteGateway)
    {
        this.remoteGateway = remoteGateway;
    }

    public static RemoteRepositoryFactory create (me.a_2<Retrofit> remoteGateway)
    {
        return new RemoteRepositoryFactory(remoteGateway);
    }

    @Override
    public RemoteRepository get ()
    {
        return new RemoteRepository(remoteGateway.get());
    }
}
