/*
 * Declares profile-photo upload for a user. The caller passes FileData, but the nested
 * ProfilePhotoApi posts an AttachmentRequest, so the file reaches the endpoint inside that request
 * type.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import models.ApiResponse;
import app.request2.AttachmentRequest;
import callbacks.Callback;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ProfilePhotoService extends BaseApi {
    void uploadProfilePhoto(FileData file, User user, Callback<ApiResponse> callback);

    interface ProfilePhotoApi {
        @POST("/api/v1/Usuarios/Foto")
        @Headers("HEADER_USE_BASE_API:1")
        Single<ApiResponse> uploadProfilePhoto(@Body AttachmentRequest request);
    }
}
