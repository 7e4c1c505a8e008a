/*
 * Presenter for the screen that sets the photo on a GPS tracking permission and can revoke that
 * permission. attachView registers it as the login listener and, while no HomeData has been
 * stored, shows loading and starts loginWithUser. Both login callbacks store their HomeData in
 * pendingPhoto, and canProceed later reads the photo-change lock from it. onImageSelected uploads
 * the file and on success copies the local URI into permission.user.imageUrl; onSaveRequested
 * revokes the authorization and records the outcome in permissionRevoked. Every view call is
 * null-checked, so callbacks arriving after stop clears the view skip the screen.
 */
package app.permission2;

import app.mvp.BasePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import api.client.EntranceService;
import api.client.ProfilePhotoService;

import models.ApiResponse;

import app.di.LoginPresenter;
import app.di.LoginView;

import home.HomeData;

import callbacks.Callback;

public final class ProfileImagePresenter extends BasePresenter implements ProfileImageView, LoginView {

    private final GpsUserPermission permission;
    private final User user;
    private final ProfilePhotoService service;
    private final EntranceService gpsService;
    private final LoginPresenter resourcesPresenter;

    private GpsPermissionView view;
    /**
     * HomeData from the last login result, whether success or error. While it is null, each
     * attachView starts a new login.
     */
    private HomeData pendingPhoto;
    /**
     * URI of the file being uploaded. A successful upload copies it into the permission's user,
     * and a failed one clears it.
     */
    private String localImageUri;
    /**
     * Set true by a successful revoke and false by a failed one. While it is true, canProceed
     * refuses photo changes.
     */
    private boolean permissionRevoked;

    public ProfileImagePresenter(GpsUserPermission mGpsUserPermission, User mUser, ProfilePhotoService mService, LoginPresenter mResourcesPresenter, EntranceService mGpsService) {
        super();
        permission = mGpsUserPermission;
        user = mUser;
        service = mService;
        resourcesPresenter = mResourcesPresenter;
        gpsService = mGpsService;
    }

    /**
     * Static accessors through which the anonymous callbacks below read and write presenter state.
     */
    public static final GpsUserPermission getPermission(ProfileImagePresenter $this) {
        return $this.permission;
    }

    public static final String getLocalImageUri(ProfileImagePresenter $this) {
        return $this.localImageUri;
    }

    public static final GpsPermissionView getView(ProfileImagePresenter $this) {
        return $this.view;
    }

    public static final void setLocalImageUri(ProfileImagePresenter $this, String string) {
        $this.localImageUri = string;
    }

    public static final void setPermissionRevoked(ProfileImagePresenter $this, boolean bl) {
        $this.permissionRevoked = bl;
    }


    /**
     * Success path of the login started in attachView. It ends the loading state and keeps the
     * HomeData so canProceed can read its lock flag.
     */
    @Override
    public void showLoginResult(HomeData homeData) {
        final GpsPermissionView gpsPermissionView = view;
        if (gpsPermissionView != null) {
            gpsPermissionView.setLoading(false);
        }
        pendingPhoto = homeData;
    }

    @Override
    public void showVersionStatus(boolean b, String s) {
        // nothing to do
    }

    /**
     * Stores whatever HomeData comes with the error. A null value leaves pendingPhoto null, so the
     * next attachView retries the login.
     */
    @Override
    public void onLoginError(Exception e, HomeData homeData) {
        final GpsPermissionView gpsPermissionView = view;
        if (gpsPermissionView != null) {
            gpsPermissionView.setLoading(false);
        }
        pendingPhoto = homeData;
    }


