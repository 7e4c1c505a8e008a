/*
 * Completes the single-channel save started by SaveChannelObserver. Once the store reports
 * success, the original response goes to dispatchResult with the observer's callback; a store
 * failure is wrapped in an Exception for that callback.
 */
package app.repository;

import api.request.RequestsListResponse;
import app.sync.SyncCallback;

class SaveChannelCallback implements SyncCallback {
    final SaveChannelObserver observer;
    final RequestsListResponse requestsResponse;

    SaveChannelCallback(SaveChannelObserver observer, RequestsListResponse requestsResponse) {
        this.observer = observer;
        this.requestsResponse = requestsResponse;
    }
    @Override
    public void onSuccess() {
        observer.repository.dispatchResult(requestsResponse, observer.callback);
    }

    @Override
    public void onError(Throwable e) {
        observer.callback.onError(new Exception(e));
    }
}
