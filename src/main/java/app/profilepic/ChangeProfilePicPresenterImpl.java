/*
 * Coordinates changing the user's profile photo. On attach it registers itself as the LoginView
 * and, while no HomeData is held, calls loginWithUser. Both showLoginResult and onLoginError store
 * the returned HomeData, which validateImage later reads to decide whether a change is blocked.
 * selectImage records the chosen file's URI and uploads it through ProfilePhotoService; a failed
 * upload resets it, so getImageUrl falls back to the user's saved URL. The view is nullable
 * throughout, and stop() detaches the view, unregisters the login listener and releases the
 * service.
 */
package app.profilepic;

import api.client.ProfilePhotoService;

import callbacks.Callback;
import app.di.LoginPresenter;
import app.di.LoginView;
import app.mvp.BasePresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import home.HomeData;

import models.ApiResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeProfilePicPresenterImpl extends BasePresenter implements ChangeProfilePicPresenter, LoginView {
    /**
     * Holds HomeData from the last login result or error. While it is null, each attach starts a
     * new login.
     */
    private HomeData photo;
    private ChangeProfilePicView view;
    private final User user;
    private final ProfilePhotoService service;
    /**
     * URI of the image chosen for upload. When non-null it takes precedence over the user's saved
     * image URL in getImageUrl.
     */
    private String imageUrl;
    private final LoginPresenter resourcesPresenter;

    public ChangeProfilePicPresenterImpl(User user, ProfilePhotoService service, LoginPresenter resourcesPresenter) {
        Intrinsics.checkNotNullParameter(user, "mUser");
        Intrinsics.checkNotNullParameter(service, "mService");
        Intrinsics.checkNotNullParameter(resourcesPresenter, "mResourcesPresenter");

        this.user = user;
        this.service = service;
        this.resourcesPresenter = resourcesPresenter;
    }

    @Override
    public void attachView(ChangeProfilePicView view) {
        this.view = view;
        // Registers on every attach so that login results are delivered to this presenter.
        this.resourcesPresenter.setLoginListener(this);
        // A result with non-null data stops later attaches from logging in again. A null result
        // leaves photo null, so the next attach asks again.
        if (this.photo == null) {
            ChangeProfilePicView changeProfilePicView = this.view;
            if (changeProfilePicView != null) {
                changeProfilePicView.setLoading(true);
            }
            this.resourcesPresenter.loginWithUser(this.user, false);
        }
    }

    @Override
    public void selectImage(FileData fileData) {
        // A null file is ignored entirely, without even a loading state.
        if (fileData != null) {
            ChangeProfilePicView changeProfilePicView = this.view;
            if (changeProfilePicView != null) {
                changeProfilePicView.setLoading(true);
            }
            // Stored before the upload so that getImageUrl already returns the new URI while the
            // request runs and on success.
            this.imageUrl = fileData.getUri().toString();
            this.service.uploadProfilePhoto(fileData, this.user, new Callback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    ChangeProfilePicView changeProfilePicView2 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView2 != null) {
                        changeProfilePicView2.setLoading(false);
                    }
                    ChangeProfilePicView changeProfilePicView3 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView3 != null) {
                        changeProfilePicView3.showImage(getImageUrl());
                    }
                    ChangeProfilePicView changeProfilePicView4 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView4 != null) {
                        changeProfilePicView4.onImageChanged();
                    }
                }

                @Override
                public void onError(Exception exception) {
                    ChangeProfilePicView changeProfilePicView2 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView2 != null) {
                        changeProfilePicView2.setLoading(false);
                    }
                    // Reset before showImage so the view falls back to the user's saved image URL.
                    ChangeProfilePicPresenterImpl.this.imageUrl = null;
                    ChangeProfilePicView changeProfilePicView3 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView3 != null) {
                        changeProfilePicView3.showImage(getImageUrl());
                    }
                    ChangeProfilePicView changeProfilePicView4 = ChangeProfilePicPresenterImpl.this.view;
                    if (changeProfilePicView4 != null) {
                        // Throws for a null exception only while a view is attached.
                        Intrinsics.checkNotNull(exception);
                        changeProfilePicView4.showError(exception);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        super.stop();
        this.view = null;
        // Unregistering means the login presenter no longer calls back into this instance.
        this.resourcesPresenter.setLoginListener(null);
        this.service.release();
    }

    @Override
    public boolean validateImage() {
        boolean blocked = false;
        HomeData homeData = this.photo;
        // Boolean.TRUE.equals treats a null flag, like missing HomeData, as not blocked.
        if (homeData != null && Boolean.TRUE.equals(homeData.isPhotoChangeBlocked())) {
                blocked = true;
        }
        User user = this.user;
        // A change is refused only when it is blocked and the user already has an image. For
        // example, a blocked user with a null image URL still gets true.
        if (blocked && user.getImageURL() != null) {
            ChangeProfilePicView changeProfilePicView = this.view;
            if (changeProfilePicView == null) {
                // With no view attached the change is refused silently, without a message.
                return false;
            }
            changeProfilePicView.showMessage(R.string.change_photo_error);
            return false;
        }
        return true;
    }

    @Override
    public String getImageUrl() {
        String url = this.imageUrl;
        // For example, after a failed upload imageUrl is null, so this returns user.getImageURL().
        return url == null ? this.user.getImageURL() : url;
    }

    @Override
    public void showLoginResult(HomeData homeData) {
        ChangeProfilePicView changeProfilePicView = this.view;
        if (changeProfilePicView != null) {
            changeProfilePicView.setLoading(false);
        }
        this.photo = homeData;
    }

    @Override
    public void showVersionStatus(boolean updated, String message) {}

    @Override
    public void onLoginError(Exception e, HomeData homeData) {
        ChangeProfilePicView changeProfilePicView = this.view;
        if (changeProfilePicView != null) {
            changeProfilePicView.setLoading(false);
        }
        this.photo = homeData;
    }
}
