/*
 * Shows the tracking options, the chosen children or entrances and the active notice, as driven by
 * GpsTrackerPresenter through the GpsTrackerView callbacks and the GpsState passed to showState.
 * While the screen is resumed and ACCESS_FINE_LOCATION is granted, fused location updates go to
 * the presenter, and onPause removes them. A local broadcast receiver, registered from onCreate to
 * onDestroy, takes the finish message and hands it to the presenter. showState first hides the
 * panels and then shows the set for the state. The first ActiveState that has the permission
 * starts GpsTrackerHelper. The queue and the notice editor replace this fragment in its parent
 * container and go on the back stack.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.gps.state.GpsState;
import app.gps.state.GpsState.ActiveState;
import app.gps.state.GpsState.DetailState;
import app.gps.state.GpsState.ErrorState;
import app.gps.state.GpsState.IdleState;
import app.gps.state.GpsState.StoppedState;
import app.gpstracker.GpsTrackerPresenter;
import app.gpstracker.GpsTrackerView;
import app.menu.navigation.MenuFragmentFactory;
import app.menu.navigation.MenuNavigator;
import app.models2.SelectableItem;
import app.request.AppComponents;
import app.tracking.TrackerOption;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import entrance.select.EntranceSelectFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import tracking.GpsTrackerHelper;

import util.StringUtils;

/**
 * "Estou chegando": the guardian tells the school they are on the way (or already there) for the
 * chosen children, and the school's staff open the queue of their entrances. The location shown
 * here comes from this screen's own updates while it is visible; once a notice is active,
 * GpsTrackerHelper keeps sending it from the background until GpsTrackerIntentService finishes.
 */
public class SendPositionFragment extends BaseFragment implements GpsTrackerView {

    /**
     * Request code and result code of EntranceSelectFragment.launch.
     */
    private static final int REQUEST_SELECT_ENTRANCES = 4;
    /**
     * onActivityResult handles only this request and result pair, and only when data is non-null.
     */
    private static final int RESULT_ENTRANCES_SELECTED = -20;

    /**
     * onRequestPermissionsResult ignores every other request code.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 5;

    /**
     * In milliseconds, as setInterval takes it, so updates are asked for every 10 seconds.
     */
    private static final long LOCATION_INTERVAL = 10000;

    /**
     * Written by SendPositionFragmentInjector.
     */
    public GpsTrackerPresenter presenter;

    /**
     * Written by SendPositionFragmentInjector.
     */
    public AppComponents session;

    private ProgressBar progressView;
    private TextView statusView;
    private TextView locationView;
    private Button permissionButton;
    private LinearLayout optionsView;
    private Button manageButton;
    private View modalPanel;
    private View activePanel;
    private TextView activeInfoView;
    private View notificationsPanel;
    private TextView notificationsView;
    private TextView emptyView;

    /**
     * Created on the first startLocationUpdates and reused after that; it stays null if the
     * permission was never granted, which is why onPause checks it.
     */
    private FusedLocationProviderClient locationClient;

    /**
     * Set once this screen has asked for the background updates, so each new ActiveState does not
     * ask again.
     */
    private boolean backgroundTrackingStarted;

    /**
     * The message that ended the last tracking. It is kept because the presenter follows that
     * DetailState with others without it while it clears the notices.
     */
    private int finishMessageRes = -1;

    /**
     * The notices of the active tracking, which the notice editor opens with.
     */
    private List<GpsNotification> activeNotifications;

    /**
     * The same instance is registered in startLocationUpdates and removed in onPause, so the
     * removal matches the registration. Each batch passes only its most recent location on.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (result != null) {
                presenter.updateLocation(result.getLastLocation());
            }
        }
    };

    /**
     * GpsTrackerIntentService ended the tracking. Its MESSAGE_RES goes to the presenter, which
     * keeps it in the DetailState it publishes (as the state's count) for showState to display.
     * It is kept here too, for a view made again after the finish.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared so that the ActiveState of a later tracking starts the background updates
            // again.
            backgroundTrackingStarted = false;
            // The value is -1 when the extra is missing; showDetails shows only positive values,
            // so -1 leaves the status empty.
            finishMessageRes = intent.getIntExtra("MESSAGE_RES", -1);
            presenter.dismissNotification(finishMessageRes);
        }
    };

    /**
     * With OPEN_MANAGE_STACK (the queue's notification) the queue of the ENTRANCES opens at once.
     */
    public static SendPositionFragment newInstance(Bundle args) {
        // Kept as arguments so they survive recreation; onViewCreated reads OPEN_MANAGE_STACK and
        // ENTRANCES from them.
        SendPositionFragment fragment = new SendPositionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fills presenter and session. It runs before onCreate, whose receiver uses presenter.
        getAppComponent().sendPosition(this);
    }

