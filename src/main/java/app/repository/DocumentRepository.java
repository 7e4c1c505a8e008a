/*
 * Reads and sends the user's answer to a feed item over POST, using the invitation routes when the
 * item is an Event and the message routes otherwise. Each public call builds a JSON body from the
 * user's token and the item id, then passes it to send, which queues it under one shared tag.
 * After a read, the server's answer is stored through session.saveAnswer. After a send, the item's
 * own answer goes to pendencies.updateActivity. Once release runs, queued requests under the tag
 * are cancelled.
 */
package app.repository;

import api.client.ActivityService;
import api.client.DocumentService;
import app.dao.AnswerDao;
import app.http.PresenterContract;
import app.json.EventJson;
import app.json.FeedJson;
import app.request.AppComponents;
import app.request.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import callbacks.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import feed.answer.FeedItem;
import network.ApiRequest;

import org.json.JSONObject;

/**
 * The user's answer (S, N, T, EC) to a message or an invitation, through Volley: uploadFile
 * reads the answer the server has, uploadImage sends a new one. Both keep it in the session
 * (AppComponents.getSavedAnswer) and report the server's answer text.
 */
public class DocumentRepository implements DocumentService {

    /**
     * Reads and sends share this tag, so cancelling it drops every request this repository queued.
     */
    private static final String REQUEST_TAG = "REQUEST_ANSWER";

    private final AppComponents session;
    private final RequestManager requestManager;
    private final ActivityService pendencies;

    public DocumentRepository(AppComponents session, RequestManager requestManager, ActivityService pendencies) {
        this.session = session;
        this.requestManager = requestManager;
        this.pendencies = pendencies;
    }

    @Override
    public void uploadFile(final User user, final FeedItem attached,
                           final PresenterContract.SuccessCallback<String> callback,
                           final ErrorListener error) {
        JSONObject json;
        String path;
        // If the body cannot be built, the error listener hears it and no request is sent.
        try {
            if (attached instanceof Event) {
                // The invitation body takes the id as text, while the message body takes the raw
                // id.
                json = EventJson.eventRef(user.getToken(), String.valueOf(attached.getId()));
                path = "/api/Agenda/RecuperarRespostaConvite";
            } else {
                json = FeedJson.messageRefJson(user.getToken(), attached.getId());
                path = "/api/mensagem/recuperar-resposta";
            }
        } catch (Exception e) {
            error.onFailure(e);
            return;
        }

        send(path, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Exceptions from parsing or storing go to the error listener rather than out of
                // the Volley listener, and the callback runs only after the answer is stored.
                try {
                    String answer = AnswerDao.getAnswer(response);
                    session.saveAnswer(user, attached, answer);
                    callback.onSuccess(answer);
                } catch (Exception e) {
                    error.onFailure(e);
                }
            }
        }, error);
    }

    /**
     * The item carries the answer to send (FeedItem.getAnswer). Once sent it is no longer a
     * pendency.
     */
    @Override
    public void uploadImage(final User user, final FeedItem attached,
                            final PresenterContract.SuccessCallback<String> callback,
                            final ErrorListener error) {
        JSONObject json;
        String path;
        try {
            if (attached instanceof Event) {
                // The answer sent is the one already set on the item before this call.
                json = EventJson.eventResponseJson(user.getToken(), String.valueOf(attached.getId()), attached.getAnswer());
                path = "/api/Agenda/ResponderConvite";
            } else {
                json = FeedJson.messageAnswerJson(user.getToken(), attached.getId(), attached.getAnswer());
                path = "/api/mensagem/responder";
            }
        } catch (Exception e) {
            error.onFailure(e);
            return;
        }

        send(path, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The callback gets the answer text the server returns, while the pendency update
                // below uses the item's own answer.
                try {
                    String answer = AnswerDao.getAnswer(response);
                    pendencies.updateActivity(user, attached, attached.getAnswer());
                    callback.onSuccess(answer);
                } catch (Exception e) {
                    error.onFailure(e);
                }
            }
        }, error);
    }

    @Override
    public void release() {
        // Cancelling first means no queued answer request can call back into a caller that has
        // gone.
        requestManager.cancel(REQUEST_TAG);
        pendencies.release();
    }

    private void send(String path, JSONObject json, Response.Listener<JSONObject> listener, final ErrorListener error) {
        // The URL is the fixed host followed by the route path, for example the host plus
        // "/api/mensagem/responder" for a message answer.
        ApiRequest request = new ApiRequest(Request.Method.POST, "https://server.example" + path, json,
                listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                error.onFailure(volleyError);
            }
        });
        // Queued under REQUEST_TAG so release can cancel it.
        requestManager.add(request, REQUEST_TAG);
    }
}
