/*
 * Receives a channel-list response and reports errors built by the repository. Otherwise it stores
 * the listed channels and hands completion to SaveChannelListCallback, which reads this observer's
 * fields. The callback may be null, so every report to it is guarded.
 */
package app.repository;

import api.request.RequestsListResponse;
import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;

class SaveChannelListObserver extends DisposableObserver {
    final MessageRepository repository;
    final Callback callback;
    final String userKey;
    final boolean shouldSave;

    SaveChannelListObserver(MessageRepository repository, Callback callback, String userKey,
                            boolean shouldSave) {
        this.repository = repository;
        this.callback = callback;
        this.userKey = userKey;
        this.shouldSave = shouldSave;
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(new Exception(e));
        }
    }

    /**
     * The class extends the raw DisposableObserver, so RxJava calls this Object overload. It casts
     * and forwards to the typed overload below, and a value of any other type would throw
     * ClassCastException.
     */
    @Override
    public void onNext(Object t) {
        onNext((RequestsListResponse) t);
    }

    @Override
    public void onComplete() {
    }

    public void onNext(RequestsListResponse requestsResponse) {
        if (requestsResponse.hasErrors()) {
            if (callback != null) {
                callback.onError(repository.buildError(requestsResponse));
            }
        }
        else {
            repository.saveChannelList(requestsResponse.getRequests(),
                    userKey, new SaveChannelListCallback(this, requestsResponse));
        }
    }
}
