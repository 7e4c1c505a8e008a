/*
 * Fetches a message's attachments through Retrofit, sorts them by their natural order on the IO
 * thread, and delivers the result to a Callback on the Android main thread. The subscription is
 * added to getSubscriptions(), so release() disposes it.
 */
package app.repository;

import java.util.Collections;

import api.client.AttachmentService;
import callbacks.Callback;
import app.models.requests.MessageRequest;
import app.models.requests.AttachmentsRequest;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import io.reactivex.functions.Function;

public class SortedItemsRepository extends BaseRepository implements AttachmentService {
    private final Retrofit serviceFactory;

    public SortedItemsRepository(Retrofit mServiceFactory) {
        this.serviceFactory = mServiceFactory;
    }

    @Override
    public void fetchAttachments(MessageRequest request, final Callback<AttachmentsRequest> callback) {
        // Sorting in map before observeOn keeps the work off the main thread. Collections.sort
        // needs a non-null list of mutually comparable elements; otherwise it throws, and onError
        // receives the wrapped exception.
        Disposable observable = this.serviceFactory.create(AttachmentService.AttachmentApi.class).fetchAttachments(request).subscribeOn(Schedulers.io()).map(new Function<AttachmentsRequest, AttachmentsRequest>() {
            @Override
            public AttachmentsRequest apply(AttachmentsRequest attachmentsRequest) throws Exception {
                if (attachmentsRequest != null) {
                    Collections.sort(attachmentsRequest.getAttachments());
                }
                return attachmentsRequest;
            }
        }).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<AttachmentsRequest>() {
            @Override
            public void onError(Throwable ex) {
                // Network, parsing and sorting failures all arrive here and are wrapped in a plain
                // Exception.
                callback.onError(new Exception(ex));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AttachmentsRequest response) {
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().add(observable);
    }
}
