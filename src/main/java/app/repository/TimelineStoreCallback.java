/*
 * Store completion for a saved timeline page: on success it passes the page through the
 * repository's dispatchResult, and on failure it wraps the store error for the observer's
 * callback.
 */
package app.repository;

import message.model.FeedResponse;

class TimelineStoreCallback implements app.sync.SyncCallback {

    final TimelineObserver observer;
    final FeedResponse response;

    TimelineStoreCallback(TimelineObserver observer, FeedResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        observer.repository.dispatchResult(response, observer.callback);
    }

    @Override
    public void onError(Throwable t) {
        observer.callback.onError(new Exception(t));
    }
}
