/*
 * Handles a comments response for one requisition. An error reply goes to the callback. Otherwise
 * the reply timestamp is saved for that requisition, the comments are inserted into the message
 * store, and SaveRequisitionCallback reports the outcome.
 */
package app.repository;

import api.request.CommentsResponse;
import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;

class SaveRequisitionObserver extends DisposableObserver {
    final MessageRepository repository;
    final Callback callback;
    final String userKey;
    final int requisitionId;

    SaveRequisitionObserver(MessageRepository repository, Callback callback,
                            String userKey, int requisitionId) {
        this.repository = repository;
        this.callback = callback;
        this.userKey = userKey;
        this.requisitionId = requisitionId;
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(new Exception(e));
    }

    /**
     * The raw DisposableObserver base means RxJava calls this Object overload, which casts and
     * forwards to the typed one below.
     */
    @Override
    public void onNext(Object t) {
        onNext((CommentsResponse) t);
    }

    @Override
    public void onComplete() {
    }

    public void onNext(CommentsResponse commentsResponse) {
        if (commentsResponse.hasErrors()) {
            callback.onError(repository.buildError(commentsResponse));
        }
        else {
            // The timestamp is written before the insert starts, so it is kept even if the insert
            // later reports an error.
            repository.saveRequisitionUrl(userKey, requisitionId,
                commentsResponse.getTimestamp());
            repository.messageStore.insertAll(commentsResponse.getComments(),
                userKey, new SaveRequisitionCallback(this, commentsResponse));
        }
    }
}
