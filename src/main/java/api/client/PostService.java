/*
 * Declares news posting: publishing a NewsToPostRequest, checking whether posting is allowed, and
 * fetching sent news. The nested PostApi covers the two HTTP calls.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;

import app.chat.model.ConversationSummary;
import message.model.FeedResponse;
import models.ApiResponse;
import callbacks.Callback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PostService extends BaseApi {
    void publishNews(NewsToPostRequest request, Callback<ApiResponse> callback);

    Boolean canPost();

    void fetchSentNews(ConversationSummary request, Callback<FeedResponse> callback);

    @Override
    void release();

    interface PostApi {
        /**
         * Connect, read and write timeout headers are all set to 60 here, the largest value among
         * these endpoints.
         */
        @POST("/api/mensagem/enviar/v1")
        @Headers({"HEADER_CONNECT_TIMEOUT: 60", "HEADER_READ_TIMEOUT: 60", "HEADER_WRITE_TIMEOUT: 60"})
        Single<ApiResponse> publishNews(@Body NewsToPostRequest request);

        @POST("/api/mensagem/recuperar-enviadas")
        Single<FeedResponse> fetchSentNews(@Body ConversationSummary request);
    }
}
