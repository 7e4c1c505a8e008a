/*
 * Receives the folder-count session from SyncRepository.fetchFolderCounts. A session flagged with
 * errors goes straight to dispatchResult; otherwise its documents are written to the repository's
 * syncStore under the user's key, and SyncSaveCallback finishes the flow. Stream errors are
 * wrapped in an Exception and sent to callback.
 */
package app.repository;

import app.auth.AuthSession;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;

class SyncObserver extends DisposableObserver<AuthSession> {
    final SyncRepository repository;
    final Callback callback;
    final User user;

    SyncObserver(SyncRepository syncRepository, Callback<AuthSession> callback, User user) {
        this.repository = syncRepository;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void onError(Throwable e) {
        this.callback.onError(new Exception(e));
    }

    /**
     * Left empty because the result is delivered from onNext or from SyncSaveCallback.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(AuthSession session) {
        if(session.hasErrors()){
            repository.dispatchResult(session, callback);
        } else {
            repository.syncStore.updateAll(session.getDocuments(), user.getUserInternalKey(), new SyncSaveCallback(this, session));
        }


    }
}
