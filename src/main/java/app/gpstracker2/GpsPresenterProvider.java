/*
 * Supplies an EditGpsPresenter by fetching an EntranceService from its service provider and
 * passing it to the module's createPresenter. The static create and providePresenter methods
 * expose the same steps without an instance. A null presenter fails the check with the stated
 * message.
 */
package app.gpstracker2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.client.EntranceService;

import dranerex.EditGpsPresenter;

public final class GpsPresenterProvider implements Provider {
    private final EditDraneRexModule module;
    private final Provider<EntranceService> serviceProvider;

    public GpsPresenterProvider(EditDraneRexModule editDraneRexModule, Provider<EntranceService> provider) {
        this.module = editDraneRexModule;
        this.serviceProvider = provider;
    }

    public static GpsPresenterProvider create(EditDraneRexModule editDraneRexModule, Provider<EntranceService> provider) {
        return new GpsPresenterProvider(editDraneRexModule, provider);
    }

    public static EditGpsPresenter providePresenter(EditDraneRexModule editDraneRexModule, EntranceService entranceService) {
        return Preconditions.checkNotNull(editDraneRexModule.createPresenter(entranceService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final EditGpsPresenter get() {
        // Every call fetches a service and builds a new presenter. Caching is left to the
        // DoubleCheck wrapper in the component.
        return GpsPresenterProvider.providePresenter(this.module, this.serviceProvider.get());
    }
}
