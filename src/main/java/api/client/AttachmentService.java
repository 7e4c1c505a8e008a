/*
 * Declares fetching the attachments of one message. The nested AttachmentApi posts the
 * MessageRequest and returns AttachmentsRequest.
 */
package api.client;

import app.models.requests.MessageRequest;
import app.models.requests.AttachmentsRequest;
import callbacks.Callback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AttachmentService extends BaseApi {
    void fetchAttachments(MessageRequest message, Callback<AttachmentsRequest> callback);

    interface AttachmentApi {
        /**
         * This path has no leading slash, so Retrofit resolves it against the base URL's path
         * rather than its host root, unlike the other endpoints in these files.
         */
        @POST("api/comunicacao/recuperar-anexos-mensagem/v4")
        Single<AttachmentsRequest> fetchAttachments(@Body MessageRequest request);
    }
}
