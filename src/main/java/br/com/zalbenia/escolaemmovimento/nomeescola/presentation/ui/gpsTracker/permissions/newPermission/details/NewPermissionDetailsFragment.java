/*
 * Last step of the new-authorization flow. onCreate reads the profile found by the document step
 * and any restored photo Uri, and onViewCreated fills the form from them and from the arguments. A
 * photo is picked through FilePickerPresenter once NewPermissionDetailsKt's storage permission
 * request allows it, and it lands in photoUri through showSelectedUri. save builds a Contact and
 * an Authorization from the form and the earlier steps' arguments and sends them with
 * completeAuthorization. Without a photo, success goes to finishFlow; with a photo it goes to
 * openWithPhoto. Both calls are added to one CompositeDisposable, which is cleared in
 * onDestroyView.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import api.client.EntranceService;

import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;
import app.gps.model.PermissionsResponse;
import app.permissiondetails.di.PermissionDetailsComponent;
import app.permissiondetails.di.PermissionDetailsModule;
import app.tracking.Authorization;
import app.tracking.Contact;
import app.tracking.UserProfile;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.addImage.AddPermissionProfilePicFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.NewPermissionFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.Callback;
import callbacks.DataCallback;

import images.ImageUtils;

import io.reactivex.disposables.CompositeDisposable;

import models.ApiResponse;

import permissionflow.NewPermissionDetailsKt;

import permissions.dispatcher.PermissionRequest;

/**
 * Last step of a new authorization (NEW_PERMISSION_DETAILS): the person's data, filled from the
 * user found by the document when there is one, and an optional photo. The authorization is sent
 * whole (autorizacao-completa). The photo has no place in that request: once the authorization
 * exists, it is looked up in the user's list and opened with the photo, which its screen sends.
 */
public final class NewPermissionDetailsFragment extends BaseFragment implements FilePickerView {

    public static final Companion Companion = new Companion();

    /**
     * Written by PermissionDetailsComponent.
     */
    public FilePickerPresenter presenter;

    /**
     * Written by PermissionDetailsComponent.
     */
    public EntranceService entranceService;

    /**
     * Holds what each entranceService call returns. clear, unlike dispose, leaves the set usable,
     * so calls made from a later view can still be added.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    private ImageView imageView;
    private EditText nameView;
    private EditText documentView;
    private EditText emailView;
    private EditText phoneView;
    private Button saveButton;
    private ProgressBar progressView;

    /**
     * Null when the document step found no user; save then sends a contact without an id, and
     * showPhoto skips to the placeholder.
     */
    private UserProfile profile;
    /**
     * Set only by showSelectedUri and kept across recreation under EXTRA_PHOTO; when it is
     * non-null, save takes the openWithPhoto path.
     */
    private Uri photoUri;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The module receives getUser() as it is at attach time.
        PermissionDetailsComponent.builder()
                .permissionDetailsModule(new PermissionDetailsModule(getUser()))
                .dependencies(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the screen was opened without arguments; a missing profile
        // just leaves the field null.
        profile = requireArguments().getParcelable(NewPermissionDocumentFragment.ARG_PROFILE);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(AddPermissionProfilePicFragment.EXTRA_PHOTO);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_permission_details_fragment, container, false);

        imageView = view.findViewById(R.id.new_permission_details_image);
        nameView = view.findViewById(R.id.new_permission_details_name);
        documentView = view.findViewById(R.id.new_permission_details_document);
        emailView = view.findViewById(R.id.new_permission_details_email);
        phoneView = view.findViewById(R.id.new_permission_details_phone);
        saveButton = view.findViewById(R.id.new_permission_details_save);
        progressView = view.findViewById(R.id.new_permission_details_progress);

        // The photo button only starts the storage permission request; the gallery opens from
        // onPermissionGranted.
        view.findViewById(R.id.new_permission_details_photo).setOnClickListener(v -> NewPermissionDetailsKt.requestPermissions(this));
        saveButton.setOnClickListener(v -> save());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Upload is turned off before the view is attached; the photo chosen here is only kept and
        // is handed to the photo screen by openWithPhoto.
        presenter.setAllowUpload(false);
        presenter.attachView(this);

