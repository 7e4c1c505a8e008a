/*
 * Supplies a DocumentService on each get() by drawing a RequestManager, an AppComponents session
 * and an ActivityService from three providers and passing them to DetailModule.createFileLoader,
 * which builds a DocumentRepository. The static provide method runs the same call on given
 * arguments and uses checkNotNull to reject a null result.
 */
package app.feed.detail;

import api.client.ActivityService;
import api.client.DocumentService;

import app.request.AppComponents;
import app.request.RequestManager;

public final class ProvideFileLoaderFactory implements javax.inject.Provider<DocumentService> {

    private final DetailModule module;

    private final javax.inject.Provider<RequestManager> requestManagerProvider;

    private final javax.inject.Provider<AppComponents> sessionProvider;

    private final javax.inject.Provider<ActivityService> entryLoaderProvider;

    public ProvideFileLoaderFactory(DetailModule module, javax.inject.Provider<RequestManager> requestManagerProvider, javax.inject.Provider<AppComponents> sessionProvider, javax.inject.Provider<ActivityService> entryLoaderProvider) {
        this.module = module;
        this.requestManagerProvider = requestManagerProvider;
        this.sessionProvider = sessionProvider;
        this.entryLoaderProvider = entryLoaderProvider;
    }

    public static ProvideFileLoaderFactory create(DetailModule module, javax.inject.Provider<RequestManager> requestManagerProvider, javax.inject.Provider<AppComponents> sessionProvider, javax.inject.Provider<ActivityService> entryLoaderProvider) {
        return new ProvideFileLoaderFactory(module, requestManagerProvider, sessionProvider, entryLoaderProvider);
    }

    /**
     * Proxies {@link DetailModule#createFileLoader(RequestManager, AppComponents, ActivityService)}.
     */
    public static DocumentService provideFileLoader(DetailModule instance,
                                                    RequestManager requestManager,
                                                    AppComponents session,
                                                    ActivityService entryLoader) {
        // Arguments reach the module as requestManager, session, entryLoader. The module then
        // reorders them to session, requestManager, entryLoader for DocumentRepository, so a
        // change to either signature must keep that mapping.
        return dagger.internal.Preconditions.checkNotNull(instance.createFileLoader(requestManager, session, entryLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DocumentService get() {
        // Providers are read in parameter order on every call.
        return provideFileLoader(module, requestManagerProvider.get(), sessionProvider.get(), entryLoaderProvider.get());
    }
}
