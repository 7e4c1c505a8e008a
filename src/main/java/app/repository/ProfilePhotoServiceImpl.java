package app.repository;

import android.content.Context;

import api.client.FileUploadApi;
import api.client.ProfilePhotoService;
import app.attachment.RemoteItem;
import app.request.AppComponents;
import app.request2.AttachmentRequest;
import callbacks.Callback;
import models.ApiResponse;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * Changes a user's photo in two calls: the image goes up through FileUploadApi as a public image,
 * then the uploaded file's id is posted to /api/v1/Usuarios/Foto for the user.
 */
public class ProfilePhotoServiceImpl extends BaseRepository implements ProfilePhotoService {

    private final Retrofit gateway;
    private final Context context;
    private final AppComponents session;
    private final FileUploadApi uploadFilesService;

    public ProfilePhotoServiceImpl(Retrofit gateway, Context context, AppComponents session, FileUploadApi uploadFilesService) {
        this.gateway = gateway;
        this.context = context;
        this.session = session;
        this.uploadFilesService = uploadFilesService;
    }

    /**
     * The callback hears only the outcome of the whole change: an error of either call, or the
     * answer of the photo route.
     */
    @Override
    public void uploadProfilePhoto(final FileData file, final User user, final Callback<ApiResponse> callback) {
        uploadFilesService.uploadFile(context, file.getUri(), true, new Callback<String>() {
            @Override
            public void onSuccess(String started) {
                // The upload has started; its result comes to the callback below.
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        }, new Callback<RemoteItem>() {
            @Override
            public void onSuccess(RemoteItem item) {
                savePhoto(new AttachmentRequest(user.getId(), item.getId(), file.getName()), user, item.publicUrl, callback);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    private void savePhoto(final AttachmentRequest request, final User user, final String publicUrl, final Callback<ApiResponse> callback) {
        final Disposable disposable = gateway.create(ProfilePhotoService.ProfilePhotoApi.class).uploadProfilePhoto(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (!response.hasErrors()) {
                            updateSessionUser(user, publicUrl);
                        }
                        dispatchResult(response, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        getSubscriptions().add(disposable);
    }

    /**
     * When the photo changed is the signed-in user's own, the stored session gets the new URL, so
     * the screens that show it read the new photo.
     */
    private void updateSessionUser(User user, String publicUrl) {
        final User current = session.getUser();
        if (current != null && current.getId() != null && current.getId().equals(user.getId()) && publicUrl != null) {
            current.setImageURL(publicUrl);
            session.saveUserInfo(current, null);
        }
    }

    @Override
    public void release() {
        super.release();
        uploadFilesService.release();
    }
}
