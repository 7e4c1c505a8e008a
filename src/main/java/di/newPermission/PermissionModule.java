/*
 * Builds the GPS tracker presenter from an EntranceService for GpsRepositoryFactory; a null
 * service throws before the presenter is constructed.
 */
package di.newPermission;

import api.client.EntranceService;

import gpstracker.GpsTrackerPresenter;
import gpstracker.GpsTrackerPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionModule {
    public final GpsTrackerPresenter provideGpsRepository(EntranceService gpsTrackerService) {
        Intrinsics.checkNotNullParameter(gpsTrackerService, "gpsTrackerService");
        return new GpsTrackerPresenterImpl(gpsTrackerService);
    }
}
