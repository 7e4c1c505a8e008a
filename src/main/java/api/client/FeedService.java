/*
 * Declares the news feed. It covers creating an entry, refreshing, marking an entry read, and
 * Disposable-returning fetches, search and interaction sends that deliver through a Callback. The
 * nested FeedApi posts JSON bodies for search, latest news and interactions.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import app.models.InteractionsResponse;
import callbacks.Callback;
import message.model.MessageSearch;
import message.model.MessageListResponse;
import message.model.StudentMessageRequest;
import message.model.FeedResponse;
import models.ApiResponse;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FeedService extends BaseApi {

    /**
     * Both returns a FeedEntry directly and takes a Callback for a FeedResponse.
     */
    FeedEntry createFeedEntry(User user, Event indications, Callback<FeedResponse> callback);

    void refreshFeed(User user);

    void markFeedEntryRead(FeedEntry feedEntry);

    /**
     * Takes the same StudentMessageRequest type that FeedApi.fetchLatestNews posts.
     */
    Disposable fetchNewsList(User user, StudentMessageRequest request, Callback<FeedResponse> callback);

    Disposable fetchNewsPage(User user, Integer message, Boolean typicalProblems, Callback<FeedResponse> callback);

    Disposable fetchLatestNews(User user, Integer messages, Callback<FeedResponse> callback);

    Disposable searchFeed(User user, MessageSearch filter, Callback<MessageListResponse> callback);

    Disposable sendInteraction(InteractionsResponse response, Callback<ApiResponse> callback);

    interface FeedApi {
        /**
         * This is the only FeedApi call with custom headers. It sets HEADER_USE_CUSTOM_URL plus
         * connect, read and write timeouts of 5, far below the 60 used by PostApi.publishNews.
         */
        @POST("/api/v1/feed/pesquisa")
        @Headers({
            "HEADER_USE_CUSTOM_URL:true",
            "HEADER_CONNECT_TIMEOUT: 5",
            "HEADER_READ_TIMEOUT: 5",
            "HEADER_WRITE_TIMEOUT: 5"
        })
        Single<MessageListResponse> searchFeed(@Body MessageSearch request);

        @POST("/api/mensagem/ultimas-noticias/v5")
        Single<FeedResponse> fetchLatestNews(@Body StudentMessageRequest request);

        @POST("/api/comunicacao/interacao-mensagem/v1")
        Single<ApiResponse> sendInteraction(@Body InteractionsResponse request);
    }
}
