/*
 * Gets its Dagger component built in onAttach from the unwrapped permission, the user and the app
 * component, which fill presenter and filePickerPresenter. Change-photo goes through
 * presenter.canProceed, then the storage permission, then the gallery. The picked Uri, or the one
 * given as EXTRA_PHOTO, turns into FileData and goes to presenter.onImageSelected. Revoke asks for
 * confirmation and calls onSaveRequested. The presenter answers through the GpsPermissionView
 * callbacks (showPermission, setLoading, showMessage, onDone). Both presenters are attached in
 * onViewCreated and stopped in onDestroyView.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.di.PresenterModule;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;
import app.menu.navigation.MenuNavigator;
import app.permission2.GpsPermissionView;
import app.permission2.ProfileImageView;
import app.permission2.ProfilePicPermissions;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import images.ImageUtils;

import org.parceler.Parcels;

import permission.profilepic.DaggerProfilePicPermissionComponent;
import permission.profilepic.PermissionProfilePicModule;

import permissions.dispatcher.PermissionRequest;

import utils.FileUtils;

/**
 * One authorization (PERMISSIONS_DETAILS): the authorized person's photo and data. The photo can
 * be changed (unless the school locks changes of an existing photo) and the authorization revoked.
 * The permission comes in the arguments under EXTRA_PERMISSION (Parcels-wrapped); a photo already
 * chosen for it, as by the new authorization's last step, under EXTRA_PHOTO.
 */
public final class AddPermissionProfilePicFragment extends BaseFragment implements GpsPermissionView, FilePickerView {

    public static final String EXTRA_PERMISSION = "PERMISSION";
    public static final String EXTRA_PHOTO = "PHOTO_URI";

    /**
     * The only instance of Companion, since its constructor is private; callers reach newInstance
     * and start through it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Written by DaggerProfilePicPermissionComponent.
     */
    public ProfileImageView presenter;

    /**
     * Written by DaggerProfilePicPermissionComponent.
     */
    public FilePickerPresenter filePickerPresenter;

    private GpsUserPermission permission;

    private ImageView imageView;
    private TextView nameView;
    private TextView documentView;
    private TextView studentView;
    private TextView typeView;
    private Button changePhotoButton;
    private Button revokeButton;
    private ProgressBar progressView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unwrapped before the component is built, because PermissionProfilePicModule takes this
        // permission.
        permission = Parcels.unwrap(requireArguments().getParcelable(EXTRA_PERMISSION));

