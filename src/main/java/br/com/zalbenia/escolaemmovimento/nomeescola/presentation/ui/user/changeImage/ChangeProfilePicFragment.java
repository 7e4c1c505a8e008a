/*
 * Replaces the user's profile photo using the gallery and two presenters. The component is
 * injected in onAttach, and onViewCreated attaches both presenters and loads the current photo. A
 * tap passes validateImage and the storage permission helper, and when permission is granted the
 * gallery opens. The result goes through onActivityResult to the file picker presenter, comes back
 * through showSelectedUri and showFile, and is handed to presenter.selectImage. That presenter
 * then reports through setLoading, onImageChanged and showError. Both presenters are stopped in
 * onDestroyView.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.di.PresenterModule;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;
import app.profilepic.ChangeProfilePicPresenter;
import app.profilepic.ChangeProfilePicView;
import app.profilepic.StoragePermissionHelper;
import app.profilepic.di.ChangeProfilePicComponent;
import app.profilepic.di.ChangeProfilePicModule;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import images.ImageUtils;

import permissions.dispatcher.PermissionRequest;

import utils.FileUtils;

/**
 * The signed-in user's own photo (UPDATE_PROFILE_PIC), the one the school's entrance sees. A new
 * one is picked from the gallery and sent at once, unless the school locks changes of an existing
 * photo.
 */
public final class ChangeProfilePicFragment extends BaseFragment implements ChangeProfilePicView, FilePickerView {

    /**
     * Holds the only factory, so callers write
     * ChangeProfilePicFragment.Companion.newInstance(bundle).
     */
    public static final Companion Companion = new Companion();

    /**
     * Written by ChangeProfilePicComponent.
     */
    public ChangeProfilePicPresenter presenter;

    /**
     * Written by ChangeProfilePicComponent.
     */
    public FilePickerPresenter filePickerPresenter;

    private ImageView imageView;
    private Button changeButton;
    private ProgressBar progressView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Done in onAttach, before any view exists, so both presenters are set when onCreateView
        // and onViewCreated use them.
        ChangeProfilePicComponent.builder()
                .module(new ChangeProfilePicModule(getUser(), context))
                .resourcesModule(new PresenterModule(context))
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_profile_pic_fragment, container, false);

        imageView = view.findViewById(R.id.change_profile_pic_image);
        changeButton = view.findViewById(R.id.change_profile_pic_button);
        progressView = view.findViewById(R.id.change_profile_pic_progress);

        changeButton.setOnClickListener(v -> {
            // When the presenter refuses, no permission is requested and the tap does nothing
            // more.
            if (presenter.validateImage()) {
                StoragePermissionHelper.requestStoragePermission(this);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is told not to upload; the chosen file reaches this fragment's presenter
        // through showFile instead.
        filePickerPresenter.setAllowUpload(false);
        filePickerPresenter.attachView(this);
        presenter.attachView(this);
        // The current photo is loaded as soon as the presenter is attached.
        showImage(presenter.getImageUrl());
    }

    @Override
    public void onDestroyView() {
        // Both presenters stop with the view and are attached again in the next onViewCreated.
        presenter.stop();
        filePickerPresenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request code unchanged, and the picker presenter
        // decides what to do with it.
        filePickerPresenter.onActivityResult(requireContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results go to the helper; the storage methods below are its callbacks.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //<editor-fold desc="Storage permission">

    public void onStoragePermissionGranted() {
        filePickerPresenter.launchGallery();
    }

    public void onStoragePermissionDenied() {
        showMessage(R.string.storage_permission_denied);
    }

    public void onStoragePermissionNeverAskAgain() {
        showMessage(R.string.storage_permission_never_ask);
    }

    public void showStoragePermissionRationale(PermissionRequest request) {
        // Confirming lets the permission request proceed, and dismissing cancels it.
        messageHelper.showConfirmation(R.string.storage_permission_rationale, v -> request.proceed(), v -> request.cancel());
    }

    //</editor-fold>

    //<editor-fold desc="ChangeProfilePicView implementation">

    @Override
    public void setLoading(boolean loading) {
        // The views are null before onCreateView, so an early call from the presenter is ignored.
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
            changeButton.setEnabled(!loading);
        }
    }

    @Override
    public void showImage(String imageUrl) {
        if (imageView != null) {
            Context context = requireContext();
            // The gray account icon is passed as the image placeholder.
            ImageUtils.loadImage(imageUrl, imageView,
                    ContextCompat.getDrawable(context, R.drawable.ic_account_circle_gray_48dp), context);
        }
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    @Override
    public void onImageChanged() {
        showMessage(R.string.change_photo_success);
    }

    //</editor-fold>

    //<editor-fold desc="FilePickerView implementation">

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        try {
            // When no app can handle the picker intent, the error is shown instead of being
            // thrown.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            messageHelper.showError(e);
        }
    }

    @Override
    public void showSelectedUri(Uri uri, int requestCode) {
        // The request code is ignored; the URI becomes FileData and takes the same path as a
        // picked file.
        showFile(FileUtils.getFileData(requireContext(), uri));
    }

    @Override
    public void showFile(FileData fileData) {
        presenter.selectImage(fileData);
    }

    //</editor-fold>

    public static final class Companion {

        private Companion() {
        }

        /**
         * The bundle becomes the fragment's arguments unchanged.
         */
        public ChangeProfilePicFragment newInstance(Bundle bundle) {
            ChangeProfilePicFragment fragment = new ChangeProfilePicFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
