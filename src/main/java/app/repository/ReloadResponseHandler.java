/*
 * Handles the reply to the id-filtered conversation request sent by sendConversationRequest. It
 * parses the conversations, appends them to the seed list it was given and writes that whole list
 * to the repository's store; ReloadSaveCallback then saves the timestamp and passes the same list
 * to callback.
 */
package app.repository;

import android.util.Log;

import app.dao.ConversationDao;
import app.data.realm.LocalAccount;
import app.error.AppException;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.ErrorListener;
import com.android.volley.Response;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReloadResponseHandler implements Response.Listener<JSONObject> {
    final ConversationRepository repository;
    /**
     * Raw list that onResponse changes in place; the same object is written to the store and later
     * handed to callback.
     */
    final List allData;
    final String userKey;
    final User user;
    final Response.Listener callback;
    final ErrorListener errorListener;

    ReloadResponseHandler(ConversationRepository conversationRepository, List allData, String userKey, User user, Response.Listener<List<LocalAccount>> callback, ErrorListener errorListener) {
        this.repository = conversationRepository;
        this.allData = allData;
        this.userKey = userKey;
        this.user = user;
        this.callback = callback;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Log.d(ConversationRepository.class.getName(), response.toString());
            List<LocalAccount> data = ConversationDao.parseConversations(response);
            // Changes the caller's list: ConversationResponseHandler passes its freshly parsed
            // data, so that list gains the reloaded rows.
            allData.addAll(data);
            repository.store.insertAll(allData, userKey, new ReloadSaveCallback(this, response));

        } catch(JSONException | ParseException e1){
            errorListener.onFailure(e1);

        } catch(OutOfMemoryError e2){
            errorListener.onFailure(new Exception(e2));
        } catch(AppException e3){

            errorListener.onFailure(e3);
        }
    }
}
