/*
 * Provider that constructs a new RemoteRepository on every get() call, taking a Retrofit instance
 * from the injected provider each time; the static create method only wraps the constructor.
 */
package app.repository;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class RemoteRepositoryFactory implements Provider<RemoteRepository> {

    private final Provider<Retrofit> remoteGateway;

    public RemoteRepositoryFactory (Provider<Retrofit> remoteGateway)
    {
        this.remoteGateway = remoteGateway;
    }

    public static RemoteRepositoryFactory create (Provider<Retrofit> remoteGateway)
    {
        return new RemoteRepositoryFactory(remoteGateway);
    }

    @Override
    public RemoteRepository get ()
    {
        return new RemoteRepository(remoteGateway.get());
    }
}