        // The document always comes from the arguments, including after recreation.
        documentView.setText(requireArguments().getString(NewPermissionDocumentFragment.ARG_DOCUMENT));
        // The profile's values are written only on first creation, never over a recreated form.
        if (savedInstanceState == null && profile != null) {
            nameView.setText(profile.getFullName());
            emailView.setText(profile.getEmail());
            phoneView.setText(profile.getCellPhone());
        }
        // Runs after the restore in onCreate, so a photo picked before recreation shows again.
        showPhoto();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; getParcelable then returns null on restore.
        outState.putParcelable(AddPermissionProfilePicFragment.EXTRA_PHOTO, photoUri);
    }

    @Override
    public void onDestroyView() {
        // Disposes the pending calls before the picker presenter is stopped and the view
        // destroyed.
        requests.clear();
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the picker presenter together with a context.
        presenter.onActivityResult(requireContext(), requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewPermissionDetailsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //<editor-fold desc="Storage permission">

    public void onPermissionGranted() {
        presenter.launchGallery();
    }

    public void onPermissionDenied() {
        showMessage(R.string.storage_permission_denied);
    }

    public void onPermissionNeverAskAgain() {
        showMessage(R.string.storage_permission_never_ask);
    }

    public void showPermissionRationale(PermissionRequest request) {
        // Continuing the dialog calls request.proceed() and declining calls request.cancel(),
        // which are the two PermissionsDispatcher answers to a rationale.
        messageHelper.showConfirmation(R.string.storage_permission_rationale, v -> request.proceed(), v -> request.cancel());
    }

    //</editor-fold>

    private void showPhoto() {
        Context context = requireContext();
        // Order of preference is the picked photo, then the profile's photo URL, then null; with
        // no pick and no profile, null is passed along with the gray account drawable.
        String url = photoUri != null ? photoUri.toString() : profile != null ? profile.getPhotoUrl() : null;
        ImageUtils.loadImage(url, imageView, ContextCompat.getDrawable(context, R.drawable.ic_account_circle_gray_48dp), context);
    }

    private void setLoading(boolean loading) {
        // Callbacks can arrive after the view is gone, in which case nothing is touched.
        if (isInvalidState() || progressView == null) {
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        saveButton.setEnabled(!loading);
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // The name is the only required field; an empty name marks the field with an error and
        // nothing is sent.
        if (name.isEmpty()) {
            nameView.setError(getString(R.string.new_permission_name_error));
            return;
        }
        final String document = documentView.getText().toString().trim();

        Contact contact = new Contact();
        // The found user's id goes into the contact; without a profile the id is null.
        contact.setId(profile != null ? profile.getId() : null);
        contact.setFullName(name);
        contact.setDocumentNumber(document);
        contact.setEmail(emailView.getText().toString().trim());
        contact.setCellPhone(phoneView.getText().toString().trim());

        Bundle arguments = requireArguments();
        // Type and reference come from the first step's arguments as strings. The dates are read
        // by NewPermissionFragment.Companion.getDate and are null when that step had none.
        Authorization authorization = new Authorization(null);
        authorization.setType(arguments.getString(NewPermissionFragment.ARG_TYPE));
        authorization.setAuthorizationStart(NewPermissionFragment.Companion.getDate(arguments, NewPermissionFragment.ARG_START));
        authorization.setAuthorizationEnd(NewPermissionFragment.Companion.getDate(arguments, NewPermissionFragment.ARG_END));
        authorization.setReference(arguments.getString(NewPermissionFragment.ARG_REFERENCE));
        authorization.setUser(contact);

        // While loading, setLoading also disables the save button, so it cannot be tapped again
        // while the call runs.
        setLoading(true);
        requests.add(entranceService.completeAuthorization(authorization, new DataCallback<ApiResponse, Authorization>() {
            @Override
            public void onSuccess(ApiResponse data, Authorization attachment) {
                // On the photo path, loading stays on through the lookup, and openWithPhoto turns
                // it off.
                if (photoUri != null) {
                    openWithPhoto(document);
                } else {
                    finishFlow();
                }
            }

            @Override
            public void onError(Exception error) {
                // The form is left as it was, so the user can try again.
                setLoading(false);
                messageHelper.showError(error);
            }
        }));
    }

    /**
     * The new authorization is found by the person's document; without it the photo is left out
     * and the flow ends as if none was chosen.
     */
    private void openWithPhoto(final String document) {
        requests.add(entranceService.fetchPermissions(new Callback<PermissionsResponse>() {
            @Override
            public void onSuccess(PermissionsResponse response) {
                setLoading(false);
                GpsUserPermission created = null;
                if (response != null && response.getPermissions() != null) {
                    for (GpsUserPermission permission : response.getPermissions()) {
                        // The match ignores case and uses the trimmed document that was sent. The
                        // loop does not stop at a match, so when several entries share the
                        // document the last one is kept.
                        if (permission.user != null && document.equalsIgnoreCase(permission.user.docNumber)) {
                            created = permission;
                        }
                    }
                }

                // No match, or a view that is already gone, ends the flow in the normal way;
                // either way the authorization already exists.
                if (created == null || isInvalidState()) {
                    finishFlow();
                    return;
                }
                // The photo screen gets the matched authorization and the chosen Uri, and this
                // activity is finished so the flow's screen does not stay behind it.
                AddPermissionProfilePicFragment.Companion.start(getActivity(), created, photoUri);
                requireActivity().finish();
            }

            @Override
            public void onError(Exception error) {
                // A failed lookup still ends with the success message, because
                // completeAuthorization has already succeeded.
                finishFlow();
            }
        }));
    }

    /**
     * The whole flow's screen closes; the list behind it reloads on resume.
     */
    private void finishFlow() {
        setLoading(false);
        if (isInvalidState()) {
            return;
        }
        // The activity finishes only when the alert is confirmed.
        messageHelper.showAlert(getString(R.string.new_permission_success), v -> requireActivity().finish(), null);
    }

    //<editor-fold desc="FilePickerView implementation">

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        try {
            // If no app can handle the intent, an error is shown instead of the exception leaving
            // the screen.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            messageHelper.showError(e);
        }
    }

    @Override
    public void showSelectedUri(Uri uri, int requestCode) {
        photoUri = uri;
        showPhoto();
    }

    @Override
    public void showFile(FileData fileData) {
        // A picked file is handled like a picked Uri; 0 is passed as the request code, which
        // showSelectedUri does not use.
        showSelectedUri(fileData.getUri(), 0);
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    //</editor-fold>

    public static final class Companion {

        private Companion() {
        }

        public NewPermissionDetailsFragment newInstance() {
            return new NewPermissionDetailsFragment();
        }
    }
}
