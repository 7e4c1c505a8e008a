/*
 * Declares the support-request workflow: fetching channels, standard replies, comments and
 * requests, posting comments, and creating and updating requests. It also builds a request key
 * from an access token and user id. Most caller-facing methods take app models such as User,
 * ChildRecord, CommentEntity and Attachment. The nested SolicitationApi posts dedicated request
 * types, so implementations translate between the two sides.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;

import model.comment.CommentEntity;
import app.realm.ChildRecord;
import callbacks.Callback;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import api.request.ChannelRequest;
import api.request.DefaultAnswersResponse;
import api.request.IdRequest;
import api.request.RequestsListResponse;
import api.request.ChannelIdRequest;
import api.request.ChannelsResponse;
import api.request.CommentsResponse;
import api.request.MessageRequest;
import api.request.ReplyTemplateRequest;
import api.request.StatusUpdateRequest;
import api.request.MessageIdsRequest;
import api.request.TimestampedRequestId;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Methods returning Disposable give the caller a value besides the callback. The void ones report only
 * through the callback.
 */
public interface SolicitationService extends BaseApi {

    /**
     * fetchChannels, fetchStandardReplies and fetchRequestDetails take body types that
     * SolicitationApi posts directly. fetchComments, fetchRequestById and fetchRequests take a
     * User and other values instead.
     */
    Disposable fetchChannels(ChannelIdRequest infoUsuarioRequest, Callback<ChannelsResponse> callback);

    Disposable fetchComments(User user, ChildRecord requestModel, Callback<CommentsResponse> callback);

    Disposable fetchStandardReplies(ChannelRequest request, Callback<DefaultAnswersResponse> callback);

    /**
     * fetchRequestById and fetchRequestDetails both yield RequestsListResponse, the type
     * SolicitationApi.fetchRequest returns for a single IdRequest.
     */
    Disposable fetchRequestById(User user, String id, Callback<RequestsListResponse> callback);

    Disposable fetchRequestDetails(IdRequest configuracaoRequest, String id, Callback<RequestsListResponse> callback);

    /**
     * messages is a boxed Integer; FeedService.fetchLatestNews takes a parameter with the same
     * name and type.
     */
    Disposable fetchRequests(User user, Integer messages, Callback<RequestsListResponse> callback);

    void postComment(User user, Attachment comment, CommentEntity requestItem, Callback<CommentsResponse> callback);

    void createRequest(User user, ChildRecord selectedChild, CommentEntity replyModel, Attachment topic, String subtopic, Callback<RequestsListResponse> callback);

    /**
     * updateRequest ends in a RequestsListResponse, like createRequest and
     * SolicitationApi.changeStatus.
     */
    void updateRequest(User user, Attachment replyModel, ChildRecord requestModel, Callback<RequestsListResponse> callback);

    /**
     * Apart from release, this is the only method here that neither reports through a Callback nor
     * returns a Disposable; the key comes back directly.
     */
    String buildRequestKey(String accessToken, int userId);

    @Override void release();

    interface SolicitationApi {
        @POST("/api/atendimento/canais/recuperar-canais/v1")
        Single<ChannelsResponse> fetchChannels(@Body ChannelIdRequest body);

        @POST("/api/atendimento/solicitacao/recuperar-respostas-padroes/v1")
        Single<DefaultAnswersResponse> fetchStandardReplies(@Body ChannelRequest request);

        /**
         * Posts a single IdRequest, yet returns RequestsListResponse, the same type fetchRequests
         * returns.
         */
        @POST("/api/atendimento/solicitacao/recuperar-solicitacao/v1")
        Single<RequestsListResponse> fetchRequest(@Body IdRequest body);

        @POST("/api/atendimento/solicitacao/recuperar-solicitacoes/v1")
        Single<RequestsListResponse> fetchRequests(@Body MessageIdsRequest body);

        /**
         * The body is TimestampedRequestId, while the service-level fetchComments takes a User and
         * a ChildRecord.
         */
        @POST("/api/atendimento/solicitacao/recuperar-comentarios/v1")
        Single<CommentsResponse> fetchComments(@Body TimestampedRequestId body);

        @POST("/api/atendimento/solicitacao/alterar-status/v1")
        Single<RequestsListResponse> changeStatus(@Body StatusUpdateRequest body);

        /**
         * The User, Attachment and CommentEntity that postComment takes all arrive here in one
         * ReplyTemplateRequest body.
         */
        @POST("/api/atendimento/solicitacao/comentar/v1")
        Single<CommentsResponse> postComment(@Body ReplyTemplateRequest request);

        /**
         * createRequest's separate arguments (child, reply, topic, subtopic) are all carried in
         * one MessageRequest on the wire.
         */
        @POST("/api/atendimento/solicitacao/criar-solicitacao/v1")
        Single<RequestsListResponse> createRequest(@Body MessageRequest request);
    }
}
