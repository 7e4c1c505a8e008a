/*
 * Ends a comment save started by SaveRequisitionObserver. On store success the comments response
 * goes to dispatchResult with the observer's callback; a store error is wrapped in an Exception
 * for it.
 */
package app.repository;

import api.request.CommentsResponse;
import app.sync.SyncCallback;

class SaveRequisitionCallback implements SyncCallback {
    final SaveRequisitionObserver observer;
    final CommentsResponse commentsResponse;

    SaveRequisitionCallback(SaveRequisitionObserver observer, CommentsResponse commentsResponse) {
        this.observer = observer;
        this.commentsResponse = commentsResponse;
    }

    @Override
    public void onSuccess() {
        observer.repository.dispatchResult(commentsResponse, observer.callback);
    }

    @Override
    public void onError(Throwable e) {
        observer.callback.onError(new Exception(e));
    }
}
