/*
 * Receives one server feed page for fetchNewsPage. When saveLocally is true, it stores the entries
 * in the repository's FeedStore and hands the result on through a TimelineStoreCallback once the
 * store finishes. Otherwise it dispatches the page straight away. Errors are wrapped in an
 * Exception.
 */
package app.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.Callback;
import io.reactivex.observers.DisposableObserver;
import message.model.FeedResponse;

class TimelineObserver extends DisposableObserver<FeedResponse> {

    /**
     * Read by TimelineStoreCallback to reach dispatchResult after the store completes.
     */
    final FeedTimelineRepository repository;
    final Boolean saveLocally;
    final User user;
    final Callback callback;

    TimelineObserver(FeedTimelineRepository repo, Boolean saveLocally, User user, Callback callback) {
        this.repository = repo;
        this.saveLocally = saveLocally;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex) {
        callback.onError(new Exception(ex));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(final FeedResponse response) {

        // Unboxes the flag, which comes from fetchNewsPage's isInitial argument.
        if (saveLocally) {
            repository.localStore.insertAll(response.getFeedEntries(), user.getUserInternalKey(), new TimelineStoreCallback(this, response));
        } else {
            repository.dispatchResult(response, callback);
        }

    }
}
