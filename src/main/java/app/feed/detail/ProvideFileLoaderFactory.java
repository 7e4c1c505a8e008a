package app.feed.detail;

import api.client.ActivityService;
import api.client.DocumentService;

import app.request.AppComponents;
import app.request.RequestManager;

public final class ProvideFileLoaderFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createFileLoader(RequestManager, AppComponents, ActivityService)}.
     */
    public static DocumentService provideFileLoader(DetailModule instance,
                                                    RequestManager requestManager,
                                                    AppComponents session,
                                                    ActivityService entryLoader) {
        // Arguments keep the module's order. The module itself passes session before
        // requestManager to DocumentRepository.
        return dagger.internal.Preconditions.checkNotNull(instance.createFileLoader(requestManager, session, entryLoader), "Cannot return null from a non-@Nullable @Provides method");
    }
}
