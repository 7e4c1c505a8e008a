/*
 * Builds a new presenter or filter on each call, and holds no state of its own. Two
 * arrival-tracking presenters, one from app.gpstracker and one from app.gpstracker3, both take the
 * session and the EntranceService. The documents presenter takes the session's user and a sync
 * repository. Static factories such as PositionTrackerModule, ManageEntrancesModule,
 * GpsTrackerModule and LocationProvider call these methods and reject a null result.
 */
package app.modules;

import api.client.EntranceService;
import app.docs.DocsPresenter;
import app.docs.DocsPresenterImpl;
import app.gpstracker.GpsTrackerPresenter;
import app.gpstracker.GpsTrackerPresenterImpl;
import app.repository.SyncRepository;
import app.request.AppComponents;

import notification.filter.ClientEntranceFilter;
import notification.filter.GpsNotificationFilter;
import tracker.filter.NotificationFilter;

/**
 * The presenters of the arrival ("estou chegando") and documents screens. Each provide method
 * builds a new instance.
 */
public class DataModule {

    public GpsTrackerPresenter providePositionTracker(AppComponents session, EntranceService entranceService,
                                                      ClientEntranceFilter filter) {
        return new GpsTrackerPresenterImpl(session, entranceService, filter);
    }

    /**
     * Unlike providePositionTracker, this presenter takes two filters of different types: the
     * tracker.filter NotificationFilter and the notification.filter GpsNotificationFilter.
     */
    public app.gpstracker3.GpsTrackerPresenter provideManageEntrancesPresenter(AppComponents session,
                                                                               EntranceService entranceService,
                                                                               NotificationFilter notificationFilter,
                                                                               GpsNotificationFilter gpsNotificationFilter) {
        return new app.gpstracker3.GpsTrackerPresenterImpl(session, entranceService, notificationFilter, gpsNotificationFilter);
    }

    public NotificationFilter provideNotificationFilter() {
        // The object built is tracker.filter.GpsNotificationFilter, a different class from the
        // notification.filter GpsNotificationFilter imported above.
        return new tracker.filter.GpsNotificationFilter();
    }

    /**
     * The presenter works for the user signed in when it is built.
     */
    public DocsPresenter provideDocsPresenter(AppComponents session, SyncRepository syncRepository) {
        return new DocsPresenterImpl(session.getUser(), syncRepository);
    }
}
