/*
 * Finishes a reload once the store write ends: on success it records the response timestamp and
 * returns the handler's combined list, and on failure it wraps the throwable for the handler's
 * error listener.
 */
package app.repository;

import app.dao.ConversationDao;
import app.sync.SyncCallback;
import org.json.JSONObject;

class ReloadSaveCallback implements SyncCallback {
    final ReloadResponseHandler handler;
    final JSONObject response;

    ReloadSaveCallback(ReloadResponseHandler reloadResponseHandler, JSONObject response) {
        this.handler = reloadResponseHandler;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // The date is saved before callback runs, so code that callback starts already sees the
        // new update date.
        handler.repository.saveUpdateDate(handler.user, ConversationDao.getTimestamp(response));
        handler.callback.onResponse(handler.allData);
    }

    @Override
    public void onError(Throwable t) {
        handler.errorListener.onFailure(new Exception(t));
    }
}
