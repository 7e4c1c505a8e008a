/*
 * Registers the session's push tokens with the server through Retrofit. Each call reads the tokens
 * and session key from AppComponents, sends them with the forceSync flag as a TokenRegistry, runs
 * the request on the IO scheduler and delivers results on the Android main thread. Emitted values
 * go to BaseRepository's dispatchResult and errors go to the callback. The returned Disposable
 * lets the caller cancel the request.
 */
package app.repository;

import java.util.List;

import api.client.PushTokenService;
import app.push.PushTokenBase;
import app.push.TokenRegistry;
import app.request.AppComponents;
import callbacks.Callback;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;

public class ItemsRepository extends BaseRepository implements PushTokenService {

    private final AppComponents session;
    private final Retrofit client;

    public ItemsRepository(
            AppComponents session,
            Retrofit client
    ) {
        this.session = session;
        this.client = client;
    }

    @Override
    public Disposable registerPushToken(
            Boolean forceSync,
            final Callback<PushTokenBase> callback
    ) {
        // Tokens and key are read when the method is called, so later changes in the session do
        // not affect this request.
        List tokenList = session.getTokens();
        String sessionKey = session.getSessionKey();

        // subscribeOn keeps the network call off the main thread, and observeOn makes the callback
        // methods run on the main thread.
        return client
                .create(PushTokenService.PushTokenApi.class)
                .registerPushToken(new TokenRegistry(
                        tokenList,
                        sessionKey,
                        forceSync
                )).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(
                    new DisposableObserver<PushTokenBase>() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The original Throwable becomes the cause of a new Exception, so the
                            // callback always receives an Exception type.
                            callback.onError(new Exception(throwable));
                        }

                        @Override
                        public void onComplete() { }

                        @Override
                        public void onNext(PushTokenBase pushToken) {
                            // onNext is the only success path; onComplete does nothing, so a
                            // stream that completes without a value never reaches the callback.
                            dispatchResult(pushToken, callback);
                        }
                    }
                );
    }
}
