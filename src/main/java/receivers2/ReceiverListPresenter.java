/*
 * Loads the user's classes as possible message receivers. loadReceivers does nothing without a
 * user or when receivers are already held; otherwise it fetches classes with message type 5 and
 * passes the response to onTeamsLoaded. onTeamsLoaded flattens the team list and converts each
 * team to a Receiver on an io thread with the shared mapper objects. It then hands the list to
 * setReceivers on the main thread. Every subscription joins the CompositeDisposable from
 * getController.
 */
package receivers2;

import io.reactivex.observers.DisposableSingleObserver;
import api.client.UserClassesApi;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import callbacks.Callback;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import presentation.receivers.BaseReceiverListPresenter;
import requests.MessageTypeRequest;
import requests.TeamsResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiverListPresenter extends BaseReceiverListPresenter implements ReceiverListView {
    private final UserClassesApi service;
    private final User user;

    public ReceiverListPresenter(UserClassesApi userClassApi, User user) {
        super();
        Intrinsics.checkNotNullParameter(userClassApi, "mService");
        this.service = userClassApi;
        this.user = user;
    }

    /**
     * These static helpers forward to getView, setReceivers and notifyError; the anonymous
     * observers below call them with ReceiverListPresenter.this.
     */
    public static final presentation.receivers.ReceiverListView viewOf(ReceiverListPresenter presenter) {
        return presenter.getView();
    }

    public static final void deliverReceivers(ReceiverListPresenter presenter, List receiverList) {
        presenter.setReceivers(receiverList);
    }

    public static final void reportError(ReceiverListPresenter presenter, Exception exception) {
        presenter.notifyError(exception);
    }

    /**
     * Adapters that let the Kotlin Function1 mappers act as RxJava functions, casting each result
     * to the type its stage expects.
     */
    private static final Publisher mapTeams(Function1 mapper, Object item) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (Publisher) mapper.invoke(item);
    }

    private static final Receiver mapReceiver(Function1 mapper, Object item) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (Receiver) mapper.invoke(item);
    }

    public void onTeamsLoaded(TeamsResponse response) {
        // getTeams never returns null, so only a null response takes the empty-list branch, which
        // sets receivers at once on the calling thread.
        if (response != null && response.getTeams() != null) {
            Flowable flowable;
            CompositeDisposable compositeDisposable = this.getController();
            Disposable[] disposables = new Disposable[1];

            // The whole list is emitted as one item, and TeamFlatMapper then expands it into one
            // emission per team. For example, three teams become three Receivers in one list.
            flowable = Flowable.just(response.getTeams());

            TeamFlatMapper teamMapper = TeamFlatMapper.instance;
            flowable = flowable.flatMap((o -> mapTeams(teamMapper, o)));

            ReceiverMapper receiverMapper = ReceiverMapper.instance;

            Disposable disposable = (Disposable) flowable.map(o -> mapReceiver(receiverMapper, o))
                    .toList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<? extends Receiver>>() {
                        @Override
                        public void onError(Throwable e) {
                            Intrinsics.checkNotNullParameter(e, "e");
                            presentation.receivers.ReceiverListView view = viewOf(ReceiverListPresenter.this);
                            if (view != null) {
                                view.onLoadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(List<? extends Receiver> receiverList) {
                            Intrinsics.checkNotNullParameter(receiverList, "receivers");
                            deliverReceivers(ReceiverListPresenter.this, receiverList);
                        }
                    });
            disposables[0] = disposable;

            // The observer is added to the controller, so disposing the controller cancels a
            // conversion still in progress.
            compositeDisposable.addAll(disposables);
        } else {
            setReceivers(new ArrayList());
        }
    }

    @Override
    public void loadReceivers() {

        // Without a user there is no token, so nothing is requested.
        if (this.user == null) {
            return;
        }
        List receivers = this.getReceivers();
        int count = receivers != null ? receivers.size() : 0;

        // A new fetch happens only while the receiver list is null or empty; receivers already
        // held are kept.
        if (count > 0) {
            return;
        }
        CompositeDisposable compositeDisposable = this.getController();

        // The fetch handle joins the same controller. Failures go to notifyError, and successes
        // take the conversion path in onTeamsLoaded.
        compositeDisposable.add(this.service.fetchUserClasses(new MessageTypeRequest(this.user.getToken(), 5), new Callback<TeamsResponse>() {
            @Override
            public void onSuccess(TeamsResponse response) {
                onTeamsLoaded(response);
            }

            @Override
            public void onError(Exception e) {
                reportError(ReceiverListPresenter.this, e);
            }
        }));
    }
}
