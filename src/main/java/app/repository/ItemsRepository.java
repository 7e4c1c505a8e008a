package app.repository;

import java.util.List;

import api.client.PushTokenService;
import app.push.PushTokenBase;
import app.push.TokenRegistry;
import app.request.AppComponents;
import callbacks.Callback;

/**
 * Registers push tokens with the server and reports the outcome through the given callback.
 */
public class ItemsRepository extends BaseRepository implements PushTokenService {

    private final AppComponents session;
    private final zf.n_2 client;

    public ItemsRepository(
            AppComponents session,
            zf.n_2 client
    ) {
        this.session = session;
        this.client = client;
    }

    @Override
    public nd.b_2 registerPushToken(
            Boolean forceSync,
            final Callback<PushTokenBase> callback
    ) {
        // The tokens and session key are read at call time, so each registration uses the current
        // session state. forceSync is passed through unchanged, null included.
        List tokenList = session.getTokens();
        String sessionKey = session.getSessionKey();

        return client
                .d(PushTokenService.PushTokenApi.class)
                .registerPushToken(new TokenRegistry(
                        tokenList,
                        sessionKey,
                        forceSync
                )).
                E(ce.a_2.c())
                .w(md.a_2.c())
                .y()
                .c(
                    new ae.a_2<PushTokenBase>() {
                        @Override
                        public void a(Throwable throwable) {
                            // The original throwable is kept as the cause of the wrapped
                            // exception.
                            callback.onError(new Exception(throwable));
                        }

                        @Override
                        public void d() { }

                        @Override
                        public void c(PushTokenBase pushToken) {
                            dispatchResult(pushToken, callback);
                        }
                    }
                );
    }
}