    @Override
    public void onImageSelected(FileData fileData) {
        // A null selection is ignored and shows no loading state.
        if (fileData != null) {
            final GpsPermissionView gpsPermissionView = view;
            if (gpsPermissionView != null) {
                gpsPermissionView.setLoading(true);
            }
            // Saved before the upload so the success callback can apply it and the error callback
            // can clear it.
            localImageUri = fileData.getUri().toString();
            service.uploadProfilePhoto(fileData, permission.toUser(), new Callback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    GpsPermissionView v = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v != null) {
                        v.setLoading(false);
                    }

                    // The screen takes the local file URI as the new image, not a URL from the
                    // response. This must happen before showPermission so the redraw shows the new
                    // photo.
                    ProfileImagePresenter.getPermission(ProfileImagePresenter.this).user.imageUrl = ProfileImagePresenter.getLocalImageUri(ProfileImagePresenter.this);


                    GpsPermissionView v2 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v2 != null) {
                        v2.showPermission(ProfileImagePresenter.getPermission(ProfileImagePresenter.this));
                    }

                    GpsPermissionView v3 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v3 != null) {
                        v3.onDone();
                    }
                }

                @Override
                public void onError(Exception e) {
                    GpsPermissionView v = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v != null) {
                        v.setLoading(false);
                    }

                    // Only the pending URI is cleared; permission.user.imageUrl is left alone, so
                    // the following showPermission redraws the previous photo.
                    ProfileImagePresenter.setLocalImageUri(ProfileImagePresenter.this, null);

                    GpsPermissionView v2 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v2 != null) {
                        v2.showPermission(ProfileImagePresenter.getPermission(ProfileImagePresenter.this));
                    }

                    GpsPermissionView v3 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                    if (v3 != null) {
                        v3.showError(e);
                    }
                }
            });
        }
    }

    /**
     * The presenter re-registers as the login listener on every attach. The login and its spinner
     * run only while pendingPhoto is null, so re-attaching after a stored result skips them.
     */
    @Override
    public void attachView(GpsPermissionView v) {
        view = v;
        resourcesPresenter.setLoginListener(this);

        if (pendingPhoto == null) {
            final GpsPermissionView gpsPermissionView = view;
            if (gpsPermissionView != null) {
                gpsPermissionView.setLoading(true);
            }
            resourcesPresenter.loginWithUser(user, false);

        }
    }

    /**
     * Shows loading, then revokes the authorization for permission.id. On success it sets the
     * flag, redraws the permission, ends loading and shows revoke_permission_success. On failure
     * it resets the flag, ends loading and shows the error.
     */
    @Override
    public void onSaveRequested() {
        final GpsPermissionView gpsPermissionView = view;
        if (gpsPermissionView != null) {
            gpsPermissionView.setLoading(true);
        }

        getDisposables().add(
                gpsService.revokeAuthorization(permission.id, new Callback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        permissionRevoked = true;
                        GpsPermissionView v1 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                        if (v1 != null) {
                            v1.showPermission(ProfileImagePresenter.getPermission(ProfileImagePresenter.this));
                        }
                        GpsPermissionView v = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                        if (v != null) {
                            v.setLoading(false);
                        }
                        GpsPermissionView v2 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                        if (v2 != null) {
                            v2.showMessage(R.string.revoke_permission_success, true);
                        }
                    }

                    @Override
                    public void onError(Exception throwable) {
                        permissionRevoked = false;
                        GpsPermissionView v = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                        if (v != null) {
                            v.setLoading(false);
                        }
                        GpsPermissionView v2 = ProfileImagePresenter.getView(ProfileImagePresenter.this);
                        if (v2 != null) {
                            v2.showError(throwable);
                        }
                    }
                })
        );
    }

    /**
     * Runs super.stop first, then drops the view so later callbacks skip the screen. It also
     * unregisters the login listener and calls release on the upload service.
     */
    @Override
    public void stop() {
        super.stop();
        view = null;
        resourcesPresenter.setLoginListener(null);
        service.release();
    }


    @Override
    public boolean canProceed() {
        final HomeData homeData = pendingPhoto;
        // A null HomeData or a null lock flag both count as unlocked. For example, a locked flag
        // with imageUrl still null passes the check below, so a first photo can still be set.
        final boolean photoChangeLocked = (homeData != null ? homeData.getPhotoChangeLocked() : null) == null ? false : homeData.getPhotoChangeLocked();

        // a photo cannot be changed once the permission is revoked or while changes are locked and a photo exists
        if (permissionRevoked || (photoChangeLocked && permission.user.imageUrl != null)) {
            final GpsPermissionView gpsPermissionView = view;
            if (gpsPermissionView != null) {
                gpsPermissionView.showMessage(R.string.change_photo_error, false);
            }
            return false;
        }
        return true;
    }

}
