package app.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.net.SocketTimeoutException;

import api.client.PostService;
import app.error.AppException;
import app.request.AppComponents;
import callbacks.Callback;
import model.ApiResponse;
import message.model.FeedResponse;
import app.chat.model.ConversationSummary;
import prefs.PrefKeys;

public class NewsPostRepository extends BaseRepository implements PostService {
    private AppComponents preferences;
    private zf.n_2 serviceFactory;

    public NewsPostRepository(zf.n_2 serviceFactory2, AppComponents preferences2) {
        this.serviceFactory = serviceFactory2;
        this.preferences = preferences2;
    }

    /**
     * Returns the flag saveNewsPostedFlag last wrote: true after the last publish returned a
     * response, false after it failed.
     */
    @Override
    public Boolean canPost() {
        return this.preferences.getBoolean(PrefKeys.SEND_MESSAGES_KEY, PrefKeys.IS_MESSAGE_SEND_KEY);
    }

    @Override
    public void publishNews(NewsToPostRequest jsonObject, final Callback<ApiResponse> callback) {
        nd.b_2 observable =  this.serviceFactory.d(PostService.PostApi.class).publishNews(jsonObject).E(ce.a_2.c()).w(md.a_2.c()).y().c(new ae.a_2<ApiResponse>() {
            @Override
            public void a(Throwable ex) {
                // Any failure clears the flag before the callback runs. A socket timeout becomes
                // an AppException with status "408" and the timeout message; everything else is
                // wrapped.
                saveNewsPostedFlag(Boolean.valueOf(false));
                if (ex instanceof SocketTimeoutException) {
                    callback.onError(new AppException("408", "", R.string.timeout_exceeded));
                } else {
                    callback.onError(new Exception(ex));
                }
            }

            @Override
            public void d() {
            }

            @Override
            public void c(ApiResponse response) {
                // Set before dispatchResult, so the flag is true even when the response itself
                // carries errors.
                saveNewsPostedFlag(Boolean.valueOf(true));
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().a(observable);
    }

    /**
     * Shares its file and key with canPost, which reads this value back.
     */
    public void saveNewsPostedFlag(Boolean messageWasSend) {
        this.preferences.putBoolean(PrefKeys.SEND_MESSAGES_KEY, PrefKeys.IS_MESSAGE_SEND_KEY, messageWasSend);
    }

    @Override
    public void fetchSentNews(ConversationSummary jsonObject, final Callback<FeedResponse> callback) {
        nd.b_2 observable = this.serviceFactory.d(PostService.PostApi.class).fetchSentNews(jsonObject).E(ce.a_2.c()).w(md.a_2.c()).y().c(new ae.a_2<FeedResponse>() {
            @Override
            public void a(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void d() {
            }

            @Override
            public void c(FeedResponse response) {
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().a(observable);
    }
}
