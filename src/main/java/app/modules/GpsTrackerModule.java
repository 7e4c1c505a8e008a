/*
 * Static factory over DataModule.provideDocsPresenter. create forwards the session and the sync
 * repository unchanged and throws if the module returns null; the private constructor blocks
 * instances.
 */
package app.modules;

import app.docs.DocsPresenter;
import app.repository.SyncRepository;
import app.request.AppComponents;

import dagger.internal.Preconditions;

/**
 * Builds a new documents presenter on each call.
 */
public final class GpsTrackerModule {

    private GpsTrackerModule() {
    }

    public static DocsPresenter create(DataModule instance, AppComponents session, SyncRepository syncRepository) {
        return Preconditions.checkNotNull(instance.provideDocsPresenter(session, syncRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
