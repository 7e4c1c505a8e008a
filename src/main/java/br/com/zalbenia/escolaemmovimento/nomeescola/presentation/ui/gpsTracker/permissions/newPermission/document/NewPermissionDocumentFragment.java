/*
 * Takes a document number, looks it up through EntranceService and passes the result to the
 * details step. onAttach fills entranceService, and search() relies on it. A search starts from
 * the next button or from the keyboard's search action. While it runs, the progress bar shows and
 * the button is disabled until the callback answers. The pending request is held in requests,
 * which onDestroyView clears, and setLoading and showDetailsStep both do nothing while
 * isInvalidState() is true.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import api.client.EntranceService;

import app.gps.model.SingleContentResponse;
import app.permission.DaggerPermissionDocumentComponent;
import app.tracking.UserProfile;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.Callback;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Second step of a new authorization (NEW_PERMISSION_DOCUMENT): the person's document number,
 * looked up among the school's users. The last step gets this step's arguments plus the number
 * (ARG_DOCUMENT) and the user found, if any (ARG_PROFILE), whose data it then shows.
 */
public final class NewPermissionDocumentFragment extends BaseFragment {

    /**
     * Bundle keys the details step reads: the trimmed number, and the profile found, which is null
     * when the lookup returned no content.
     */
    public static final String ARG_DOCUMENT = "DOCUMENT_NUMBER";
    public static final String ARG_PROFILE = "USER_PROFILE";

    /**
     * Single factory holder. newInstance sets no arguments, so any value this step copies forward
     * must be set on the fragment by the caller.
     */
    public static final Companion Companion = new Companion();

    /**
     * Written by DaggerPermissionDocumentComponent.
     */
    public EntranceService entranceService;

    /**
     * Holds the fetch started by search(). clear() in onDestroyView disposes it but, unlike
     * dispose(), still lets a recreated view add new requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    private EditText documentView;
    private Button nextButton;
    private ProgressBar progressView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The component built on the app component writes entranceService. This has to happen
        // before any search, because search calls the service with no null check.
        DaggerPermissionDocumentComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_permission_document_fragment, container, false);

        documentView = view.findViewById(R.id.new_permission_document_number);
        nextButton = view.findViewById(R.id.new_permission_document_next);
        progressView = view.findViewById(R.id.new_permission_document_progress);

        nextButton.setOnClickListener(v -> search());
        // Returning true only for the search action consumes that action; other editor actions
        // keep their default handling.
        documentView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        requests.clear();
        super.onDestroyView();
    }

    private void search() {
        // The text is trimmed, so "  123 " is sent as "123", and input made only of spaces counts
        // as empty and gets the error.
        final String document = documentView.getText().toString().trim();
        if (document.isEmpty()) {
            documentView.setError(getString(R.string.new_permission_document_error));
            return;
        }

        // The button stays disabled until onSuccess or onError turns loading off, so repeated taps
        // do not start parallel fetches.
        setLoading(true);
        requests.add(entranceService.fetchUsers(document, new Callback<SingleContentResponse>() {
            @Override
            public void onSuccess(SingleContentResponse response) {
                setLoading(false);
                // No content means nobody has that document yet: the person's data is typed in.
                showDetailsStep(document, response != null ? response.content : null);
            }

            @Override
            public void onError(Exception error) {
                // Loading ends before the error is shown, so the user can retry with the same
                // number or another.
                setLoading(false);
                messageHelper.showError(error);
            }
        }));
    }

    private void setLoading(boolean loading) {
        // Does nothing while there is no view or the fragment is in an invalid state, because a
        // callback can arrive at any time.
        if (isInvalidState() || progressView == null) {
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        nextButton.setEnabled(!loading);
    }

    private void showDetailsStep(String document, UserProfile profile) {
        if (isInvalidState()) {
            return;
        }
        // Copying keeps every earlier step's value for the next step without changing this
        // fragment's own arguments; when there are none, only the two new keys are sent.
        Bundle arguments = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        arguments.putString(ARG_DOCUMENT, document);
        arguments.putParcelable(ARG_PROFILE, profile);

        NewPermissionDetailsFragment next = NewPermissionDetailsFragment.Companion.newInstance();
        next.setArguments(arguments);
        navigator.openFragment(next, getNavigationTarget());
    }

    public static final class Companion {

        private Companion() {
        }

        public NewPermissionDocumentFragment newInstance() {
            return new NewPermissionDocumentFragment();
        }
    }
}
