/*
 * Runs after SyncObserver's document write: on success it saves the session timestamp, which
 * saveSyncStatus does only for status "0", then dispatches the session to the observer's callback;
 * on failure it wraps the throwable for that callback.
 */
package app.repository;

import app.auth.AuthSession;
import app.sync.SyncCallback;

class SyncSaveCallback implements SyncCallback {
    final SyncObserver observer;
    final AuthSession session;

    SyncSaveCallback(SyncObserver syncObserver, AuthSession session) {
        this.observer = syncObserver;
        this.session = session;
    }

    @Override
    public void onSuccess() {
        // Saved before dispatch, so the callback already sees the new sync date.
        observer.repository.saveSyncStatus(observer.user, session);
        observer.repository.dispatchResult(session, observer.callback);
    }

    @Override
    public void onError(Throwable t) {
        observer.callback.onError(new Exception(t));
    }
}
