/*
 * Declares folder and document retrieval: counters for a user's session, a folder fetch and a
 * document fetch, each reported through a callback. The nested FolderApi posts the matching
 * request object as the body of each call.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.auth.SessionData;
import app.auth.AuthSession;
import models.TokenHolder;
import models.DocumentResponse;
import models.ActionRequest;
import models.DetailsResponse;
import callbacks.Callback;
import callbacks.DataCallback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FolderService extends BaseApi {
    /**
     * Takes a User alongside SessionData, but FolderApi.fetchFolderCounts posts only the
     * SessionData.
     */
    void fetchFolderCounts(User user, SessionData request, Callback<AuthSession> callback);

    void fetchDocument(TokenHolder token, Callback<DocumentResponse> callback);

    /**
     * The DataCallback is typed on DetailsResponse, the response, and ActionRequest, the same body
     * that FolderApi.fetchFolder posts.
     */
    void fetchFolder(ActionRequest request, DataCallback<DetailsResponse, ActionRequest> callback);

    interface FolderApi {
        @POST("/api/conteudo/pasta/contadores/v1")
        Single<AuthSession> fetchFolderCounts(@Body SessionData request);

        @POST("/api/conteudo/pasta/recuperar/v1")
        Single<DetailsResponse> fetchFolder(@Body ActionRequest request);

        @POST("/api/conteudo/documento/recuperar/v1")
        Single<DocumentResponse> fetchDocument(@Body TokenHolder request);
    }
}
