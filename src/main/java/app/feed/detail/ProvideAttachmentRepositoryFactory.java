/*
 * Supplies an AttachmentService on each get() by taking a Retrofit instance from the injected
 * provider and passing it to DetailModule.createAttachmentRepository, which returns a
 * SortedItemsRepository. The static method runs the same call without a factory instance, and
 * Dagger's checkNotNull turns a null result into a NullPointerException with the given message.
 */
package app.feed.detail;

import api.client.AttachmentService;

public final class ProvideAttachmentRepositoryFactory implements javax.inject.Provider<AttachmentService> {

    private final DetailModule module;

    private final javax.inject.Provider<retrofit2.Retrofit> rxNetworkProvider;

    public ProvideAttachmentRepositoryFactory(DetailModule module, javax.inject.Provider<retrofit2.Retrofit> rxNetworkProvider) {
        this.module = module;
        this.rxNetworkProvider = rxNetworkProvider;
    }

    public static ProvideAttachmentRepositoryFactory create(DetailModule module, javax.inject.Provider<retrofit2.Retrofit> rxNetworkProvider) {
        return new ProvideAttachmentRepositoryFactory(module, rxNetworkProvider);
    }

    /**
     * Proxies {@link DetailModule#createAttachmentRepository(retrofit2.Retrofit)}.
     */
    public static AttachmentService provideAttachmentRepository(DetailModule instance, retrofit2.Retrofit rxNetwork) {
        return dagger.internal.Preconditions.checkNotNull(instance.createAttachmentRepository(rxNetwork), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AttachmentService get() {
        // Retrofit is fetched on every call, and nothing is cached here.
        return provideAttachmentRepository(module, rxNetworkProvider.get());
    }
}