        DaggerProfilePicPermissionComponent.builder()
                .setModule(new PermissionProfilePicModule(getUser(), permission, context))
                .setGpsModule(new PresenterModule(context))
                .setComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_details_fragment, container, false);

        imageView = view.findViewById(R.id.permission_details_image);
        nameView = view.findViewById(R.id.permission_details_name);
        documentView = view.findViewById(R.id.permission_details_document);
        studentView = view.findViewById(R.id.permission_details_student);
        typeView = view.findViewById(R.id.permission_details_type);
        changePhotoButton = view.findViewById(R.id.permission_details_change_photo);
        revokeButton = view.findViewById(R.id.permission_details_revoke);
        progressView = view.findViewById(R.id.permission_details_progress);

        changePhotoButton.setOnClickListener(v -> changePhoto());
        // Nothing happens on no; on yes, onSaveRequested sends the revoke, and its answer comes
        // back through showMessage.
        revokeButton.setOnClickListener(v -> messageHelper.showConfirmation(R.string.revoke_permission_confirm,
                yes -> presenter.onSaveRequested(), null));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are attached only after the views exist, and showPermission runs after
        // that, so its null check on nameView passes.
        filePickerPresenter.setAllowUpload(false);
        filePickerPresenter.attachView(this);
        presenter.attachView(this);
        showPermission(permission);

        // A photo chosen before the authorization existed is sent once, on the first showing.
        Uri photo = requireArguments().getParcelable(EXTRA_PHOTO);
        // Checking savedInstanceState keeps a recreated fragment, after rotation for example, from
        // sending the same photo again.
        if (savedInstanceState == null && photo != null) {
            // The request code is not used by showSelectedUri, so 0 is passed.
            showSelectedUri(photo, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopped here rather than in onDestroy, to match the attach in onViewCreated for each
        // view that is created.
        presenter.stop();
        filePickerPresenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handed on to filePickerPresenter, which calls showSelectedUri back
        // when an image was chosen.
        filePickerPresenter.onActivityResult(requireContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ProfilePicPermissions maps the result back onto the storage callbacks below.
        ProfilePicPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    private void changePhoto() {
        // When the presenter refuses, for example because photo changes are locked, nothing is
        // asked or opened.
        if (presenter.canProceed()) {
            ProfilePicPermissions.requestStoragePermission(this);
        }
    }

    //<editor-fold desc="Storage permission">

    public void onStoragePermissionGranted() {
        filePickerPresenter.launchGallery();
    }

    public void onStoragePermissionDenied() {
        showMessage(R.string.storage_permission_denied);
    }

    public void onStorageNeverAskAgain() {
        showMessage(R.string.storage_permission_never_ask);
    }

    public void showStorageRationale(PermissionRequest request) {
        // The rationale dialog either continues the permission request or cancels it, which then
        // counts as a denial.
        messageHelper.showConfirmation(R.string.storage_permission_rationale, v -> request.proceed(), v -> request.cancel());
    }

    //</editor-fold>

    //<editor-fold desc="GpsPermissionView implementation">

    /**
     * The flag is true for the revoke's message: the authorization is gone, so the screen closes
     * once the message is read.
     */
    @Override
    public void showMessage(int translation, boolean error) {
        if (error) {
            messageHelper.showAlert(getString(translation), v -> navigateBack(), null);
        } else {
            // Calls the one-argument showMessage from BaseFragment, which leaves the screen open.
            showMessage(translation);
        }
    }

    @Override
    public void showPermission(GpsUserPermission permission) {
        // The presenter may call this before onCreateView or after the views are gone; with no
        // views it does nothing.
        if (nameView == null) {
            return;
        }
        Context context = requireContext();

        nameView.setText(permission.user != null ? permission.user.name : "");

        String document = permission.user != null ? permission.user.docNumber : null;
        // A missing document or student leaves that line blank instead of showing the format
        // string with null.
        documentView.setText(document != null ? getString(R.string.permission_document, document) : "");

        String student = permission.student != null ? permission.student.name : null;
        studentView.setText(student != null ? getString(R.string.permission_student, student) : "");

        typeView.setText(PermissionsAdapter.getTypeName(context, permission));

        // The gray account icon is the placeholder used when there is no user or no image URL.
        ImageUtils.loadImage(permission.user != null ? permission.user.imageUrl : null, imageView,
                ContextCompat.getDrawable(context, R.drawable.ic_account_circle_gray_48dp), context);
    }

    @Override
    public void showError(Exception error) {
        messageHelper.showError(error);
    }

    @Override
    public void setLoading(boolean loading) {
        // Same guard as in showPermission, for callbacks that arrive while there are no views.
        if (progressView == null) {
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Both buttons are disabled while a request runs, so the user cannot start a photo change
        // and a revoke at the same time.
        changePhotoButton.setEnabled(!loading);
        revokeButton.setEnabled(!loading);
    }

    /**
     * The new photo was sent.
     */
    @Override
    public void onDone() {
        showMessage(R.string.change_photo_success);
    }

    //</editor-fold>

    //<editor-fold desc="FilePickerView implementation">

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // When no app can handle the picker intent, the error is shown instead of crashing.
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            messageHelper.showError(e);
        }
    }

    @Override
    public void showSelectedUri(Uri uri, int requestCode) {
        // The gallery result and the EXTRA_PHOTO Uri both arrive here, so both send a photo the
        // same way.
        showFile(FileUtils.getFileData(requireContext(), uri));
    }

    @Override
    public void showFile(FileData fileData) {
        presenter.onImageSelected(fileData);
    }

    //</editor-fold>

    public static final class Companion {

        private Companion() {
        }

        public AddPermissionProfilePicFragment newInstance(Bundle bundle) {
            AddPermissionProfilePicFragment fragment = new AddPermissionProfilePicFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Opens the authorization in its own screen; photo may be null.
         */
        public void start(Activity activity, GpsUserPermission permission, Uri photo) {
            // A null activity opens nothing.
            if (activity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PERMISSION, Parcels.wrap(permission));
            // The photo key is left out when there is no photo, so onViewCreated reads null and
            // sends nothing.
            if (photo != null) {
                bundle.putParcelable(EXTRA_PHOTO, photo);
            }

            // PERMISSIONS_DETAILS is the menu key under which MenuNavigator opens this screen with
            // the bundle.
            MenuItem item = new MenuItem("PERMISSIONS_DETAILS");
            item.setTitle(activity.getString(R.string.permission_details_title));
            MenuNavigator.openSimpleMenu(activity, item, bundle, true);
        }
    }
}
