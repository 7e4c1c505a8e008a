/*
 * Handles the reply to the incremental conversation request. It parses the new conversations,
 * joins them with every record the store already holds, and asks ConversationDao for two id sets:
 * ids the reply permits that the joined list lacks, and ids that are no longer permitted. If
 * either set is returned, it removes the latter ids from the store and issues a filtered
 * re-request through the repository. Otherwise it writes the parsed data and leaves reporting to
 * SaveCallback.
 */
package app.repository;

import android.util.Log;

import app.dao.ConversationDao;
import app.data.realm.LocalAccount;
import app.error.AppException;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.ErrorListener;
import com.android.volley.Response;
import io.realm.OrderedRealmCollection;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ConversationResponseHandler implements Response.Listener<JSONObject> {
    final ConversationRepository repository;
    final User user;
    /**
     * Kept as a raw type; it is handed on to the re-request or, through SaveCallback, receives a
     * list of LocalAccount.
     */
    final Response.Listener callback;
    final ErrorListener errorListener;
    final String userKey;

    ConversationResponseHandler(ConversationRepository conversationRepository, User user, Response.Listener<List<LocalAccount>> callback, ErrorListener errorListener, String userKey) {
        this.repository = conversationRepository;
        this.user = user;
        this.callback = callback;
        this.errorListener = errorListener;
        this.userKey = userKey;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Log.d(ConversationRepository.class.getName(), response.toString());
            List<LocalAccount> data = ConversationDao.parseConversations(response);
            OrderedRealmCollection<LocalAccount> allData = repository.store.findAll();
            // calData holds the parsed rows first, then every stored row; it feeds only the two id
            // checks below.
            List<LocalAccount> calData = new ArrayList<>();
            calData.addAll(data);
            calData.addAll(allData);

            Integer[] idList = null;
            Integer[] idPermitted = null;
            // Any exception in the id checks is dropped and leaves both arrays null, which sends
            // the flow to the plain insert branch instead of failing the load.
            try {
                idPermitted = ConversationDao.getPermittedIdsMissing(response, calData);
                idList = ConversationDao.getIdsNotPermitted(response, calData);
            } catch (Exception ignored) {
            }

            // Permissions changed: drop the stored ids and request the conversations again
            if (idList != null || idPermitted != null) {
                // This branch runs when either array is non-null, so idList can be null here when
                // only the permitted check returned ids.
                repository.store.removeIds(idList);
                // Only the freshly parsed data is passed as the seed list; the re-request's reply
                // is appended to it before the store write, and callback receives that combined
                // list.
                repository.sendConversationRequest(user, callback, errorListener, data, idPermitted);
            } else {
                repository.store.insertAll(data, userKey, new SaveCallback(this, response, data));
            }
        } catch(JSONException | ParseException e1){
            errorListener.onFailure(e1);

        } catch(OutOfMemoryError e2){
            // An OutOfMemoryError is wrapped in an Exception before it is passed to errorListener.
            errorListener.onFailure(new Exception(e2));
        } catch(AppException e3){

            errorListener.onFailure(e3);
        }
    }

}