    /**
     * The finish is heard from create to destroy, so one that comes while the queue, the editor
     * or another app is in front still ends the tracking here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only broadcasts sent through LocalBroadcastManager with this exact action reach the
        // receiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(finishReceiver,
                new IntentFilter("br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.action.FINISH_GPS_REQUEST"));
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so the receiver outlives recreated views but
        // not the fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_position_fragment, container, false);

        progressView = view.findViewById(R.id.send_position_progress);
        statusView = view.findViewById(R.id.send_position_status);
        locationView = view.findViewById(R.id.send_position_location);
        permissionButton = view.findViewById(R.id.send_position_permission_button);
        optionsView = view.findViewById(R.id.send_position_options);
        manageButton = view.findViewById(R.id.send_position_manage_button);
        modalPanel = view.findViewById(R.id.send_position_modal_panel);
        activePanel = view.findViewById(R.id.send_position_active_panel);
        activeInfoView = view.findViewById(R.id.send_position_active_info);
        notificationsPanel = view.findViewById(R.id.send_position_notifications_panel);
        notificationsView = view.findViewById(R.id.send_position_notifications);
        emptyView = view.findViewById(R.id.send_position_empty);

        permissionButton.setOnClickListener(v -> requestLocationPermission());
        manageButton.setOnClickListener(v -> presenter.showEntrances());
        view.findViewById(R.id.send_position_cancel_button).setOnClickListener(v -> cancelTracking());
        view.findViewById(R.id.send_position_edit_button).setOnClickListener(v -> editNotifications());

        // One row for each tracker status option; a click is routed by the option's name resource
        // in onTrackerOptionSelected.
        for (TrackerOption option : TrackerOption.Companion.getTrackerStatusOptions()) {
            optionsView.addView(createOptionView(inflater, optionsView, option, v -> onTrackerOptionSelected(option)));
        }

        LinearLayout modalOptionsView = view.findViewById(R.id.send_position_modal_options);
        // The way-of-arriving choices fill the modal panel, which updateClients shows only when
        // the presenter reports more than one.
        for (TrackerOption option : TrackerOption.Companion.getEntranceOptions()) {
            modalOptionsView.addView(createOptionView(inflater, modalOptionsView, option, v -> onModalSelected(option)));
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with presenter.stop() in onDestroyView, so each view made again is attached anew.
        presenter.attachView(this);

        Bundle args = getArguments();
        // A null savedInstanceState keeps a restored fragment from opening the queue again.
        // ENTRANCES holds a Parceler-wrapped list, which unwrap turns back into a list.
        if (savedInstanceState == null && args != null && args.getBoolean("OPEN_MANAGE_STACK")) {
            showEntrances(Parcels.unwrap(args.getParcelable("ENTRANCES")));
            // Once: Back from the queue makes this view again, with the same arguments.
            args.remove("OPEN_MANAGE_STACK");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes before the location updates below start feeding it.
        presenter.onResume();

        if (hasLocationPermission()) {
            startLocationUpdates();
        } else {
            // Without the permission no updates start; the button lets the user ask for it.
            permissionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Paired with attachView in onViewCreated.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_ENTRANCES && resultCode == RESULT_ENTRANCES_SELECTED && data != null) {
            // The selection comes back under REQUEST_OBJ_DATA as a Parceler-wrapped list.
            List<SelectableItem> selected = Parcels.unwrap(data.getParcelableExtra("REQUEST_OBJ_DATA"));
            // Nothing chosen means nothing to notify.
            if (selected != null && selected.size() > 0) {
                presenter.setClients(selected);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }

        // The permission is checked again instead of reading grantResults, and only fine location
        // counts, so a grant of coarse location alone is treated as a denial.
        if (hasLocationPermission()) {
            startLocationUpdates();
        } else {
            statusView.setText(R.string.send_position_location_denied);
        }
    }

    @Override
    public void showLocation(Location location) {
        // The accuracy is rounded to a whole number of meters, so 12.6 becomes 13.
        locationView.setText(getString(R.string.send_position_location_accuracy, Math.round(location.getAccuracy())));
    }

    @Override
    public void showSearching() {
        locationView.setText(R.string.send_position_searching);
    }

    @Override
    public void showEntrances(List<Entrance> entrances) {
        // The queue replaces this screen in its container; see openInContainer.
        openInContainer(ManageEntrancesFragment.newInstance(entrances));
    }

    /**
     * The queue and the notice editor open in this screen's container, and Back returns here.
     */
    private void openInContainer(Fragment fragment) {
        View view = getView();
        // With no view, or a parent that is not a View, nothing opens, because the parent's id is
        // needed as the container id.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }

        // addToBackStack means Back pops the queue or the editor, and this fragment's view is
        // created again, running onCreateView and onViewCreated.
        getParentFragmentManager()
                .beginTransaction()
                .replace(((View) view.getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The editor cancels single notices and changes the way of arriving of them all.
     */
    private void editNotifications() {
        // activeNotifications is set only in showActive, so before any active state there is
        // nothing to edit.
        if (activeNotifications == null || activeNotifications.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        // A fresh ArrayList snapshot is wrapped, so the editor gets a list separate from the one
        // showActive stored.
        bundle.putParcelable(EditDraneRexFragment.ARG_DRANE_REX, Parcels.wrap(new ArrayList<>(activeNotifications)));
        // The editor is built by name through MenuFragmentFactory with this bundle and opens like
        // the queue.
        openInContainer(MenuFragmentFactory.fragmentByName(bundle, "EditDraneRexFragment"));
    }

    @Override
    public void showClientsList(List<SelectableItem> clients) {
        // The answer comes back to this fragment in onActivityResult under
        // REQUEST_SELECT_ENTRANCES.
        EntranceSelectFragment.launch(getActivity(), clients, this);
    }

    @Override
    public void showTrackingActive() {
        // All panels are hidden and the progress bar stays up until a later state replaces the
        // waiting text.
        hidePanels();
        progressView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.send_position_waiting_location);
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * The chosen children or entrances are set. Entrances that take more than one way of arriving
     * ask for it first; otherwise the server's default is used.
     */
    @Override
    public void updateClients() {
        // With several ways of arriving, the options are replaced by the modal panel, and
        // onModalSelected later calls search with the chosen one.
        if (presenter.hasMultipleModals()) {
            optionsView.setVisibility(View.GONE);
            modalPanel.setVisibility(View.VISIBLE);
        } else {
            presenter.search(null);
        }
    }

    @Override
    public void showNotifications(List<GpsNotification> notifications) {
        // A null or empty list hides only the panel; unlike hideNotifications, it leaves the
        // status text as it is.
        if (notifications == null || notifications.isEmpty()) {
            notificationsPanel.setVisibility(View.GONE);
            return;
        }

        // One name per line: notices for clients named A and B give two lines, A then B. A notice
        // with no client or user adds a blank line.
        StringBuilder text = new StringBuilder();
        for (GpsNotification notification : notifications) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(getNotificationName(notification));
        }

        notificationsView.setText(text);
        notificationsPanel.setVisibility(View.VISIBLE);
    }

    /**
     * No entrance is open for a notice right now.
     */
    @Override
    public void hideNotifications() {
        // Replaces the status text, including any finish message showDetails had set.
        notificationsPanel.setVisibility(View.GONE);
        statusView.setText(R.string.send_position_no_open_entrance);
    }

    @Override
    public void showEmptyView() {
        hidePanels();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showState(GpsState gpsState) {
        // An error shows a toast and returns before hidePanels, so the panels stay as they were.
        if (gpsState instanceof ErrorState) {
            showError(((ErrorState) gpsState).getError());
            return;
        }

        // hidePanels leaves notificationsPanel and permissionButton alone, so they keep their
        // visibility until something else changes them.
        hidePanels();

        if (gpsState instanceof StoppedState) {
            // A StoppedState shows only the progress bar; a state of any other type leaves every
            // panel hidden.
            progressView.setVisibility(View.VISIBLE);
        } else if (gpsState instanceof IdleState) {
            hideLoading();
            // Loading ends here, and showing the empty view is left to the presenter.
            presenter.showEmptyView();
        } else if (gpsState instanceof DetailState) {
            showDetails((DetailState) gpsState);
        } else if (gpsState instanceof ActiveState) {
            showActive((ActiveState) gpsState);
        }
    }

    /**
     * The options to notify are shown when the user may notify an entrance (networkEnabled), the
     * queue button when the user may manage or see one (gpsEnabled). A positive count is the
     * string resource of the message that ended the last tracking.
     */
    private void showDetails(DetailState state) {
        hideLoading();
        if (state.getCount() > 0) {
            finishMessageRes = state.getCount();
        }
        // -1, set by showActive or by a broadcast with no message, leaves the status empty.
        statusView.setText(finishMessageRes > 0 ? getString(finishMessageRes) : "");

        // Boolean.TRUE.equals turns a null flag into false.
        boolean canNotify = Boolean.TRUE.equals(state.getNetworkEnabled());
        boolean canManage = Boolean.TRUE.equals(state.getGpsEnabled());

        // With neither flag set, options and the queue button stay hidden from hidePanels, and the
        // notices are not updated.
        if (!canNotify && !canManage) {
            presenter.showEmptyView();
            return;
        }

        optionsView.setVisibility(canNotify ? View.VISIBLE : View.GONE);
        manageButton.setVisibility(canManage ? View.VISIBLE : View.GONE);
        showNotifications(state.getNotifications());
    }

    private void showActive(ActiveState state) {
        hideLoading();
        // A new tracking forgets the last finish message, so the next DetailState shows an empty
        // status unless it brings a count.
        finishMessageRes = -1;
        statusView.setText(R.string.send_position_active_title);
        // Kept for editNotifications, which checks it for null or empty before opening the editor.
        activeNotifications = state.getNotifications();

        StringBuilder info = new StringBuilder();
        for (Entrance entrance : state.getEntrances()) {
            if (info.length() > 0) {
                info.append('\n');
            }
            info.append(entrance.getName());
        }
        // A null or non-positive distance is left out; otherwise it is rounded, so 152.7 appears
        // as 153.
        if (state.getDistance() != null && state.getDistance() > 0) {
            if (info.length() > 0) {
                info.append('\n');
            }
            info.append(getString(R.string.send_position_active_distance, Math.round(state.getDistance())));
        }
        activeInfoView.setText(info);
        activePanel.setVisibility(View.VISIBLE);

        // Starts only once per tracking, and only with the permission; without it, each later
        // ActiveState tries again. The application context is used because it outlives this
        // fragment.
        if (!backgroundTrackingStarted && hasLocationPermission()) {
            GpsTrackerHelper.startTracking(requireContext().getApplicationContext());
            backgroundTrackingStarted = true;
        }
    }

    /**
     * notificationsPanel is left out on purpose: showNotifications and hideNotifications set it
     * themselves.
     */
    private void hidePanels() {
        optionsView.setVisibility(View.GONE);
        manageButton.setVisibility(View.GONE);
        modalPanel.setVisibility(View.GONE);
        activePanel.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showError(Exception error) {
        String message = error != null ? error.getMessage() : null;
        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.commom_error);
        }
        // A long toast, using the generic message when the error's message is empty.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    private void onTrackerOptionSelected(TrackerOption option) {
        // Options are matched by name resource; an option that matches none of the four does
        // nothing.
        int nameRes = option.getNameRes();

        if (nameRes == R.string.tracker_options_start_title) {
            startTracking(false);
        } else if (nameRes == R.string.tracker_options_already_here_title) {
            startTracking(true);
        } else if (nameRes == R.string.tracker_options_update_photo_title) {
            // The photo and authorization options open other menu screens by key instead of
            // tracking.
            MenuNavigator.open(getActivity(), null, new MenuItem("UPDATE_PROFILE_PIC"));
        } else if (nameRes == R.string.tracker_options_autorizations_title) {
            MenuNavigator.open(getActivity(), null, new MenuItem("LIST_PERMISSIONS"));
        }
    }

    /**
     * arrival true means the guardian is already at the entrance, so no distance is sent.
     */
    private void startTracking(boolean arrival) {
        // Without the permission the user is only asked; after granting,
        // onRequestPermissionsResult starts the location updates but not the tracking, so the
        // option must be chosen again.
        if (!hasLocationPermission()) {
            requestLocationPermission();
            return;
        }
        presenter.startTracking(arrival);
    }

    private void onModalSelected(TrackerOption option) {
        // optionsView was already hidden by updateClients and stays hidden until a later state
        // shows it.
        modalPanel.setVisibility(View.GONE);
        presenter.search(option.getModalOption());
    }

    /**
     * The service sends the cancel for the stored notices, stops the updates and answers with
     * the FINISH_GPS_REQUEST broadcast.
     */
    private void cancelTracking() {
        Intent intent = new Intent(requireContext(), GpsTrackerIntentService.class);
        intent.putExtra("SHOULD_CANCEL", true);
        // No state changes here; the result comes back only through finishReceiver.
        requireContext().startService(intent);
    }

    private boolean hasLocationPermission() {
        // Only fine location is checked, so coarse location alone does not count.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        // Both permissions are asked for in one dialog, under REQUEST_LOCATION_PERMISSION.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQUEST_LOCATION_PERMISSION);
    }

    /**
     * With the permission the user has agreed to share the location, so the presenter may show
     * the states once a location is known.
     */
    private void startLocationUpdates() {
        permissionButton.setVisibility(View.GONE);
        // Called on every resume that has the permission, and again after each grant.
        presenter.confirmEntry();

        if (locationClient == null) {
            // Built on the activity once per fragment instance and kept for later resumes.
            locationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        }

        // The cached last location, which can be null when there is no fix, is passed on as is
        // before the first update arrives.
        locationClient.getLastLocation().addOnSuccessListener(location -> presenter.updateLocation(location));

        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(LOCATION_INTERVAL);
        // The callback runs on the main looper, so presenter.updateLocation is called on the UI
        // thread.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    /**
     * Builds one option row. The header needs showHeader and a positive resource, the large icon
     * is used when positive and the regular one otherwise, and the description shows only when its
     * resource is positive.
     */
    private View createOptionView(LayoutInflater inflater, ViewGroup parent, TrackerOption option, View.OnClickListener listener) {
        View view = inflater.inflate(R.layout.send_position_option_item, parent, false);

        TextView header = view.findViewById(R.id.send_position_option_header);
        if (option.getShowHeader() && option.getHeaderTitleRes() > 0) {
            header.setText(option.getHeaderTitleRes());
            header.setVisibility(View.VISIBLE);
        }

        ImageView icon = view.findViewById(R.id.send_position_option_icon);
        icon.setImageResource(option.getLargeIconRes() > 0 ? option.getLargeIconRes() : option.getIconRes());
        if (option.isUseBackgroundIcon()) {
            icon.setBackgroundResource(R.drawable.send_position_option_icon_background);
        }

        ((TextView) view.findViewById(R.id.send_position_option_title)).setText(option.getNameRes());

        TextView description = view.findViewById(R.id.send_position_option_description);
        if (option.getDescRes() > 0) {
            description.setText(option.getDescRes());
            description.setVisibility(View.VISIBLE);
        }

        // The click is set on the row element, not on the whole inflated view.
        view.findViewById(R.id.send_position_option_row).setOnClickListener(listener);
        return view;
    }

    private String getNotificationName(GpsNotification notification) {
        // The client's name is preferred over the user's; with neither, the name is empty.
        EntranceClient person = notification.getClient() != null ? notification.getClient() : notification.getUser();
        return person != null ? person.getName() : "";
    }
}
