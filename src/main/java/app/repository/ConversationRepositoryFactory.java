package app.repository;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * Provider whose get() builds a new UserSessionManager from the two providers on every call.
 * Nothing is cached.
 */
public final class ConversationRepositoryFactory
    implements me.a_2<UserSessionManager>
{

    private final me.a_2<Retrofit> remoteGateway;

    private final me.a_2<Context> context;

    public ConversationRepositoryFactory (
        me.a_2<Retrofit> remoteGateway, me.a_2<Context> context)
    {

        this.remoteGateway = remoteGateway;
        this.context = context;
    }

    public static ConversationRepositoryFactory create ( me.a_2<Retrofit> remoteGateway, me.a_2<Context> context)
    {
        return new ConversationRepositoryFactory(remoteGateway, context);
    }

    @Override
    public UserSessionManager get ()
    {
        return new UserSessionManager(remoteGateway.get(),
                context.get());
    }
}
