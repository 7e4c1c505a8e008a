/*
 * Provider that builds a new UserSessionManager on each get() call, taking a Retrofit instance and
 * a Context from the injected providers at that moment rather than at construction; create is a
 * static shorthand for the constructor.
 */
package app.repository;

import android.content.Context;

import retrofit2.Retrofit;
import javax.inject.Provider;

public final class ConversationRepositoryFactory
    implements Provider<UserSessionManager>
{

    private final Provider<Retrofit> remoteGateway;

    private final Provider<Context> context;

    public ConversationRepositoryFactory (
        Provider<Retrofit> remoteGateway, Provider<Context> context)
    {

        this.remoteGateway = remoteGateway;
        this.context = context;
    }

    public static ConversationRepositoryFactory create ( Provider<Retrofit> remoteGateway, Provider<Context> context)
    {
        return new ConversationRepositoryFactory(remoteGateway, context);
    }

    /**
     * Nothing is cached, so every call yields a distinct instance.
     */
    @Override
    public UserSessionManager get ()
    {
        return new UserSessionManager(remoteGateway.get(),
                context.get());
    }
}
