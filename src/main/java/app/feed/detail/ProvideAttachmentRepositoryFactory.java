package app.feed.detail;

import api.client.AttachmentService;

public final class ProvideAttachmentRepositoryFactory implements me.a_2 {

    /**
     * Proxies {@link DetailModule#createAttachmentRepository(zf.n_2)}.
     */
    public static AttachmentService provideAttachmentRepository(DetailModule instance, zf.n_2 rxNetwork) {
        // Static provider for the attachment service; construction stays in DetailModule.
        return yc.b_2.c(instance.createAttachmentRepository(rxNetwork), "Cannot return null from a non-@Nullable @Provides method");
    }
}
