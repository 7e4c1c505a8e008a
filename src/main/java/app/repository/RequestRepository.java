/*
 * Fetches the user's classes through Retrofit, either as a Single for the caller to compose
 * (buildRequest) or through a Callback (fetchUserClasses). The request runs on the IO scheduler
 * and results are observed on the Android main thread.
 */
package app.repository;

import api.client.UserClassesApi;
import callbacks.Callback;
import requests.MessageTypeRequest;
import requests.TeamsResponse;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import io.reactivex.Single;

public class RequestRepository extends BaseRepository implements UserClassesApi {
    private Retrofit serviceFactory;

    public RequestRepository(Retrofit serviceFactory2) {
        this.serviceFactory = serviceFactory2;
    }

    /**
     * Nothing runs until the returned Single is subscribed, and each subscription issues its own
     * request.
     */
    public Single<TeamsResponse> buildRequest(MessageTypeRequest request) {
        return this.serviceFactory.create(UserClassesApi.UserClassesService.class).requestUserClasses(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Disposable fetchUserClasses(MessageTypeRequest request, final Callback<TeamsResponse> callback) {
        // Not added to getSubscriptions(), so release() leaves it running; the caller has to
        // dispose the returned Disposable.
        return buildRequest(request).toObservable().subscribeWith(new DisposableObserver<TeamsResponse>() {
            @Override
            public void onError(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(TeamsResponse response) {
                dispatchResult(response, callback);
            }
        });
    }
}
