/*
 * Uploads a file picked by URI as a multipart request through Retrofit, in two RxJava stages. The
 * URI variant of uploadFile first reads the name, the path and, when the enabled flag is set, the
 * pixel size on the computation scheduler, and packs them into an AttachmentData. Back on the main
 * thread it hands that item to the AttachmentData variant. That variant builds the multipart
 * parts, picks the endpoint with or without dimensions by the same flag, and delivers the server's
 * RemoteItem through dispatchResult. Each subscription is added to getSubscriptions() from the
 * base class.
 */
package app.repository;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import api.client.FileUploadApi;
import app.attachment.AttachmentData;
import app.attachment.RemoteItem;
import callbacks.Callback;
import utils.FileUtils;
import io.reactivex.Single;
import retrofit2.Retrofit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

public class FileUploader extends BaseRepository implements FileUploadApi {

    /**
     * Value sent in the type part: typeImage when the attachment's enabled flag is set, typeFile
     * otherwise.
     */
    private static String typeImage = "IMAGEM";
    private static String typeFile = "ARQUIVO";
    private final Retrofit apiProvider;

    public FileUploader(Retrofit apiProvider) {

        this.apiProvider = apiProvider;
    }

    private AttachmentData buildFileData(Uri mUri, String filePath, Boolean enabled, byte[] data, String label, int offset, int limit) {

        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);

        return new AttachmentData(file, data, mUri, enabled, label, offset, limit, MediaType.parse("image/*"));
    }

    public void uploadFile(final AttachmentData attachmentData, final Callback<RemoteItem> callback) {

        // In-memory bytes take precedence over the File when present, and the media type comes
        // from getCallback().
        final RequestBody requestFile = attachmentData.getBytes() != null
                ? RequestBody.create(attachmentData.getCallback(), attachmentData.getBytes())
                : RequestBody.create(attachmentData.getCallback(), attachmentData.getFile());

        final MultipartBody.Part file =
                MultipartBody.Part.createFormData("file_name", attachmentData.getLabel(), requestFile);

        final RequestBody type = RequestBody.create(MultipartBody.FORM, attachmentData.getEnabled() ? typeImage : typeFile);

        final RequestBody label = RequestBody.create(MultipartBody.FORM, attachmentData.getLabel());

        RequestBody pxW = null;
        RequestBody pxH = null;

        // Dimensions are only sent when enabled. Because limit holds the width and offset the
        // height, an 800x600 picture gives pxW "800" and pxH "600".
        if (attachmentData.getEnabled()) {
            pxW = RequestBody.create(MultipartBody.FORM, String.valueOf(attachmentData.getLimit()));
            pxH = RequestBody.create(MultipartBody.FORM, String.valueOf(attachmentData.getOffset()));
        }

        final FileUploadApi.FileUploadService apiService = apiProvider.create(FileUploadApi.FileUploadService.class);

        // The dimension endpoint takes the height part before the width part.
        Single<RemoteItem> observable = attachmentData.getEnabled() ?
                apiService.uploadFileWithDimensions(file, label, type, pxH, pxW) :
                apiService.uploadFileWithType(file, label, type);

        // The network call runs on the io scheduler, and the result or error comes back on the
        // Android main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        final Disposable request = observable.toObservable().subscribeWith(new DisposableObserver<RemoteItem>() {
            @Override
            public void onError(Throwable e) {
                callback.onError(new Exception(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(RemoteItem remoteItem) {
                dispatchResult(remoteItem, callback);
            }
        });

        getSubscriptions().add(request);
    }

    @Override
    public void uploadFile(final Context context, final Uri uri, final Boolean enabled, final Callback<String> callback, final Callback<RemoteItem> uploadCallback) {

        // Runs on the computation scheduler, since it may read the whole file into a byte array.
        final Single fileSource = Single.fromCallable(new Callable<AttachmentData>() {
            @Override
            public AttachmentData call() throws Exception {
                final FileData fileData = FileUtils.getFileData(context, uri);
                final String realPath = FileUtils.getPath(context, uri);

                byte[] data = null;
                Integer oH = 0;
                Integer oW = 0;

                InputStream is = null;

                // Without a real file path, the content is read from the stream into data, which
                // then backs both the size probe and the upload body.
                if (TextUtils.isEmpty(realPath)) {
                    is = FileUtils.openStream(context, uri);
                    data = FileUtils.readBytes(is);
                }

                if (enabled) {
                    // The size is probed from the path, or from a fresh stream over the copied
                    // bytes. If decodeBounds returns null, both sizes stay 0.
                    final BitmapFactory.Options o = FileUtils.decodeBounds(realPath,
                            data != null ? new ByteArrayInputStream(data) : is);

                    if (o != null) {
                        oH = o.outHeight;
                        oW = o.outWidth;
                    }
                }

                return buildFileData(uri, realPath, enabled, data, fileData.getName(), oH, oW);
            }
        });

        final Single<AttachmentData> observable =
                fileSource.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

        final Disposable request = observable.toObservable().subscribeWith(new DisposableObserver<AttachmentData>() {
            @Override
            public void onError(Throwable e) {
                callback.onError(new Exception(e));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AttachmentData item) {

                // Success here only means the attachment was prepared. The upload is started and
                // callback gets null right away, while the upload's outcome reaches
                // uploadCallback.
                if (item == null) {
                    callback.onError(new Exception());
                } else {
                    uploadFile(item, uploadCallback);

                    callback.onSuccess(null);
                }
            }
        });

        getSubscriptions().add(request);
    }
}
