/*
 * Loads and sends chat messages through Volley POST requests, and stores the returned messages
 * locally before handing them to the caller. Both loadList and refreshList build a JSON body with
 * ChatJson and pass it to postMessageRequest. That method parses the reply with MessageDao, writes
 * the list through the shared store under the user's internal key, and only then calls the success
 * listener. Each request is queued with its API path as the tag, and release() cancels both paths
 * by those same tags.
 */
package app.repository;

import android.content.Context;

import api.client.ListingService;
import callbacks.ErrorListener;
import app.dao.MessageDao;
import app.data.realm.LocalSession;
import app.error.AppException;
import app.json.ChatJson;
import app.listing.ListRequest;
import network.ApiRequest;
import app.request.RequestManager;
import app.sync.BaseStore;
import app.sync.SyncCallback;

import com.android.volley.Request;
import com.android.volley.Response;
import app.http.PresenterContract;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageRepository extends BaseRepository
        implements ListingService {

    /**
     * Used only to reach the RequestManager instance when queuing and cancelling requests.
     */
    private Context context;
    /**
     * Receives every parsed message list before it is delivered; a failed insert turns into an
     * error instead of a result.
     */
    private BaseStore<LocalSession> store;

    public ChatMessageRepository(Context context, BaseStore<LocalSession> store) {
        this.context = context;
        this.store = store;
    }

    /**
     * The path is both the URL suffix and the queue tag, which is what lets release() cancel it.
     * The success callback fires only after the store confirms the insert.
     */
    private void postMessageRequest(final JSONObject json, final String path,
                                    final String userInternalKey,
                                    final Response.Listener<List<LocalSession>> successCallback,
                                    final ErrorListener errorListener) {
        final String url = "https://server.example" + path;

        final ApiRequest jsonRequest = new ApiRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final List<LocalSession> localSessions = MessageDao.parseMessages(response);

                            // Persisting first means the caller is only handed messages that were
                            // stored; store failures are wrapped in a new Exception.
                            store.insertAll(localSessions, userInternalKey, new SyncCallback() {
                                @Override
                                public void onSuccess() {
                                    successCallback.onResponse(localSessions);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    errorListener.onFailure(new Exception(throwable));
                                }
                            });
                        } catch (JSONException | ParseException | AppException e) {
                            // A JSON, parse or app error skips storing and reports the original
                            // exception unwrapped.
                            errorListener.onFailure(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                }
        );

        RequestManager.getInstance(context).add(jsonRequest, path);
    }

    @Override
    public void loadList(ListRequest listRequest,
                         PresenterContract.SuccessCallback<List<LocalSession>> successCallback,
                         ErrorListener errorListener) {

        try {
            // Any exception from building the query or reading the user key, including a
            // NullPointerException from a null user, ends in errorListener instead of propagating.
            final JSONObject json = ChatJson.conversationQuery(listRequest);

            postMessageRequest(json, "/api/conversa/recuperar-mensagens/v1",
                    listRequest.getUser().getUserInternalKey(), successCallback, errorListener);

        } catch (Exception e) {
            errorListener.onFailure(e);
        }
    }

    @Override
    public void release() {
        // Cancels by the exact tags passed to RequestManager.add in postMessageRequest, covering
        // both calls this class issues.
        RequestManager.getInstance(context).cancel("/api/conversa/recuperar-mensagens/v1");
        RequestManager.getInstance(context).cancel("/api/conversa/enviar-mensagem/v1");
    }

    @Override
    public void refreshList(ListRequest listRequest,
                            PresenterContract.SuccessCallback<List<LocalSession>> successCallback,
                            ErrorListener errorListener) {

        try {
            // Builds a send-message body rather than a fetch query, but the reply still goes
            // through the same parse, store and deliver path. Only JSONException is caught here,
            // unlike loadList.
            final JSONObject json = ChatJson.messageSend(listRequest);

            postMessageRequest(json, "/api/conversa/enviar-mensagem/v1",
                    listRequest.getUser().getUserInternalKey(), successCallback, errorListener);

        } catch (JSONException e) {
            errorListener.onFailure(e);
        }
    }
}
