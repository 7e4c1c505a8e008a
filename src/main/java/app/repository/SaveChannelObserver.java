/*
 * Handles the reply to a single-request fetch. A reply with errors goes to the callback through
 * buildError. Otherwise the one request in it is saved with its message, and SaveChannelCallback
 * delivers the reply after the store finishes.
 */
package app.repository;

import api.request.RequestsListResponse;
import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;

class SaveChannelObserver extends DisposableObserver<RequestsListResponse> {
    final MessageRepository repository;
    final callbacks.Callback callback;
    final String userKey;

    SaveChannelObserver(MessageRepository repository, Callback callback, String userKey) {
        this.repository = repository;
        this.callback = callback;
        this.userKey = userKey;
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(new Exception(e));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(RequestsListResponse requestsResponse) {
        if (requestsResponse.hasErrors()) {
            callback.onError(repository.buildError(requestsResponse));
        }
        else {
            // If getRequest returns null, saveChannel returns early and the callback is never
            // reached.
            repository.saveChannel(requestsResponse.getRequest(),
                    userKey, new SaveChannelCallback(this, requestsResponse));
        }
    }
}
