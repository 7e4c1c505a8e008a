package app.repository;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import api.client.FileUploadApi;
import app.attachment.AttachmentData;
import app.attachment.RemoteItem;
import callbacks.Callback;
import app.util.FileUtils;
import kd.h_2;
import retrofit2.Retrofit;
import jf.a0_2;
import jf.u_2;
import jf.v_2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Uploads attachments as multipart parts through Retrofit. Images go to the endpoint that also
 * takes pixel dimensions.
 */
public class FileUploader extends BaseRepository implements FileUploadApi {

    private static String typeImage = "IMAGEM";
    private static String typeFile = "ARQUIVO";
    private final Retrofit apiProvider;

    public FileUploader(Retrofit apiProvider) {

        this.apiProvider = apiProvider;
    }

    /**
     * An empty filePath gives no File, so the data then lives only in the byte array. Callers pass
     * height as offset and width as limit.
     */
    private AttachmentData buildFileData(Uri mUri, String filePath, Boolean enabled, byte[] data, String label, int offset, int limit) {

        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);

        return new AttachmentData(file, data, mUri, enabled, label, offset, limit, u_2.c("image/*"));
    }

    public void uploadFile(final AttachmentData attachmentData, final Callback<RemoteItem> callback) {

        // Bytes win over the file. They are set only when no real path could be resolved for the
        // Uri.
        final a0_2 requestFile = attachmentData.getBytes() != null
                ? a0_2.f(attachmentData.getCallback(), attachmentData.getBytes())
                : a0_2.c(attachmentData.getCallback(), attachmentData.getFile());

        final v_2.b_2 file =
                v_2.b_2.b("file_name", attachmentData.getLabel(), requestFile);

        // The enabled flag picks both the type text sent and which endpoint is called below.
        final a0_2 type = a0_2.d(v_2.j, attachmentData.getEnabled() ? typeImage : typeFile);

        final a0_2 label = a0_2.d(v_2.j, attachmentData.getLabel());

        a0_2 pxW = null;
        a0_2 pxH = null;

        // Dimension parts exist only for images; for other files they stay null and are not sent.
        if (attachmentData.getEnabled()) {
            // limit holds the width and offset the height, matching how uploadFile(Context, ...)
            // fills them.
            pxW = a0_2.d(v_2.j, String.valueOf(attachmentData.getLimit()));
            pxH = a0_2.d(v_2.j, String.valueOf(attachmentData.getOffset()));
        }

        final FileUploadApi.FileUploadService apiService = apiProvider.create(FileUploadApi.FileUploadService.class);

        h_2<RemoteItem> observable = attachmentData.getEnabled() ?
                apiService.uploadFileWithDimensions(file, label, type, pxH, pxW) :
                apiService.uploadFileWithType(file, label, type);

        observable = observable.E(ce.a_2.c()).w(md.a_2.c());

        final nd.b_2 request = observable.y().c(new ae.a_2<RemoteItem>() {
            @Override
            public void a(Throwable e) {
                callback.onError(new Exception(e));
            }

            @Override
            public void d() {

            }

            @Override
            public void c(RemoteItem remoteItem) {
                dispatchResult(remoteItem, callback);
            }
        });

        getSubscriptions().a(request);
    }

    @Override
    public void uploadFile(final Context context, final Uri uri, final Boolean enabled, final Callback<String> callback, final Callback<RemoteItem> uploadCallback) {

        // Resolving the path and reading bytes happen inside the Callable, off the calling code
        // path.
        final h_2 fileSource = h_2.p(new Callable<AttachmentData>() {
            @Override
            public AttachmentData call() throws Exception {
                final FileData fileData = FileUtils.getFileData(context, uri);
                final String realPath = FileUtils.getFilePath(context, uri);

                byte[] data = null;
                // Dimensions stay 0 for non-images, or when the bounds cannot be decoded.
                Integer oH = 0;
                Integer oW = 0;

                InputStream is = null;

                // Without a real path, the whole content is read into memory from the Uri stream.
                if (TextUtils.isEmpty(realPath)) {
                    is = FileUtils.openStream(context, uri);
                    data = FileUtils.readBytes(is);
                }

                if (enabled) {
                    final BitmapFactory.Options o = FileUtils.decodeBounds(realPath, is);

                    if (o != null) {
                        oH = o.outHeight;
                        oW = o.outWidth;
                    }
                }

                return buildFileData(uri, realPath, enabled, data, fileData.getName(), oH, oW);
            }
        });

        final h_2<AttachmentData> observable =
                fileSource.E(ce.a_2.b()).w(md.a_2.c());

        final nd.b_2 request = observable.y().c(new ae.a_2<AttachmentData>() {
            @Override
            public void a(Throwable e) {
                callback.onError(new Exception(e));
            }

            @Override
            public void d() {

            }

            @Override
            public void c(AttachmentData item) {

                // A null result is reported as a plain error with no message.
                if (item == null) {
                    callback.onError(new Exception());
                } else {
                    uploadFile(item, uploadCallback);

                    // Success here means the upload was started, not finished. The upload outcome
                    // arrives only through uploadCallback.
                    callback.onSuccess(null);
                }
            }
        });

        getSubscriptions().a(request);
    }
}
