/*
 * Static factory over DataModule.providePositionTracker. create passes the session, the
 * EntranceService and the ClientEntranceFilter through unchanged and throws if the module returns
 * null.
 */
package app.modules;

import api.client.EntranceService;
import app.gpstracker.GpsTrackerPresenter;
import app.request.AppComponents;

import notification.filter.ClientEntranceFilter;

import dagger.internal.Preconditions;

/**
 * Builds a new presenter of the send-position screen on each call.
 */
public final class PositionTrackerModule {

    private PositionTrackerModule() {
    }

    public static GpsTrackerPresenter create(DataModule instance, AppComponents session, EntranceService entranceService,
                                             ClientEntranceFilter filter) {
        // The presenter returned is the app.gpstracker one, not the gpstracker3 presenter that
        // ManageEntrancesModule builds.
        return Preconditions.checkNotNull(instance.providePositionTracker(session, entranceService, filter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
