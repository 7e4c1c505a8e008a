/*
 * Finishes a channel-list save for SaveChannelListObserver. On success it optionally records the
 * response timestamp, then passes the response to dispatchResult; on failure it reports to the
 * callback when one exists.
 */
package app.repository;

import api.request.RequestsListResponse;
import app.sync.SyncCallback;

class SaveChannelListCallback implements SyncCallback {
    final SaveChannelListObserver observer;
    final RequestsListResponse requestsResponse;

    SaveChannelListCallback(SaveChannelListObserver observer, RequestsListResponse requestsResponse) {
        this.observer = observer;
        this.requestsResponse = requestsResponse;
    }

    @Override
    public void onSuccess() {
        // Only fetchRequestById sets this; both preference files receive the same timestamp before
        // the caller hears back.
        if (observer.shouldSave) {
            observer.repository.saveTimestamp(observer.userKey, requestsResponse.getTimestamp());
            observer.repository.saveTimestampRead(observer.userKey, requestsResponse.getTimestamp());
        }
        observer.repository.dispatchResult(requestsResponse, observer.callback);
    }

    @Override
    public void onError(Throwable e) {
        if(observer.callback != null) {
            observer.callback.onError(new Exception(e));
        }
    }
}
