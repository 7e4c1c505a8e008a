/*
 * Builds the queue screen from the Entrance list in its arguments and shares that list with
 * GpsTrackerPresenter and ManageEntrancesAdapter. It forwards every status, vehicle, search,
 * filter and class tap to the presenter. The presenter can draw on this screen only between
 * onResume and onPause, because those two calls attach and detach it as the view. It answers
 * through the GpsTrackerView callbacks, where setState fills or clears the adapter and the other
 * callbacks update counts, the empty view, the plate label and the class list. Through saveState
 * it hands the entrances and a timestamp to ManageGpsStackIntentService, and onResume stops that
 * service again.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gps.state.SyncResult;
import app.gpstracker3.GpsTrackerPresenter;
import app.gpstracker3.GpsTrackerView;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * The staff's queue of the entrances they manage or see: who is arriving, by car or on foot,
 * in progress or finished, with a name search and a class filter. While it is shown the presenter
 * refreshes it every 5 s; when the app leaves it in the background, ManageGpsStackIntentService
 * goes on polling and notifies new arrivals.
 */
public class ManageEntrancesFragment extends BaseFragment implements GpsTrackerView {

    /**
     * The same key ManageGpsStackIntentService reads and puts on the intent of its notification.
     */
    public static final String ARG_ENTRANCES = "ENTRANCES";

    /**
     * Written by GpsTrackerFragmentInjector.
     */
    public GpsTrackerPresenter presenter;

    /**
     * Unwrapped from the arguments in onCreateView; the presenter and the adapter get the same
     * list object.
     */
    private List<Entrance> entrances;
    private ManageEntrancesAdapter adapter;

    private Button inProgressButton;
    private Button finishedButton;
    private Button carButton;
    private Button walkButton;
    private EditText searchView;
    private TextView filterLabel;
    private View platesPanel;
    private LinearLayout platesView;
    private TextView messageView;
    private TextView emptyView;
    private ProgressBar progressView;

    /**
     * Follows the presenter's filter flag, which each resetFilters call flips.
     */
    private boolean filterEnabled;

