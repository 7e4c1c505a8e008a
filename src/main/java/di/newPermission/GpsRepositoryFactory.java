/*
 * Provider that builds a GpsTrackerPresenter. On each get it pulls an EntranceService from its
 * service provider and passes it to PermissionModule.provideGpsRepository. A null result throws
 * instead of being returned. Caching is left to the caller: NewPermissionComponent wraps this
 * factory in DoubleCheck.
 */
package di.newPermission;

import api.client.EntranceService;

import dagger.internal.Preconditions;

import gpstracker.GpsTrackerPresenter;

import javax.inject.Provider;

public final class GpsRepositoryFactory implements Provider<GpsTrackerPresenter> {
    private final PermissionModule module;

    private final Provider<EntranceService> gpsTrackerServiceProvider;

    public GpsRepositoryFactory(PermissionModule module,
            Provider<EntranceService> gpsTrackerServiceProvider) {
        this.module = module;
        this.gpsTrackerServiceProvider = gpsTrackerServiceProvider;
    }

    @Override
    public GpsTrackerPresenter get() {
        return provideGpsRepositoryProxy(module, gpsTrackerServiceProvider.get());
    }

    public static GpsRepositoryFactory create(PermissionModule module,
                                              Provider<EntranceService> gpsTrackerServiceProvider) {
        return new GpsRepositoryFactory(module, gpsTrackerServiceProvider);
    }

    public static GpsTrackerPresenter provideGpsRepositoryProxy(PermissionModule instance,
                                                                       EntranceService gpsTrackerService) {
        // checkNotNull throws a NullPointerException carrying this message when the module returns
        // null.
        return Preconditions.checkNotNull(
                instance.provideGpsRepository(gpsTrackerService), "Cannot return null from a "
                        + "non-@Nullable @Provides method");
    }
}
