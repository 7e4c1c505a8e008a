package app.feed.detail;

import api.client.AttachmentService;

public final class ProvideAttachmentRepositoryFactory implements javax.inject.Provider {

    /**
     * Proxies {@link DetailModule#createAttachmentRepository(retrofit2.Retrofit)}.
     */
    public static AttachmentService provideAttachmentRepository(DetailModule instance, retrofit2.Retrofit rxNetwork) {
        // Static provider for the attachment service; construction stays in DetailModule.
        return dagger.internal.Preconditions.checkNotNull(instance.createAttachmentRepository(rxNetwork), "Cannot return null from a non-@Nullable @Provides method");
    }
}
