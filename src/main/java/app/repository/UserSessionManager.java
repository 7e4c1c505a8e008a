/*
 * Handles the signed-in user's account requests over Volley and tears down the local session on
 * logoff. Each request builds a JSON body with UserJson and posts it to a fixed endpoint, or a
 * host-derived one for the new-password request. It then reports a parsed string or the error
 * through the given listeners. Logoff fires its request without waiting for the answer and cancels
 * other pending account requests. It then waits for the session store to sync, removes the user
 * and their cached conversations, messages, requests, documents and feed entries, and only then
 * signals success.
 */
package app.repository;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.UserProfileView;
import callbacks.ErrorListener;
import app.chat.repository.ConversationRepository;
import app.chat.repository.DocumentRepository;
import app.chat.repository.FeedEntryRepository;
import app.chat.repository.MessageRepository;
import app.chat.repository.RequestRealmRepository;
import app.dao.BaseDao;
import app.dao.LoginParser;
import app.error.AppException;
import app.json.UserJson;
import network.ApiRequest;
import app.request.AppComponents;
import app.request.RequestManager;
import app.sync.SyncCallback;
import util.StringUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Manages the active session and the user's account requests.
 */
public class UserSessionManager extends BaseRepository implements UserProfileView {

    private Context context;
    private final RequestManager requestQueue;
    private final AppComponents sessionStore;
    private final Retrofit apiProvider;

    /**
     * Retrofit is passed in, while the store and the queue are fetched here with
     * getInstance(context).
     */
    public UserSessionManager(Retrofit apiProvider, Context context) {

        this.apiProvider = apiProvider;
        this.context = context;
        sessionStore = AppComponents.getInstance(context);
        requestQueue = RequestManager.getInstance(context);
    }

    @Override
    public User getUser() {

        return sessionStore.getUser();
    }

    @Override
    public void updateUserAvatar(final User user,
                                 final String base64,
                                 final Response.Listener<String> successCallback,
                                 final ErrorListener errorListener) {

        final JSONObject json;

        try {
            // The body comes from passwordChangeToJson with the user and the base64 value and is
            // posted to the redefinir-senha path. The success string is whatever
            // BaseDao.getSuccessStatus extracts.
            json = UserJson.passwordChangeToJson(user, base64);
        } catch (JSONException e) {
            errorListener.onFailure(e);
            return;
        }

        final String resourceUri = "https://server.example/api/usuario/redefinir-senha/v1";
        // Tag used to queue this request; clearUser does not cancel it.
        final String cacheKey = "/api/usuario/redefinir-senha/v1";

        final ApiRequest request = new ApiRequest(Request.Method.POST, resourceUri, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            successCallback.onResponse(BaseDao.getSuccessStatus(response));
                        } catch (JSONException | AppException e) {
                            errorListener.onFailure(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                });

        requestQueue.add(request, cacheKey);
    }

