/*
 * Builds an event from a form and queues it for upload. onCreate injects the presenter and reads
 * the type list and an optional edited event from the intent. It then sets a default one-hour
 * period and wires the pickers and the save button. start and end are the shared state: the
 * PickerListener callbacks change them, keepEndAfterStart moves end only when start passes it, and
 * showPeriod redraws both after each change. saveEvent checks title, type and period, trims clones
 * for all-day events, stores the Event through EventRepository, starts AddEventService and
 * finishes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import api.client.EventService;

import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.PresenterModule;
import app.dialog2.DatePickerFragment;
import app.dialog2.TimePickerFragment;
import app.event.ui.EventTypeSpinnerAdapter;
import app.repository.EventRepository;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.AddEventService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.PickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

/**
 * Form for a new calendar event, of one of the types the user may create (EXTRA_EVENT_TYPES), or
 * for one of the user's events (EXTRA_EVENT), filled. The event is stored on the device with
 * status EVENTO_CRIADO (or EVENTO_EDITADO_OFF) and AddEventService sends it to the server; the
 * calendar shows it as pending meanwhile.
 */
public class AddEventActivity extends BaseActivityFragment implements PickerListener {

    /**
     * Holds an ArrayList<EventType> wrapped by Parceler; if it unwraps to null, onCreate uses an
     * empty list.
     */
    public static final String EXTRA_EVENT_TYPES = "EXTRA_EVENT_TYPES";
    /**
     * Present only when editing, and its presence alone switches the form to edit mode.
     */
    public static final String EXTRA_EVENT = "EXTRA_EVENT";

    private static final String DATE_PICKER_TAG = "DATE_PICKER";
    private static final String TIME_PICKER_TAG = "TIME_PICKER";

    /**
     * Written by AddEventInjector, so it must stay public.
     */
    public LoginPresenter presenter;

    private EventService eventService;

    private EditText titleView;
    private Spinner typeSpinner;
    private CheckBox allDayView;
    private TextView startDateView;
    private TextView startTimeView;
    private TextView endDateView;
    private TextView endTimeView;
    private EditText placeView;
    private EditText descriptionView;

    /**
     * The same list backs the spinner adapter, and each item's selected flag is kept in it.
     */
    private List<EventType> eventTypes;
    /** The event edited, or null for a new one. */
    private Event edited;
    private EventTypeSpinnerAdapter typeAdapter;

