/*
 * Finishes the plain incremental load once the store write ends: on success it saves the timestamp
 * carried in the response and passes the parsed list to the handler's callback, and on failure it
 * wraps the throwable for the handler's error listener.
 */
package app.repository;

import app.dao.ConversationDao;
import app.sync.SyncCallback;
import java.util.List;
import org.json.JSONObject;

class SaveCallback implements SyncCallback {
    final ConversationResponseHandler handler;
    final JSONObject response;
    final List data;

    SaveCallback(ConversationResponseHandler conversationResponseHandler, JSONObject response, List data) {
        this.handler = conversationResponseHandler;
        this.response = response;
        this.data = data;
    }

    @Override
    public void onSuccess() {
        handler.repository.saveUpdateDate(handler.user, ConversationDao.getTimestamp(response));
        // data is only the newly parsed conversations, not the joined list used for the id checks.
        handler.callback.onResponse(data);
    }

    @Override
    public void onError(Throwable t) {
        handler.errorListener.onFailure(new Exception(t));
    }
}
