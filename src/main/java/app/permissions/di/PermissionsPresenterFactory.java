/*
 * Provider that builds a PermissionsPresenter by fetching an EntranceService from its provider and
 * handing it to PermissionsModule.providePresenter, rejecting a null result. No caching happens
 * here; PermissionsComponent wraps it in DoubleCheck to keep one presenter per component.
 */
package app.permissions.di;

import api.client.EntranceService;

import app.permissions2.PermissionsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsPresenterFactory implements Provider<PermissionsPresenter> {
    private final PermissionsModule module;
    private final Provider<EntranceService> gpsTrackerServiceProvider;

    public PermissionsPresenterFactory(PermissionsModule module, Provider<EntranceService> gpsTrackerServiceProvider) {
        this.module = module;
        this.gpsTrackerServiceProvider = gpsTrackerServiceProvider;
    }

    public static PermissionsPresenterFactory create(PermissionsModule module, Provider<EntranceService> gpsTrackerServiceProvider) {
        return new PermissionsPresenterFactory(module, gpsTrackerServiceProvider);
    }

    public static PermissionsPresenter providePresenter(PermissionsModule instance, EntranceService gpsTrackerService) {
        return Preconditions.checkNotNull(instance.providePresenter(gpsTrackerService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PermissionsPresenter get() {
        // The service is fetched on every call and the module creates a new presenter each time.
        return providePresenter(module, gpsTrackerServiceProvider.get());
    }
}