    /**
     * Wraps the list with Parceler because the arguments Bundle holds only Parcelable values, and
     * onCreateView unwraps it under the same key.
     */
    public static ManageEntrancesFragment newInstance(List<Entrance> entrances) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTRANCES, Parcels.wrap(entrances));

        ManageEntrancesFragment fragment = new ManageEntrancesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs here so that presenter is set before onCreateView hands it the entrances.
        getAppComponent().manageEntrances(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manage_entrances_fragment, container, false);

        // Assumes the fragment was built by newInstance; without the ENTRANCES argument,
        // requireArguments or the unwrap cannot give the list.
        entrances = Parcels.unwrap(requireArguments().getParcelable(ARG_ENTRANCES));
        presenter.setEntrances(entrances);

        inProgressButton = view.findViewById(R.id.manage_entrances_in_progress);
        finishedButton = view.findViewById(R.id.manage_entrances_finished);
        carButton = view.findViewById(R.id.manage_entrances_car);
        walkButton = view.findViewById(R.id.manage_entrances_walk);
        searchView = view.findViewById(R.id.manage_entrances_search);
        filterLabel = view.findViewById(R.id.manage_entrances_filter_label);
        platesPanel = view.findViewById(R.id.manage_entrances_plates_panel);
        platesView = view.findViewById(R.id.manage_entrances_plates);
        messageView = view.findViewById(R.id.manage_entrances_message);
        emptyView = view.findViewById(R.id.manage_entrances_empty);
        progressView = view.findViewById(R.id.manage_entrances_progress);

        adapter = new ManageEntrancesAdapter(presenter, entrances);
        RecyclerView listView = view.findViewById(R.id.manage_entrances_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);

        // The presenter starts with notices in progress that arrive by car.
        selectStatus(true);
        selectVehicleType(GpsNotification.TRACKER_TYPE_BY_CAR);
        // A null map makes both vehicle buttons show a count of 0 until the presenter sends real
        // counts.
        showCounts(null);

        // Each control first marks itself on screen and then tells the presenter, so the buttons
        // change at once even before new data arrives.
        inProgressButton.setOnClickListener(v -> {
            selectStatus(true);
            presenter.showInProgress();
        });
        finishedButton.setOnClickListener(v -> {
            selectStatus(false);
            presenter.showFinalized();
        });
        carButton.setOnClickListener(v -> {
            selectVehicleType(GpsNotification.TRACKER_TYPE_BY_CAR);
            presenter.setVehicleType(GpsNotification.TRACKER_TYPE_BY_CAR);
        });
        walkButton.setOnClickListener(v -> {
            selectVehicleType(GpsNotification.TRACKER_TYPE_WALKING);
            presenter.setVehicleType(GpsNotification.TRACKER_TYPE_WALKING);
        });
        // The filter button toggles the class panel; see toggleFilter.
        view.findViewById(R.id.manage_entrances_filter_button).setOnClickListener(v -> toggleFilter());

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty search turns the name filter off.
                presenter.setSearchText(s.length() > 0 ? s.toString() : null);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen polls by itself now, so the background polling stops.
        requireContext().stopService(new Intent(requireContext(), ManageGpsStackIntentService.class));
        // Attached here and detached in onPause, so presenter callbacks that touch the views only
        // arrive while the screen is resumed.
        presenter.setView(this);
    }

    @Override
    public void onPause() {
        // Detached before super.onPause so that no refresh result reaches the views once the
        // fragment starts to pause.
        presenter.setView(null);
        super.onPause();
    }

    /**
     * Not requested by this screen: the authorized people come with each notice.
     */
    @Override
    public void showPermissions(List<GpsUserPermission> permissions) {
    }

    @Override
    public void setState(SyncResult state) {
        // Leaves the current rows and the message in place and only shows progress until the new
        // status's result arrives.
        if (state instanceof SyncResult.CancelledResult) {
            // The list is reloaded for another status.
            progressView.setVisibility(View.VISIBLE);
            return;
        }

        progressView.setVisibility(View.GONE);

        if (state instanceof SyncResult.SuccessResult) {
            messageView.setVisibility(View.GONE);
            // A successful result also hides any earlier refresh error.
            adapter.setNotifications(((SyncResult.SuccessResult) state).getNotifications());
        } else if (state instanceof SyncResult.PendingResult || state instanceof SyncResult.EmptyResult) {
            messageView.setVisibility(View.GONE);
            // Pending and empty results both clear the list through the adapter's null-to-empty
            // rule.
            adapter.setNotifications(null);
        } else if (state instanceof SyncResult.ErrorResult) {
            // A refresh failed; the next one runs in 5 s.
            showMessage(((SyncResult.ErrorResult) state).getError());
        } else if (state instanceof SyncResult.FailureResult) {
            // A failed status change shows a toast and leaves the list and message as they are.
            showStatusError(((SyncResult.FailureResult) state).getError());
        }
    }

    /**
     * Keyed by modal. A missing count shows as 0.
     */
    @Override
    public void showCounts(Map<String, Integer> counts) {
        // For example, counts {car: 3} shows 3 on the car button and 0 on the walk button. Only
        // the two TRACKER_TYPE keys are read, and other keys are ignored.
        carButton.setText(getString(R.string.manage_entrances_count, getString(R.string.entrance_filter_car),
                getCount(counts, GpsNotification.TRACKER_TYPE_BY_CAR)));
        walkButton.setText(getString(R.string.manage_entrances_count, getString(R.string.entrance_filter_entrance),
                getCount(counts, GpsNotification.TRACKER_TYPE_WALKING)));
    }

    /**
     * True when the filtered list has items.
     */
    @Override
    public void showEmptyState(boolean loading) {
        // A false value shows the empty view and a true value hides it.
        emptyView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoading(Boolean loading) {
        // A null value counts as not loading and hides the progress bar.
        progressView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }

    /**
     * showFilter is true when the search text looks like a vehicle plate.
     */
    @Override
    public void showFilter(Boolean showFilter, String filterText) {
        // The label shows only when the flag is true and the text is not empty; in every other
        // case it is hidden.
        if (Boolean.TRUE.equals(showFilter) && StringUtils.isNotEmpty(filterText)) {
            filterLabel.setText(getString(R.string.manage_entrances_filter_label, filterText));
            filterLabel.setVisibility(View.VISIBLE);
        } else {
            filterLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The class names of the notices; choosing one filters the queue by it.
     */
    @Override
    public void showPlates(List<String> plates) {
        // Each call rebuilds the list from scratch, so any earlier highlighted class is lost. A
        // null plates list fails in the loop.
        platesView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String plate : plates) {
            TextView plateView = (TextView) inflater.inflate(R.layout.manage_entrances_plate_item, platesView, false);
            plateView.setText(plate);
            plateView.setOnClickListener(v -> selectPlate(plateView, plate));
            platesView.addView(plateView);
        }

        // The panel shows only while the filter is on, so new class names that arrive while it is
        // off stay hidden.
        platesPanel.setVisibility(filterEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Started only while the app leaves this screen in the background, not when the screen is
     * closed.
     */
    @Override
    public void saveState(List<Entrance> entrances, String filterTimestamp) {
        // Nothing starts when the list is null, when the fragment is being removed, or when its
        // activity is gone or finishing. This keeps the service for the case where the screen is
        // only backgrounded.
        if (entrances == null || isRemoving() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Intent intent = new Intent(requireContext(), ManageGpsStackIntentService.class);
        // The "ENTRANCES" extra is the same key as ARG_ENTRANCES.
        intent.putExtra("ENTRANCES", Parcels.wrap(entrances));
        intent.putExtra("TIMESTAMP", filterTimestamp);
        requireContext().startService(intent);
    }

    @Override
    public void showStatusChanging() {
        // Rebinding makes each row read isFinishing again, which disables its buttons while the
        // change is being sent.
        adapter.notifyDataSetChanged();
    }

    /**
     * The search text goes too, since resetFilters clears it.
     */
    private void toggleFilter() {
        // Clearing the text fires afterTextChanged, so the presenter gets setSearchText(null)
        // before resetFilters runs.
        if (searchView.length() > 0) {
            searchView.setText("");
        }

        // Assumes the presenter's flag starts out off like this field, because nothing here reads
        // it back.
        filterEnabled = !filterEnabled;
        if (!filterEnabled) {
            platesPanel.setVisibility(View.GONE);
        }
        presenter.resetFilters();
    }

    private void selectPlate(TextView plateView, String plate) {
        // Clears every class row first so that only one stays selected at a time.
        for (int i = 0; i < platesView.getChildCount(); i++) {
            platesView.getChildAt(i).setSelected(false);
        }
        plateView.setSelected(true);
        presenter.setPlateFilter(plate);
    }

    private void selectStatus(boolean inProgress) {
        // The chosen status button is disabled to mark it as current and to prevent a second tap
        // on it.
        inProgressButton.setEnabled(!inProgress);
        finishedButton.setEnabled(inProgress);
    }

    private void selectVehicleType(String vehicleType) {
        // The chosen vehicle button is disabled and the other stays enabled; an unknown type
        // leaves both enabled.
        carButton.setEnabled(!GpsNotification.TRACKER_TYPE_BY_CAR.equals(vehicleType));
        walkButton.setEnabled(!GpsNotification.TRACKER_TYPE_WALKING.equals(vehicleType));
    }

    /**
     * Returns 0 both for a null map and for a missing key, which avoids unboxing a null Integer.
     */
    private int getCount(Map<String, Integer> counts, String vehicleType) {
        Integer count = counts != null ? counts.get(vehicleType) : null;
        return count != null ? count : 0;
    }

    /**
     * Refresh errors stay on screen in the message view until the next successful or empty result
     * hides it.
     */
    private void showMessage(Exception error) {
        String message = error != null ? error.getMessage() : null;
        messageView.setText(StringUtils.isEmpty(message) ? getString(R.string.commom_error) : message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Status change errors only show a toast and do not touch the message view.
     */
    private void showStatusError(Exception error) {
        String message = error != null ? error.getMessage() : null;
        Toast.makeText(requireContext(), StringUtils.isEmpty(message) ? getString(R.string.commom_error) : message,
                Toast.LENGTH_LONG).show();
    }
}
