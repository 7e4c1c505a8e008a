/*
 * Keeps an in-memory list of GPS notifications, exposes it by position, and sends cancel and modal
 * requests through a service while reporting progress to an attached view. attachView sets the
 * view, clears loading and reports whether any entry allows multiple modals. stop clears the view;
 * callbacks that arrive afterwards still update the list but skip every view call. Each request
 * turns loading on and keeps its subscription in the presenter's disposables. On success or error
 * it turns loading off before notifying the view.
 */
package dranerex;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import api.client.EntranceService;
import models.ApiResponse;
import callbacks.Callback;
import app.gps.model.NoticeActionRequest;
import app.gps.model.NotificationContentResponse;
import app.mvp.BasePresenter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class EditGpsPresenterImpl extends BasePresenter
        implements EditGpsPresenter {
    private EditGpsView view;
    private final User user;
    /**
     * This is the very list given to the constructor, not a copy. Deletions change it in place, so
     * the owner of the list sees them, and positions passed to getItem and deleteNotification
     * index into it.
     */
    private final ArrayList<GpsNotification> notifications;
    private final EntranceService service;

    public EditGpsPresenterImpl(User mUser,
                                ArrayList<GpsNotification> mDraneRex,
                                EntranceService mGpsTrackerService) {
        super();
        // Construction throws at once if any of the three arguments is null, naming the parameter.
        Intrinsics.checkNotNullParameter(mUser, "mUser");
        Intrinsics.checkNotNullParameter(mDraneRex, "mDraneRex");
        Intrinsics.checkNotNullParameter(mGpsTrackerService, "mGpsTrackerService");
        this.user = mUser;
        this.notifications = mDraneRex;
        this.service = mGpsTrackerService;
    }
    @Override
    public void attachView(EditGpsView mView) {
        this.view = mView;
        EditGpsView currentView = this.view;
        if (currentView != null) {
            currentView.setLoading(false);
        }

        // Scans every notification with no early exit. The flag ends true if at least one entry
        // has entrance.multipleModals set, and false for an empty list.
        boolean multipleModals = false;
        Iterator iterator = this.notifications.iterator();

        while (iterator.hasNext()) {
            GpsNotification it = (GpsNotification) iterator.next();
            if (it.entrance.multipleModals){
                multipleModals = true;
            }
        }

        // Reads the field again instead of reusing the local. Here both still refer to mView.
        currentView = this.view;
        if (currentView != null) {
            currentView.showMultipleModals(multipleModals);
        }
    }

    @Override
    public int getCount() {
        return this.notifications.size();
    }

    @Override
    public GpsNotification getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException, and a null stored entry
        // fails the check below.
        Object item = this.notifications.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mDraneRex[position]");
        return (GpsNotification) item;
    }

    @Override
    public void deleteNotification(final int position) {
        EditGpsView currentView = this.view;
        if (currentView != null) {
            currentView.setLoading(true);
        }

        // The id is read now, and the notification is looked up again when the callback runs.
        final GpsNotification gpsNotification = this.getItem(position);
        // The request carries a one-element list holding this entry's id, with the action string
        // CANCELAR.
        ArrayList arrayList = new ArrayList();
        arrayList.add(gpsNotification.getId());
        NoticeActionRequest request = new NoticeActionRequest(arrayList, "CANCELAR");
        // The returned subscription is kept in the presenter's disposables.
        this.getDisposables().add(this.service.updateSituation(
                request, new Callback<NotificationContentResponse>() {
                    @Override
                    public void onSuccess(NotificationContentResponse response) {
                            EditGpsView attachedView;
                            // The notification is located again because the list may have changed while
                            // the request was pending; if it is no longer present, nothing is removed. The
                            // view is looked up afresh because stop may have cleared it.
                            int index = notifications.indexOf(gpsNotification);
                            if (index >= 0) {
                                notifications.remove(index);
                                attachedView = view;
                                if (attachedView != null) {
                                    // Reports the index found now, which can differ from the
                                    // position originally passed. For example, deleting position 3
                                    // after position 1 was removed meanwhile reports index 2.
                                    attachedView.onNotificationRemoved(index);
                                }
                            }

                        // Loading is switched off whether or not the entry was still in the list.
                        attachedView = view;
                        if (attachedView != null) {
                            attachedView.setLoading(false);
                        }

                        // Checked after every success. A success that removed nothing from an
                        // already empty list still fires onAllRemoved.
                        if (notifications.size() == 0) {
                            attachedView = view;
                            if (attachedView != null) {
                                attachedView.onAllRemoved();
                            }
                        }

                    }

                    @Override
                    public void onError(Exception error) {
                        EditGpsView attachedView = view;
                        if (attachedView != null) {
                            attachedView.setLoading(false);
                        }

                        attachedView = view;
                        if (attachedView != null) {
                            // A null error throws here, before showError. Loading has already been
                            // switched off by then.
                            Intrinsics.checkNotNull(error);
                            attachedView.showError(error);
                        }
                    }
                }));
    }

    @Override
    public User getUser() {
        return this.user;
    }

    @Override
    public void stop() {
        super.stop();
        // After this, callbacks still run and still change the list, but every view call is
        // skipped.
        this.view = null;
    }

    @Override
    public void sendModal(final String modal) {
        Intrinsics.checkNotNullParameter(modal, "modal");
        EditGpsView currentView = this.view;
        if (currentView != null) {
            currentView.setLoading(true);
        }

        // The modal string goes to confirmEntrance unchanged, and on success the same string is
        // handed back to onModalSent.
        this.getDisposables().add(this.service.confirmEntrance(modal, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                EditGpsView attachedView = view;
                if (attachedView != null) {
                    attachedView.setLoading(false);
                }

                attachedView = view;
                if (attachedView != null) {
                    attachedView.onModalSent(modal);
                }

            }

            @Override
            public void onError(Exception error) {
                EditGpsView attachedView = view;
                if (attachedView != null) {
                    attachedView.setLoading(false);
                }

                attachedView = view;
                if (attachedView != null) {
                    Intrinsics.checkNotNull(error);
                    attachedView.showError(error);
                }
            }
        }));
    }

}
