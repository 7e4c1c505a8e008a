package interactions;

import java.util.Date;
import java.util.List;

import api.client.FeedService;

import app.models.Interaction;
import app.models.InteractionsResponse;
import app.mvp.BasePresenter;
import app.sync.ScheduleStore;
import app.sync.SyncCallback;

import callbacks.Callback;

import models.ApiResponse;

/**
 * Sends every stored interaction, of all the device's sessions, in one request
 * (/api/comunicacao/interacao-mensagem/v1); once the server has them, they are deleted from the
 * store. A failed request keeps them for the next run. The view is optional: without one the
 * results are only acted on.
 */
public class InteractionsPresenterImpl extends BasePresenter implements InteractionsPresenter {

    private final FeedService feedService;
    private final ScheduleStore interactionStore;
    private InteractionsView view;

    public InteractionsPresenterImpl(FeedService feedService, ScheduleStore interactionStore) {
        this.feedService = feedService;
        this.interactionStore = interactionStore;
    }

    @Override
    public void loadInteractions() {
        if (view != null) {
            view.onLoadStarted();
        }

        // Everything stored before this moment is deleted once sent; interactions stored while
        // the request runs are newer and stay.
        final Date readAt = new Date();

        // Null when the store could not be read.
        final List<Interaction> interactions = interactionStore.findAllReferences();
        if (interactions == null || interactions.isEmpty()) {
            finish();
            return;
        }

        InteractionsResponse request = new InteractionsResponse();
        request.setInteractions(interactions);

        getDisposables().add(feedService.sendInteraction(request, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                interactionStore.purgeBefore(readAt, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.onError(new Exception(throwable));
                        }
                    }
                });
            }

            @Override
            public void onError(Exception error) {
                if (view != null) {
                    view.onLoadFailed(error);
                }
            }
        }));
    }

    private void finish() {
        if (view != null) {
            view.onLoadFinished();
            view.onComplete();
        }
    }

    @Override
    public void attachView(InteractionsView view) {
        this.view = view;
    }

    @Override
    public void stop() {
        this.view = null;
        super.stop();
    }
}
