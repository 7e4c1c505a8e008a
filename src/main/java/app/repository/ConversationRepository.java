/*
 * Fetches the user's conversation list from one server endpoint over Volley and passes the parsed
 * result to callers. loadEntries sends the request with the stored last-update timestamp and
 * routes the reply to ConversationResponseHandler. That handler may call sendConversationRequest,
 * whose reply goes to ReloadResponseHandler. Both handlers write through the shared store field
 * and, once the write succeeds, save the response timestamp with saveUpdateDate, so the next
 * loadEntries sends that newer date. All requests are queued under one tag, which release cancels.
 */
package app.repository;

import android.content.Context;

import api.client.EntryLoaderService;
import app.data.realm.LocalAccount;
import network.ApiRequest;
import app.json.RequestJson;
import app.request.AppComponents;
import app.request.RequestManager;
import app.sync.IdListStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;
import app.http.PresenterContract;
import com.android.volley.VolleyError;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import prefs.PrefKeys;

public class ConversationRepository extends BaseRepository implements EntryLoaderService {

    private Context context;
    private AppComponents storage;
    /**
     * Package-visible so the response handlers can read, remove and insert local conversation
     * records through it; each repository creates its own store.
     */
    IdListStore store;

    public ConversationRepository(Context context) {
        this.context = context;
        // Per-user preference storage, used here only by loadUpdateDate and saveUpdateDate.
        storage = AppComponents.getInstance(context);
        store = new app.chat.repository.ConversationRepository();
    }

    /**
     * Re-requests conversations, sending the ids in i under "permitidas". ReloadResponseHandler
     * appends the parsed reply to allData, writes that combined list to the store, then passes it
     * to callback. If building the JSON throws, errorListener gets the exception and no request is
     * queued.
     */
    final void sendConversationRequest(User user, final Response.Listener<List<LocalAccount>> callback, final ErrorListener errorListener, final List<LocalAccount> allData, Integer[] i){
        JSONObject json = null;

        try {
            json = RequestJson.withToken(user.getToken());
            // With i null the value is null, and org.json removes the key on a null put, so the
            // body then carries no "permitidas" entry at all.
            json.put("permitidas", i != null ? new JSONArray(Arrays.asList(i)) : null);
        } catch (Exception e) {
            errorListener.onFailure(e);
            return;
        }
        // Read now and passed to the store's insertAll when the reply arrives.
        final String userInternalKey = user.getUserInternalKey();
        ApiRequest request = new ApiRequest(Request.Method.POST, "https://server.example/api/conversa/recuperar-conversas/v1", json,
                new ReloadResponseHandler(this, allData, userInternalKey, user, callback, errorListener),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                });

        // The path string doubles as the tag that release cancels; loadEntries uses the same tag,
        // so release drops either kind of pending request.
        RequestManager.getInstance(context).add(request, "/api/conversa/recuperar-conversas/v1");

    }

    /**
     * Reads the timestamp saved by saveUpdateDate from a preference file named per user;
     * loadEntries sends it as read.
     */
    public String loadUpdateDate(User user){
        String userPrefsName = storage.getUserPrefsName(PrefKeys.CONVERSATION_DATA_PREFS_NAME, user);
        return storage.getString(userPrefsName, PrefKeys.CONVERSATION_LAST_UPDATE_KEY);
    }

    /**
     * Called by SaveCallback and ReloadSaveCallback only after the store write succeeds, so a
     * failed write keeps the old date and the next load asks again from it.
     */
    public void saveUpdateDate(User user, String date){
        String userPrefsName = storage.getUserPrefsName(PrefKeys.CONVERSATION_DATA_PREFS_NAME, user);
        storage.putString(userPrefsName, PrefKeys.CONVERSATION_LAST_UPDATE_KEY, date);
    }

    @Override
    public void release() {
        RequestManager.getInstance(context).cancel("/api/conversa/recuperar-conversas/v1");
    }

    @Override
    public void loadEntries(User user, final PresenterContract.SuccessCallback<List<LocalAccount>> callback, final ErrorListener errorListener) {
        JSONObject json = null;

        try {
            String dateTime = loadUpdateDate(user);
            json = RequestJson.withTimestamp(user.getToken(), dateTime);
        } catch (Exception e) {
            errorListener.onFailure(e);
            return;
        }
        final String userInternalKey = user.getUserInternalKey();
        ApiRequest request = new ApiRequest(Request.Method.POST, "https://server.example/api/conversa/recuperar-conversas/v1", json,
                new ConversationResponseHandler(this, user, callback, errorListener, userInternalKey),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onFailure(error);
                    }
                });

        RequestManager.getInstance(context).add(request, "/api/conversa/recuperar-conversas/v1");
    }
}
