/*
 * Creates the profile-photo flow's objects from the dependencies the component resolves, adding
 * the user and Android context captured at construction. Each provide method returns a new
 * instance per call and rejects null arguments through Kotlin's Intrinsics checks, so a missing
 * dependency fails at this boundary.
 */
package app.profilepic.di;

import android.content.Context;

import api.client.FileUploadApi;
import api.client.ProfilePhotoService;

import app.di.LoginPresenter;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerPresenterImpl;
import app.profilepic.ChangeProfilePicPresenter;
import app.profilepic.ChangeProfilePicPresenterImpl;
import app.repository.ProfilePhotoServiceImpl;
import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Module class that provides all the necessary dependencies for create profile photo screen flow
 */
public final class ChangeProfilePicModule {
    /**
     * Every ChangeProfilePicPresenter created here targets this same user, so one module instance
     * serves one user.
     */
    private final User user;
    /**
     * Only read by provideProfileService, which passes it to ProfilePhotoServiceImpl.
     */
    private Context context;

    /**
     * Constructor
     *
     * @param user    The user to whom the profile photo will be changed
     * @param context The context passed to the profile service
     */
    public ChangeProfilePicModule(User user, Context context) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(context, "context");
        this.user = user;
        this.context = context;
    }

    public ChangeProfilePicPresenter providePresenter(ProfilePhotoService profileService, LoginPresenter resourcesPresenter) {
        Intrinsics.checkNotNullParameter(profileService, "profileService");
        Intrinsics.checkNotNullParameter(resourcesPresenter, "resourcesPresenter");
        // A new presenter per call; the component caches it with DoubleCheck so it is built once
        // per component.
        return new ChangeProfilePicPresenterImpl(user, profileService, resourcesPresenter);
    }

    public ProfilePhotoService provideProfileService(Retrofit retrofit, AppComponents cacheManager, FileUploadApi uploadFilesService) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(uploadFilesService, "uploadFilesService");

        return new ProfilePhotoServiceImpl(retrofit, context, cacheManager, uploadFilesService);
    }

    public FilePickerPresenter provideUploadPresenter(FileUploadApi uploadFilesService) {
        Intrinsics.checkNotNullParameter(uploadFilesService, "uploadFilesService");
        // Needs only the upload service; the user and context play no part.
        return new FilePickerPresenterImpl(uploadFilesService);
    }

}
