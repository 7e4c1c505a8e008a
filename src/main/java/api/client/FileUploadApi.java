/*
 * Declares the file upload API: a Retrofit service with two multipart POSTs to the same upload
 * path, and uploadFile, which takes a content Uri, a public flag and separate success and error
 * callbacks.
 */
package api.client;

import android.content.Context;
import android.net.Uri;

import app.attachment.RemoteItem;
import callbacks.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi extends BaseApi {
  interface FileUploadService {
    @Multipart @Headers({"HEADER_CONNECT_TIMEOUT:240", "HEADER_READ_TIMEOUT:240",
        "HEADER_WRITE_TIMEOUT:240"}) @POST("/api/arquivo/upload") io.reactivex.Single<RemoteItem>
    uploadFileWithType(@Part MultipartBody.Part tokenBody, @Part("file") RequestBody body, @Part("file_tipo") RequestBody type);

    /**
     * Uses the same endpoint and headers, and adds the height and width bodies as extra parts.
     */
    @Multipart @Headers({"HEADER_CONNECT_TIMEOUT:240", "HEADER_READ_TIMEOUT:240",
        "HEADER_WRITE_TIMEOUT:240"}) @POST("/api/arquivo/upload") io.reactivex.Single<RemoteItem>
    uploadFileWithDimensions(@Part MultipartBody.Part tokenBody, @Part("file") RequestBody body, @Part("file_tipo") RequestBody type,
        @Part("file_h") RequestBody heigth, @Part("file_w") RequestBody width);
  }

  void uploadFile(Context context, Uri mFilePath, Boolean isPublic, Callback<String> onSuccess,
      Callback<RemoteItem> onError);
}
