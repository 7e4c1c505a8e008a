/*
 * First stage of the two-step channel sync. A response with errors is reported. Otherwise local
 * channels missing from its allowed ids are deleted, and SyncChannelsCallback continues once the
 * store answers. Nothing from the response is stored here.
 */
package app.repository;

import api.request.RequestsListResponse;
import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;

class SyncChannelsObserver extends DisposableObserver {
    final MessageRepository repository;
    final Callback callback;
    final String userKey;

    SyncChannelsObserver(MessageRepository repository, Callback callback, String userKey) {
        this.repository = repository;
        this.callback = callback;
        this.userKey = userKey;
    }

    @Override
    public void onError(Throwable e) {
        if(callback != null) {
            callback.onError(new Exception(e));
        }
    }

    /**
     * The raw base type routes every item through this overload, which casts it to the typed
     * onNext below.
     */
    @Override
    public void onNext(Object t) {
        onNext((RequestsListResponse) t);
    }

    @Override
    public void onComplete() {

    }

    public void onNext(RequestsListResponse requestsResponse) {
        if(requestsResponse.hasErrors()) {
            if (callback != null) {
                callback.onError(repository.buildError(requestsResponse));
            }
        }
        else {
            // getRequests goes into the parameter named allowed and getAllowed into the one named
            // requests, which is the list the deletion compares against.
            repository.sendNewChannels(requestsResponse.getRequests(),
                    requestsResponse.getAllowed(), userKey, new SyncChannelsCallback(this, requestsResponse));
        }
    }
}
