package app.repository;

import java.util.Collections;

import api.client.AttachmentService;
import callbacks.Callback;
import app.models.requests.MessageRequest;
import app.models.requests.AttachmentsRequest;

public class SortedItemsRepository extends BaseRepository implements AttachmentService {
    private final zf.n_2 serviceFactory;

    public SortedItemsRepository(zf.n_2 mServiceFactory) {
        this.serviceFactory = mServiceFactory;
    }

    /**
     * Attachments are sorted in place by their natural order before reaching the callback. A null
     * response passes through unsorted.
     */
    @Override
    public void fetchAttachments(MessageRequest request, final Callback<AttachmentsRequest> callback) {
        nd.b_2 observable = this.serviceFactory.d(AttachmentService.AttachmentApi.class).fetchAttachments(request).E(ce.a_2.c()).v(new pd.e_2<AttachmentsRequest, AttachmentsRequest>() {
            @Override
            public AttachmentsRequest a(AttachmentsRequest attachmentsRequest) throws Exception {
                if (attachmentsRequest != null) {
                    Collections.sort(attachmentsRequest.getAttachments());
                }
                return attachmentsRequest;
            }
        }).w(md.a_2.c()).y().c(new ae.a_2<AttachmentsRequest>() {
            @Override
            public void a(Throwable ex) {
                callback.onError(new Exception(ex));
            }

            @Override
            public void d() {
            }

            @Override
            public void c(AttachmentsRequest response) {
                dispatchResult(response, callback);
            }
        });
        // The handle is kept in getSubscriptions, so release works on it.
        getSubscriptions().a(observable);
    }
}
