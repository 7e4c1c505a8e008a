/*
 * Reports the outcome of the deletion done by SyncChannelsObserver. Success forwards the unchanged
 * first-call response to dispatchResult, which is how fetchRequests reaches its second request;
 * failure is wrapped for a callback that may be null.
 */
package app.repository;

import api.request.RequestsListResponse;
import app.sync.SyncCallback;

class SyncChannelsCallback implements SyncCallback {
    final SyncChannelsObserver observer;
    final RequestsListResponse requestsResponse;

    SyncChannelsCallback(SyncChannelsObserver observer, RequestsListResponse requestsResponse) {
        this.observer = observer;
        this.requestsResponse = requestsResponse;
    }

    @Override
    public void onSuccess() {
        observer.repository.dispatchResult(requestsResponse, observer.callback);
    }

    @Override
    public void onError(Throwable e) {
        if(observer.callback != null) {
            observer.callback.onError(new Exception(e));
        }
    }
}
