package receivers2;

import ae.c_2;
import api.client.UserClassesApi;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import callbacks.Callback;
import java.util.ArrayList;
import java.util.List;
import kd.h_2;
import kd.k_2;
import nd.a_2;
import nd.b_2;
import presentation.receivers.BaseReceiverListPresenter;
import presentation.receivers.BaseReceiverListView;
import requests.MessageTypeRequest;
import requests.TeamsResponse;
import we.Function1;
import xe.Intrinsics;

/**
 * Loads the user's classes as receivers. A non-empty receiver list stops further loads.
 */
public final class ReceiverListPresenter extends BaseReceiverListPresenter implements ReceiverListView {
    private final UserClassesApi service;
    private final User user;

    public ReceiverListPresenter(UserClassesApi userClassApi, User user) {
        super();
        Intrinsics.f(userClassApi, "mService");
        this.service = userClassApi;
        this.user = user;
    }

    /**
     * Static bridges called from the anonymous callbacks below.
     */
    public static final BaseReceiverListView viewOf(ReceiverListPresenter presenter) {
        return presenter.getView();
    }

    public static final void deliverReceivers(ReceiverListPresenter presenter, List receiverList) {
        presenter.setReceivers(receiverList);
    }

    public static final void reportError(ReceiverListPresenter presenter, Exception exception) {
        presenter.notifyError(exception);
    }

    /**
     * Invokes the mapper and casts its result; a result of another type throws ClassCastException.
     */
    private static final k_2 mapTeams(Function1 mapper, Object item) {
        Intrinsics.f(mapper, "$tmp0");
        return (k_2) mapper.invoke(item);
    }

    private static final Receiver mapReceiver(Function1 mapper, Object item) {
        Intrinsics.f(mapper, "$tmp0");
        return (Receiver) mapper.invoke(item);
    }

    /**
     * A null response gives an empty receiver list at once. Otherwise each team becomes a Receiver
     * and the collected list is delivered, while a failure goes to the view's onLoadFailed.
     */
    public void onTeamsLoaded(TeamsResponse response) {
        if (response != null && response.getTeams() != null) {
            h_2 flowable;
            a_2 compositeDisposable = this.getDisposables();
            b_2[] disposables = new b_2[1];

            flowable = h_2.u(response.getTeams());

            TeamFlatMapper teamMapper = TeamFlatMapper.instance;
            flowable = flowable.l((o -> mapTeams(teamMapper, o)));

            ReceiverMapper receiverMapper = ReceiverMapper.instance;

            b_2 disposable = (b_2) flowable.v(o -> mapReceiver(receiverMapper, o))
                    .L()
                    .e(ce.a_2.c())
                    .c(md.a_2.c())
                    .f(new c_2<List<? extends Receiver>>() {
                        @Override
                        public void a(Throwable e) {
                            Intrinsics.f(e, "e");
                            // getView() can be null here; the failure is then dropped without
                            // notice.
                            BaseReceiverListView view = viewOf(ReceiverListPresenter.this);
                            if (view != null) {
                                view.onLoadFailed();
                            }
                        }

                        @Override
                        public void c(List<? extends Receiver> receiverList) {
                            Intrinsics.f(receiverList, "receivers");
                            deliverReceivers(ReceiverListPresenter.this, receiverList);
                        }
                    });
            disposables[0] = disposable;

            compositeDisposable.e(disposables);
        } else {
            setReceivers(new ArrayList());
        }
    }

    @Override
    public void loadReceivers() {

        // With no user there is no token for the request, so the load is skipped.
        if (this.user == null) {
            return;
        }
        List receivers = this.getReceivers();
        int count = receivers != null ? receivers.size() : 0;

        // Existing receivers are kept; a fetch happens only when the list is null or empty.
        if (count > 0) {
            return;
        }
        a_2 compositeDisposable = this.getDisposables();

        // Success goes through onTeamsLoaded. Fetch errors go to notifyError rather than
        // onLoadFailed.
        compositeDisposable.a(this.service.fetchUserClasses(new MessageTypeRequest(this.user.getToken(), 5), new Callback<TeamsResponse>() {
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