    /**
     * The form's period; the pickers change these directly, while saveEvent works on clones.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    /**
     * Opens the form for a result (RESULT_OK once an event is stored).
     */
    public static void startForResult(Fragment fragment, ArrayList<EventType> eventTypes, int requestCode) {
        // fragment.getActivity() is the intent's context, so the fragment must be attached.
        Intent intent = new Intent(fragment.getActivity(), AddEventActivity.class);
        // Wrapped with Parceler to match the Parcels.unwrap calls in onCreate.
        intent.putExtra(EXTRA_EVENT_TYPES, Parcels.wrap(eventTypes));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form filled with one of the user's events, for a result (RESULT_OK once the edit
     * is stored).
     */
    public static void startForEdit(Fragment fragment, ArrayList<EventType> eventTypes, Event event, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddEventActivity.class);
        intent.putExtra(EXTRA_EVENT_TYPES, Parcels.wrap(eventTypes));
        intent.putExtra(EXTRA_EVENT, Parcels.wrap(event));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_activity);

        // Injection fills presenter right after the layout is set, before anything else in
        // onCreate runs.
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(this))
                .appModule(getAppComponent())
                .build()
                .injectAddEvent(this);
        eventService = new EventRepository(this);

        // Unwrapped before the toolbar is set up, because the title depends on whether an event is
        // edited.
        edited = getIntent().hasExtra(EXTRA_EVENT) ? (Event) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_EVENT)) : null;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(getString(edited == null ? R.string.add_event_title : R.string.edit_event_title), toolbar, false);

        titleView = findViewById(R.id.add_event_title);
        typeSpinner = findViewById(R.id.add_event_type_spinner);
        allDayView = findViewById(R.id.add_event_all_day);
        startDateView = findViewById(R.id.add_event_start_date);
        startTimeView = findViewById(R.id.add_event_start_time);
        endDateView = findViewById(R.id.add_event_end_date);
        endTimeView = findViewById(R.id.add_event_end_time);
        placeView = findViewById(R.id.add_event_place);
        descriptionView = findViewById(R.id.add_event_description);

        eventTypes = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_EVENT_TYPES));
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
        }
        // The adapter gets the same list object that the selection listener below updates.
        typeAdapter = new EventTypeSpinnerAdapter(this, eventTypes);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter marks the selected type in the open list.
                for (int i = 0; i < eventTypes.size(); i++) {
                    // For example, picking position 2 of 4 types marks item 2 selected and items
                    // 0, 1 and 3 not.
                    eventTypes.get(i).setSelected(i == position);
                }
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts at the next full hour and lasts an hour.
        start.add(Calendar.HOUR_OF_DAY, 1);
        // The hour is added first, then the smaller units are cleared: at 14:37 start becomes
        // 15:00 and end 16:00, and at 23:20 start rolls over to 00:00 of the next day.
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // end copies start, so both share the date before end gets its extra hour.
        end.setTime(start.getTime());
        end.add(Calendar.HOUR_OF_DAY, 1);
        // The edited event's values replace the defaults before the first showPeriod below.
        if (edited != null) {
            showEdited();
        }

        // Toggling all-day only changes what is shown; start and end keep their times until
        // saveEvent.
        allDayView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showPeriod();
            }
        });
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(false);
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(true);
            }
        });
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(false);
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(true);
            }
        });
        findViewById(R.id.add_event_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEvent();
            }
        });

        // Runs after showEdited so an edited event's dates appear on first display.
        showPeriod();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving this way sets no result, so the caller gets the default RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEdited() {
        titleView.setText(edited.getTitle());
        // A place that isFieldNull reports as empty is shown as blank text.
        placeView.setText(edited.isFieldNull(edited.getPlace()) ? "" : edited.getPlace());
        descriptionView.setText(edited.getDescription());
        // isAllDay may return null, which Boolean.TRUE.equals turns into false.
        allDayView.setChecked(Boolean.TRUE.equals(edited.isAllDay()));
        // Both dates must be present; otherwise the default period stays in place.
        if (edited.getInitialDate() != null && edited.getFinalDate() != null) {
            start.setTime(edited.getInitialDate());
            end.setTime(edited.getFinalDate());
        }
        for (int i = 0; i < eventTypes.size(); i++) {
            // getId must be non-null for each type; with duplicate ids the last match wins,
            // because the loop does not stop.
            if (eventTypes.get(i).getId().equals(edited.getIdEventType())) {
                // The listener set above then marks this type as selected in the list.
                typeSpinner.setSelection(i);
            }
        }
    }

    private void showDatePicker(boolean isEnd) {
        DatePickerFragment picker = new DatePickerFragment();
        // The start and end pickers differ only in the flag passed to setEdit.
        picker.setEdit(isEnd);
        picker.setListener(this);
        picker.show(getSupportFragmentManager(), DATE_PICKER_TAG);
    }

    private void showTimePicker(boolean isEnd) {
        TimePickerFragment picker = new TimePickerFragment();
        picker.setEdit(isEnd);
        picker.setListener(this);
        picker.show(getSupportFragmentManager(), TIME_PICKER_TAG);
    }

    private void showPeriod() {
        // Formats are built on each call with the pt-BR locale, so weekday names are Portuguese
        // abbreviations and times use the 24-hour clock.
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd/MM/yyyy", new Locale("pt", "BR"));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
        startDateView.setText(date.format(start.getTime()));
        endDateView.setText(date.format(end.getTime()));
        startTimeView.setText(time.format(start.getTime()));
        endTimeView.setText(time.format(end.getTime()));

        // All-day hides the time fields but leaves the stored times unchanged.
        int timeVisibility = allDayView.isChecked() ? View.GONE : View.VISIBLE;
        startTimeView.setVisibility(timeVisibility);
        endTimeView.setVisibility(timeVisibility);
    }

    /**
     * A start moved past the end takes the end along, keeping an hour between them.
     */
    private void keepEndAfterStart() {
        // For example, start moved to 18:00 while end is 17:00 makes end 19:00; an end still later
        // than the new start is left alone.
        if (end.before(start)) {
            end.setTime(start.getTime());
            end.add(Calendar.HOUR_OF_DAY, 1);
        }
    }

    //<editor-fold desc="PickerListener implementation">

    @Override
    public void onStartTimeSet(TimePicker view) {
        // Only hour and minute change; start keeps its date.
        start.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
        start.set(Calendar.MINUTE, view.getCurrentMinute());
        keepEndAfterStart();
        showPeriod();
    }

    @Override
    public void onEndTimeSet(TimePicker view) {
        // end is not checked against start here; saveEvent rejects a period that ends before it
        // starts.
        end.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
        end.set(Calendar.MINUTE, view.getCurrentMinute());
        showPeriod();
    }

    @Override
    public void onStartDateSet(DatePicker view) {
        // Only the date changes; start keeps its time of day.
        start.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        keepEndAfterStart();
        showPeriod();
    }

    @Override
    public void onEndDateSet(DatePicker view) {
        end.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        showPeriod();
    }

    //</editor-fold>

    /**
     * Stores the event for AddEventService, which sends it with the user's token. An all-day event
     * runs from the start day's first second to the end day's last.
     */
    private void saveEvent() {
        String title = titleView.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces is rejected.
        if (StringUtils.isEmpty(title)) {
            titleView.setError(getString(R.string.add_event_empty_title));
            return;
        }
        // getSelectedItem returns null when the type list is empty.
        EventType type = (EventType) typeSpinner.getSelectedItem();
        if (type == null) {
            Toast.makeText(this, R.string.add_event_empty_type, Toast.LENGTH_LONG).show();
            return;
        }

        boolean allDay = allDayView.isChecked();
        // Clones, so the all-day trimming below leaves the form's own period unchanged if the save
        // is refused.
        Calendar initial = (Calendar) start.clone();
        Calendar last = (Calendar) end.clone();
        if (allDay) {
            // For example, start 10:00 on one day and end 11:00 on a later day become 00:00:00 on
            // the first day and 23:59:59 on the last.
            initial.set(Calendar.HOUR_OF_DAY, 0);
            initial.set(Calendar.MINUTE, 0);
            initial.set(Calendar.SECOND, 0);
            last.set(Calendar.HOUR_OF_DAY, 23);
            last.set(Calendar.MINUTE, 59);
            last.set(Calendar.SECOND, 59);
        }
        // The check runs after trimming: start 15:00 and end 14:00 on the same day fails for a
        // timed event but passes as all-day.
        if (last.before(initial)) {
            Toast.makeText(this, R.string.add_event_invalid_period, Toast.LENGTH_LONG).show();
            return;
        }

        Event event = new Event();
        // An edit keeps the server id and sets canEdit; a new event leaves both unset.
        if (edited != null) {
            event.setId(edited.getId());
            event.setCanEdit(true);
        }
        event.setTitle(title);
        event.setDescription(descriptionView.getText().toString().trim());
        event.setPlace(placeView.getText().toString().trim());
        event.setIdEventType(type.getId());
        event.setColor(type.getColor());
        event.setAllDay(allDay);
        event.setInitialDate(initial.getTime());
        event.setFinalDate(last.getTime());
        event.setIsCreator(true);
        event.setStatus(edited == null ? Event.EVENTO_CRIADO : Event.EVENTO_EDITADO_OFF);
        // The stored copy is written through EventJson, which formats this date too.
        event.setLastUpdateDate(new Date());

        // The event is stored before the service starts, and the intent carries no extras, so the
        // stored copy is all the service is given.
        eventService.addEvent(this, getLoggedUser(), event);
        startService(new Intent(this, AddEventService.class));

        Toast.makeText(this, R.string.add_event_saved, Toast.LENGTH_LONG).show();
        // RESULT_OK is set only on this path, after the event has been stored.
        setResult(RESULT_OK);
        finish();
    }
}
