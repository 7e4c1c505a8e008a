/*
 * Publishes news posts and fetches sent news through Retrofit, tracking each subscription for
 * release(). publishNews also records in the preferences whether its last attempt got a response.
 * canPost reads that same flag back, so it reflects the outcome of the most recent publishNews.
 */
package app.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.net.SocketTimeoutException;

import api.client.PostService;
import app.error.AppException;
import app.request.AppComponents;
import callbacks.Callback;
import models.ApiResponse;
import message.model.FeedResponse;
import app.chat.model.ConversationSummary;
import prefs.PrefKeys;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;

public class NewsPostRepository extends BaseRepository implements PostService {
    private AppComponents preferences;
    private Retrofit serviceFactory;

    public NewsPostRepository(Retrofit serviceFactory2, AppComponents preferences2) {
        this.serviceFactory = serviceFactory2;
        this.preferences = preferences2;
    }

    /**
     * Reads the flag written by saveNewsPostedFlag, under the same preference name and key.
     */
    @Override
    public Boolean canPost() {
        return this.preferences.getBoolean(PrefKeys.SEND_MESSAGES_KEY, PrefKeys.IS_MESSAGE_SEND_KEY);
    }

    @Override
    public void publishNews(NewsToPostRequest jsonObject, final Callback<ApiResponse> callback) {
        Disposable observable =  this.serviceFactory.create(PostService.PostApi.class).publishNews(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<ApiResponse>() {
            @Override
            public void onError(Throwable ex) {
                // The flag is reset before the error is reported, so canPost returns false after
                // any failed attempt.
                saveNewsPostedFlag(Boolean.valueOf(false));
                // A socket timeout becomes an AppException with status "408", an empty message and
                // the timeout string resource; other failures are wrapped unchanged.
                if (ex instanceof SocketTimeoutException) {
                    callback.onError(new AppException("408", "", R.string.timeout_exceeded));
                } else {
                    callback.onError(new Exception(ex));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(ApiResponse response) {
                // Set as soon as any response arrives, even one that dispatchResult then reports
                // as an error.
                saveNewsPostedFlag(Boolean.valueOf(true));
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().add(observable);
    }

    public void saveNewsPostedFlag(Boolean messageWasSend) {
        this.preferences.putBoolean(PrefKeys.SEND_MESSAGES_KEY, PrefKeys.IS_MESSAGE_SEND_KEY, messageWasSend);
    }

    /**
     * Unlike publishNews, this leaves the posted flag alone and wraps every failure the same way.
     */
    @Override
    public void fetchSentNews(ConversationSummary jsonObject, final Callback<FeedResponse> callback) {
        Disposable observable = this.serviceFactory.create(PostService.PostApi.class).fetchSentNews(jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<FeedResponse>() {
            @Override
            public void onError(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(FeedResponse response) {
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().add(observable);
    }
}
