/*
 * First step of the new-authorization flow. The user picks a type in a radio group and, for a
 * temporary one, a start and end date through DatePickerDialogs, plus a free-text reference. The
 * dates live in start and end, survive recreation through the saved-state bundle under ARG_START
 * and ARG_END, and are redrawn by showDates after each pick. The next button hands the raw choices
 * to GpsTrackerPresenter.confirm. This fragment is attached to that presenter as its
 * GpsTrackerView, and its showDocumentStep packs the values under the ARG_ keys before opening the
 * document step. Later steps read the dates back with Companion.getDate, which shares readDate
 * with the restore path.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.document.NewPermissionDocumentFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import di.newPermission.NewPermissionComponent;

import gpstracker.GpsTrackerPresenter;
import gpstracker.GpsTrackerView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * First step of a new authorization (NEW_PERMISSION): its type, the period of a temporary one and
 * a reference. The next steps (the person's document, then the person's data) open in this
 * screen's place and get the values gathered so far as their arguments, under the ARG_ keys.
 */
public final class NewPermissionFragment extends BaseFragment implements GpsTrackerView {

    /**
     * These keys are used by this screen's saved state (the two dates), by the next steps'
     * arguments, and by NewPermissionDetailsFragment, which reads all four.
     */
    public static final String ARG_TYPE = "AUTHORIZATION_TYPE";
    public static final String ARG_START = "AUTHORIZATION_START";
    public static final String ARG_END = "AUTHORIZATION_END";
    public static final String ARG_REFERENCE = "AUTHORIZATION_REFERENCE";

    public static final Companion Companion = new Companion();

    /**
     * Written by NewPermissionComponent through GpsTrackerInjector.
     */
    public GpsTrackerPresenter presenter;

    private RadioGroup typeGroup;
    private View periodPanel;
    private Button startButton;
    private Button endButton;
    private EditText referenceView;

    /**
     * Each stays null until the user picks that date; either can be set without the other, and
     * confirm sends them as they are.
     */
    private Date start;
    private Date end;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        NewPermissionComponent.builder()
                .setAppComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before onCreateView, so the showDates call in onViewCreated already shows
            // the saved dates.
            start = readDate(savedInstanceState, ARG_START);
            end = readDate(savedInstanceState, ARG_END);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_permission_fragment, container, false);

        typeGroup = view.findViewById(R.id.new_permission_type);
        periodPanel = view.findViewById(R.id.new_permission_period);
        startButton = view.findViewById(R.id.new_permission_start);
        endButton = view.findViewById(R.id.new_permission_end);
        referenceView = view.findViewById(R.id.new_permission_reference);

        // Only the temporary button shows the period panel. Choosing permanent hides it but keeps
        // any dates already picked in start and end, and confirm still sends them.
        typeGroup.setOnCheckedChangeListener((group, checkedId) ->
                periodPanel.setVisibility(checkedId == R.id.new_permission_type_temporary ? View.VISIBLE : View.GONE));
        startButton.setOnClickListener(v -> chooseDate(start, date -> {
            start = date;
            showDates();
        }));
        // The end picker opens on the end date, else on the start date, else on today; for
        // example, with a start chosen and no end, it opens on the start's day.
        endButton.setOnClickListener(v -> chooseDate(end != null ? end : start, date -> {
            end = date;
            showDates();
        }));
        view.findViewById(R.id.new_permission_next).setOnClickListener(v -> confirm());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        // Sets the panel from the current check, because the listener above only reacts to changes
        // made after it was set.
        periodPanel.setVisibility(typeGroup.getCheckedRadioButtonId() == R.id.new_permission_type_temporary ? View.VISIBLE : View.GONE);
        showDates();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (start != null) {
            // Stored as epoch milliseconds, and only when set, so to readDate a missing key means
            // no date.
            outState.putLong(ARG_START, start.getTime());
        }
        if (end != null) {
            outState.putLong(ARG_END, end.getTime());
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches from the presenter before the widgets are destroyed.
        presenter.stop();
        super.onDestroyView();
    }

    private void confirm() {
        String type = null;
        int checked = typeGroup.getCheckedRadioButtonId();
        // If neither button is checked, type stays null; the presenter receives it together with
        // the unchecked dates and the trimmed reference.
        if (checked == R.id.new_permission_type_temporary) {
            type = GpsUserPermission.TEMPORARY;
        } else if (checked == R.id.new_permission_type_permanent) {
            type = GpsUserPermission.PERMANENT;
        }
        presenter.confirm(type, start, end, referenceView.getText().toString().trim());
    }

    private void showDates() {
        // Uses the locale's short date format; a null date shows the choose-date text instead.
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        startButton.setText(start != null ? format.format(start) : getString(R.string.new_permission_choose_date));
        endButton.setText(end != null ? format.format(end) : getString(R.string.new_permission_choose_date));
    }

    /**
     * The date is the chosen day's first moment, so a one-day authorization has the same start
     * and end.
     */
    private void chooseDate(Date current, DateListener listener) {
        Calendar calendar = Calendar.getInstance();
        // With no current date the calendar keeps today's date, and the picker opens there.
        if (current != null) {
            calendar.setTime(current);
        }
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            // clear drops the time fields of the fresh instance. The month is zero-based in both
            // the picker and Calendar, so it passes through unchanged; picking March gives month
            // 2.
            chosen.clear();
            chosen.set(year, month, day);
            listener.onDateSet(chosen.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static Date readDate(Bundle bundle, String key) {
        // containsKey is needed because getLong returns 0 for a missing key, which would become
        // the epoch date instead of null.
        return bundle.containsKey(key) ? new Date(bundle.getLong(key)) : null;
    }

    private interface DateListener {
        void onDateSet(Date date);
    }

    //<editor-fold desc="GpsTrackerView implementation">

    @Override
    public void showError(int messageRes) {
        showMessage(messageRes);
    }

    @Override
    public void showDocumentStep(String type, Date start, Date end, String reference) {
        Bundle arguments = new Bundle();
        // Type and reference go in as given, null included; the dates go in only when set, which
        // matches readDate.
        arguments.putString(ARG_TYPE, type);
        if (start != null) {
            arguments.putLong(ARG_START, start.getTime());
        }
        if (end != null) {
            arguments.putLong(ARG_END, end.getTime());
        }
        arguments.putString(ARG_REFERENCE, reference);

        NewPermissionDocumentFragment next = NewPermissionDocumentFragment.Companion.newInstance();
        next.setArguments(arguments);
        // The next step opens through the base class's navigator, at getNavigationTarget.
        navigator.openFragment(next, getNavigationTarget());
    }

    //</editor-fold>

    public static final class Companion {

        private Companion() {
        }

        public NewPermissionFragment newInstance() {
            return new NewPermissionFragment();
        }

        /**
         * A date stored under key by showDocumentStep, or null.
         */
        public Date getDate(Bundle arguments, String key) {
            // Null arguments give null, the same as a missing key.
            return arguments != null ? readDate(arguments, key) : null;
        }
    }
}