    /**
     * Sends the logoff request to the backend and removes the user's local data.
     *
     * @param user            The logged in user.
     * @param successCallback Will be called once the local data is removed.
     * @param errorListener   Will be called when some error occurs.
     */
    @Override
    public void updateUserSettings(final User user,
                                   final Response.Listener<String> successCallback,
                                   final ErrorListener errorListener) {

        JSONObject json = null;

        try {
            json = UserJson.tokenToJson(user);
        } catch (Exception e) {
            errorListener.onFailure(e);
            return;
        }

        final String resourceUri = "https://server.example/api/Logoff";

        final ApiRequest request = new ApiRequest(Request.Method.POST, resourceUri, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // noop.
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // noop, local cleanup has already started.
                    }
                }
        );

        // Pending login, password and external-registration requests are cancelled before the
        // logoff is queued. The logoff's own tag is not among them, so it is not cancelled here.
        clearUser();

        final String cacheKey = "REQUEST_LOGOFF";

        // Queued at IMMEDIATE priority. Both listeners ignore the result, so a failed logoff call
        // never holds up local cleanup.
        requestQueue.addWithListener(request, cacheKey, Request.Priority.IMMEDIATE);

        // From here on, errorListener is reached only if the second sync wait in
        // clearSessionAndNotify fails.
        waitForPendingSync(user, successCallback, errorListener);
    }

    @Override
    public void updateUserNotifications(final User user,
                                        final Response.Listener<String> successCallback,
                                        final ErrorListener errorListener) {
        final JSONObject json;

        try {
            // Posts the full user JSON to the external-registration path. Its tag is one that
            // clearUser cancels, so a logoff drops this request if it is still pending.
            json = UserJson.userToJson(user);
        } catch (JSONException e) {
            errorListener.onFailure(e);
            return;
        }

        final String resourceUri = "https://server.example/api/usuario/CadastrarUsuarioExterno";
        final String cacheKey = "/api/usuario/CadastrarUsuarioExterno";

        final ApiRequest request = new ApiRequest(Request.Method.POST, resourceUri, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Reports the message BaseDao.getSuccessMessage reads from the reply;
                            // parse or app errors go to errorListener instead.
                            successCallback.onResponse(BaseDao.getSuccessMessage(response));
                        } catch (JSONException | AppException e) {
                            errorListener.onFailure(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                });

        requestQueue.add(request, cacheKey);
    }

    @Override
    public void clearUser() {
        // Cancels exactly these three tags; REQUEST_LOGOFF and the redefinir-senha tag are left
        // running.
        requestQueue.cancel("REQUEST_LOGIN");
        requestQueue.cancel("REQUEST_PASSWORD");
        requestQueue.cancel("/api/usuario/CadastrarUsuarioExterno");
    }

    /**
     * The outcome of waitForSync is ignored; cleanup runs whether it succeeds or fails.
     */
    private void waitForPendingSync(final User user,
                                    final Response.Listener<String> successCallback,
                                    final ErrorListener errorListener) {
        sessionStore.waitForSync(new SyncCallback() {
            @Override
            public void onSuccess() {
                clearSessionAndNotify(user, successCallback, errorListener);
            }

            @Override
            public void onError(Throwable throwable) {
                clearSessionAndNotify(user, successCallback, errorListener);
            }
        });
    }

    private void clearSessionAndNotify(User user,
                                       Response.Listener<String> successCallback,
                                       ErrorListener errorListener) {
        // User data is removed first. If the store still has pending work (a count above 0),
        // success waits for one more sync; with none pending it fires at once with an empty
        // string.
        clearUserData(user);

        if (sessionStore.getPendingCount() > 0) {
            sessionStore.waitForSync(new SyncCallback() {
                @Override
                public void onSuccess() {
                    successCallback.onResponse("");
                }

                @Override
                public void onError(Throwable throwable) {
                    // This is the only failure path of the logoff flow once the request is queued,
                    // and the data is already deleted when it fires.
                    errorListener.onFailure(new Exception(throwable));
                }
            });
        } else {
            successCallback.onResponse("");
        }
    }

    private void clearUserData(User user) {
        sessionStore.removeUser(user);
        // Each per-user delete is started with a null callback, so its completion or failure is
        // not observed before success is reported.
        new ConversationRepository().deleteForUser(user, null);
        new MessageRepository().deleteForUser(user, null);
        new RequestRealmRepository().deleteForUser(user, null);
        new DocumentRepository().deleteForUser(user, null);
        new FeedEntryRepository().deleteForUser(user, null);
    }

    @Override
    public void changeUserPassword(final String host,
                                   final String login,
                                   final Response.Listener<String> successCallback,
                                   final ErrorListener errorListener) {
        JSONObject jsonObject = null;

        try {
            jsonObject = UserJson.loginRequestToJson(login);
        } catch (JSONException e) {
            errorListener.onFailure(e);
            return;
        }

        String serverURL;

        if (StringUtils.isEmpty(host)) {
            serverURL = "https://server.example";
        } else {
            serverURL = "https://" + host;
        }

        String urlMail = serverURL + "/api/AcessoMovel/SolicitarNovaSenha";

        ApiRequest jsonRequest = new ApiRequest(Request.Method.POST, urlMail, host, null, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The string from LoginParser.parseErrorMessage is passed to the
                            // success listener; only an exception while parsing goes to
                            // errorListener.
                            String result = LoginParser.parseErrorMessage(response);
                            successCallback.onResponse(result);
                        } catch (Exception e) {
                            errorListener.onFailure(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                });

        // release() runs before queuing, and the REQUEST_PASSWORD tag lets clearUser cancel this
        // request during logoff.
        release();

        requestQueue.addWithListener(jsonRequest, "REQUEST_PASSWORD",
                Request.Priority.IMMEDIATE);
    }
}
