/*
 * Lets the user cancel arrival notices one at a time and change the modal for all of them.
 * EditGpsPresenter does the work; this fragment is both its view and the actions of the rows.
 * onAttach reads the notices and modal from the arguments and builds EditDraneRexComponent, which
 * fills the three public fields. onCreateView gives the adapters to two lists. The presenter is
 * attached only once the view exists and is stopped when the view goes. The EditGpsView methods
 * then update the rows, the modal panel, the progress bar and the messages.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gpstracker2.EditDraneRexComponent;
import app.gpstracker2.EditDraneRexModule;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import dranerex.EditGpsActions;
import dranerex.EditGpsPresenter;
import dranerex.EditGpsView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * The user's active arrival notices ("avisos"): each can be cancelled, and when an entrance takes
 * more than one way of arriving, the way (modal) can be changed for all of them. The arguments
 * carry the notices under ARG_DRANE_REX (a Parcels-wrapped list) and the modal in use under
 * ARG_MODAL; without it the first notice's modal is taken.
 */
public final class EditDraneRexFragment extends BaseFragment implements EditGpsView, EditGpsActions {

    public static final String ARG_DRANE_REX = "DRANE_REX";
    public static final String ARG_MODAL = "MODAL";

    /**
     * Holds newInstance, which builds the fragment with its arguments.
     */
    public static final Companion Companion = new Companion();

    /**
     * Written by EditDraneRexComponent.
     */
    public EditGpsPresenter presenter;

    /**
     * Written by EditDraneRexComponent.
     */
    public EditDraneRexAdapter adapter;

    /**
     * Written by EditDraneRexComponent.
     */
    public GpsModalAdapter modalAdapter;

    private View modalPanel;
    private ProgressBar progressView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();

        // A missing bundle or list becomes an empty list, so the module never gets null notices.
        List<GpsNotification> notifications = arguments != null ? Parcels.unwrap(arguments.getParcelable(ARG_DRANE_REX)) : null;
        if (notifications == null) {
            notifications = new ArrayList<>();
        }

        String modal = arguments != null ? arguments.getString(ARG_MODAL) : null;
        if (modal == null) {
            // Without ARG_MODAL, it takes the first notice's modal, or "" when there are no
            // notices.
            modal = notifications.isEmpty() ? "" : notifications.get(0).getModal();
        }

        // Injection happens here, before onCreateView, because that method hands adapter and
        // modalAdapter to the lists.
        EditDraneRexComponent.builder()
                .setModule(new EditDraneRexModule(getUser(), modal, notifications, this))
                .setDependencies(getAppComponent())
                .build()
                .injectFragment(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_drane_rex_fragment, container, false);

        modalPanel = view.findViewById(R.id.edit_drane_rex_modal_panel);
        progressView = view.findViewById(R.id.edit_drane_rex_progress);

        RecyclerView modalsView = view.findViewById(R.id.edit_drane_rex_modals);
        modalsView.setLayoutManager(new LinearLayoutManager(getContext()));
        modalsView.setAdapter(modalAdapter);

        RecyclerView listView = view.findViewById(R.id.edit_drane_rex_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached after onCreateView has set up the views, so any call back into this view finds
        // the panel, progress bar and lists in place.
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views go. setLoading and showMultipleModals still check for null in
        // case a call arrives after that.
        presenter.stop();
        super.onDestroyView();
    }

    //<editor-fold desc="EditGpsActions implementation">

    @Override
    public void sendModal(String modal) {
        presenter.sendModal(modal);
    }

    @Override
    public void deleteNotification(int position) {
        // Only a confirmed dialog reaches the presenter, with the position read when the row was
        // clicked.
        messageHelper.showConfirmation(R.string.edit_drane_rex_cancel_confirm,
                v -> presenter.deleteNotification(position), null);
    }

    //</editor-fold>

    //<editor-fold desc="EditGpsView implementation">

    @Override
    public void setLoading(boolean loading) {
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    @Override
    public void onNotificationRemoved(int position) {
        // Animates only the removed row. The adapter reads its count from the presenter, so the
        // presenter's list must already be one shorter.
        adapter.notifyItemRemoved(position);
    }

    /**
     * Nothing is left to edit, so the screen closes once the message is read.
     */
    @Override
    public void onAllRemoved() {
        messageHelper.showAlert(getString(R.string.edit_drane_rex_all_removed), v -> navigateBack(), null);
    }

    @Override
    public void showMultipleModals(boolean flag) {
        if (modalPanel != null) {
            // The modal list is shown only when more than one modal applies.
            modalPanel.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onModalSent(String modal) {
        // The modal list marks the new choice only once it is reported sent, and a short message
        // confirms it.
        modalAdapter.setModal(modal);
        showMessage(R.string.edit_drane_rex_modal_sent);
    }

    //</editor-fold>

    public static final class Companion {

        private Companion() {
        }

        /**
         * onAttach reads ARG_DRANE_REX and ARG_MODAL from this bundle; either may be missing.
         */
        public EditDraneRexFragment newInstance(Bundle bundle) {
            EditDraneRexFragment fragment = new EditDraneRexFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
