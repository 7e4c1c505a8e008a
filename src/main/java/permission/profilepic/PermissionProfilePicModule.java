/*
 * Holds the user, the GPS permission and a Context for one profile-picture permission screen. It
 * builds the three objects that screen's graph needs: a ProfilePhotoServiceImpl, a
 * FilePickerPresenterImpl and a ProfileImagePresenter. Every method checks its parameters with
 * Kotlin Intrinsics, which throw on null naming the parameter, and returns a new object on each
 * call. Caching happens only in the component's DoubleCheck wrappers.
 */
package permission.profilepic;

import android.content.Context;

import app.di.LoginPresenter;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerPresenterImpl;
import app.permission2.ProfileImagePresenter;
import app.permission2.ProfileImageView;
import app.repository.ProfilePhotoServiceImpl;
import api.client.EntranceService;
import api.client.FileUploadApi;
import api.client.ProfilePhotoService;
import app.request.AppComponents;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionProfilePicModule {

    private final User user;
    private final GpsUserPermission gpsUserPermission;
    /**
     * Only provideProfileService uses the context, passing it on to ProfilePhotoServiceImpl.
     */
    private Context context;

    public PermissionProfilePicModule(User user, GpsUserPermission gpsUserPermission, Context context) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(gpsUserPermission, "gpsUserPermission");
        Intrinsics.checkNotNullParameter(context, "context");
        this.user = user;
        this.gpsUserPermission = gpsUserPermission;
        this.context = context;
    }

    public final ProfilePhotoService provideProfileService(Retrofit retrofit, AppComponents cacheManager, FileUploadApi uploadFilesService) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(uploadFilesService, "uploadFilesService");
        return new ProfilePhotoServiceImpl(retrofit, this.context, cacheManager, uploadFilesService);
    }

    /**
     * Needs only the upload API; the component passes the same upload provider that feeds the
     * profile service.
     */
    public final FilePickerPresenter provideUploadRepository(FileUploadApi uploadFilesService) {
        Intrinsics.checkNotNullParameter(uploadFilesService, "uploadFilesService");
        return new FilePickerPresenterImpl(uploadFilesService);
    }

    public final ProfileImageView provideGpsPermissionPresenter(ProfilePhotoService profileService, EntranceService gpsTrackerService, LoginPresenter resourcesPresenter) {
        Intrinsics.checkNotNullParameter(profileService, "profileService");
        Intrinsics.checkNotNullParameter(gpsTrackerService, "gpsTrackerService");
        Intrinsics.checkNotNullParameter(resourcesPresenter, "resourcesPresenter");
        // The constructor order differs from this method's parameters: permission and user come
        // first, and the EntranceService comes last.
        return new ProfileImagePresenter(this.gpsUserPermission, this.user, profileService, resourcesPresenter, gpsTrackerService);
    }
}
