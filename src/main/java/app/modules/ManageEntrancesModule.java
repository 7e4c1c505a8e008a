/*
 * Static factory over DataModule.provideManageEntrancesPresenter. create forwards the session, the
 * EntranceService and both filters unchanged and throws a NullPointerException if the module
 * returns null.
 */
package app.modules;

import api.client.EntranceService;
import app.gpstracker3.GpsTrackerPresenter;
import app.request.AppComponents;

import notification.filter.GpsNotificationFilter;
import tracker.filter.NotificationFilter;

import dagger.internal.Preconditions;

/**
 * Builds a new presenter of the manage-entrances screen on each call.
 */
public final class ManageEntrancesModule {

    private ManageEntrancesModule() {
    }

    public static GpsTrackerPresenter create(DataModule instance, AppComponents session, EntranceService entranceService,
                                             NotificationFilter notificationFilter,
                                             GpsNotificationFilter gpsNotificationFilter) {
        // The two filters come from different packages and have different types, so passing them
        // in swapped order does not compile.
        return Preconditions.checkNotNull(instance.provideManageEntrancesPresenter(session, entranceService, notificationFilter, gpsNotificationFilter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
