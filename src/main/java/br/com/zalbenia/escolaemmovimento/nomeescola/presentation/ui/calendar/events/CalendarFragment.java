package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import api.client.AgendaService;
import api.client.EventService;

import app.di.DaggerActivityComponent;
import app.di.LoginPresenter;
import app.di.PresenterModule;
import app.event.ui.EventTypePickerDialog;
import app.model.AgendaResponse;
import app.repository.EventRepository;
import app.request.AppComponents;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.AddEventService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent.AddEventActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.Callback;
import callbacks.PageListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import news.filter.EventFilter;

import prefs.PrefKeys;

/**
 * The school calendar (menu type "AGENDA"): the events of one month, shown whole ("Mês") or one
 * day at a time ("Dia"), optionally filtered by one event type. Each month is shown from the copy
 * saved by the agenda service first and then from the server. Events created, edited or deleted on
 * this device and not yet sent (EventRepository) are shown so until AddEventService has sent them
 * and broadcasts UPDATE_CALENDAR_ACTION. A tapped event opens in DetailActivity; the user's own
 * events can be edited (the add-event form) and deleted.
 */
public class CalendarFragment extends BaseFragment implements PageListener, CalendarEventsAdapter.Listener {

    /**
     * Broadcast by AddEventService once every stored event has had its answer.
     */
    public static final String UPDATE_CALENDAR_ACTION = "com.escolaemmovimento.updateCalendar";

    /**
     * Values kept under CALENDAR_GROUP_TYPE_KEY. CalendarRepository.getAgendaCount gives "2" when
     * nothing is stored, so the month is shown first.
     */
    private static final int GROUP_BY_DAY = 1;
    private static final int GROUP_BY_MONTH = 2;

    private static final int REQUEST_ADD_EVENT = 501;
    private static final int EVENT_TYPE_DIALOG_ID = 502;
    private static final String EVENT_TYPE_DIALOG_TAG = "EVENT_TYPE_DIALOG";

    /**
     * Written by CalendarFragmentBinder, so it must stay public.
     */
    public LoginPresenter loginPresenter;

    /**
     * Written by CalendarFragmentBinder, so it must stay public.
     */
    public AgendaService agendaService;

    private EventService eventService;

    private TabLayout tabs;
    private View monthHeader;
    private TextView monthTitle;
    private CalendarView calendarView;
    private TextView filterButton;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private View addButton;
    private CalendarEventsAdapter adapter;

    /**
     * First day of the month shown, and the day shown when grouping by day.
     */
    private final Calendar month = Calendar.getInstance();
    private final Calendar selectedDay = Calendar.getInstance();
    private int groupType = GROUP_BY_MONTH;

    private final List<Event> monthEvents = new ArrayList<>();
    private final List<EventType> eventTypes = new ArrayList<>();
    private EventType selectedType;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMonth();
        }
    };

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(getActivity()))
                .appModule(getAppComponent())
                .build()
                .injectCalendar(this);
        eventService = new EventRepository(getActivity());

        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        groupType = agendaService.getAgendaCount(getActivity(), getUser());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_fragment, container, false);

        tabs = view.findViewById(R.id.calendar_fragment_tabs);
        monthHeader = view.findViewById(R.id.calendar_fragment_month_header);
        monthTitle = view.findViewById(R.id.calendar_fragment_month_title);
        calendarView = view.findViewById(R.id.calendar_fragment_calendar_view);
        filterButton = view.findViewById(R.id.calendar_fragment_filter_button);
        refreshLayout = view.findViewById(R.id.calendar_fragment_swipe_refresh);
        emptyView = view.findViewById(R.id.calendar_fragment_empty_view);
        addButton = view.findViewById(R.id.calendar_fragment_add_button);

        RecyclerView recyclerView = view.findViewById(R.id.calendar_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CalendarEventsAdapter(this);
        recyclerView.setAdapter(adapter);

        // Tab 0 is the month, tab 1 the day.
        tabs.addTab(tabs.newTab().setText(R.string.calendar_tab_month), groupType != GROUP_BY_DAY);
        tabs.addTab(tabs.newTab().setText(R.string.calendar_tab_day), groupType == GROUP_BY_DAY);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setGroupType(tab.getPosition() == 1 ? GROUP_BY_DAY : GROUP_BY_MONTH);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        view.findViewById(R.id.calendar_fragment_previous_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        view.findViewById(R.id.calendar_fragment_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int monthOfYear, int dayOfMonth) {
                selectedDay.set(year, monthOfYear, dayOfMonth);
                if (year != month.get(Calendar.YEAR) || monthOfYear != month.get(Calendar.MONTH)) {
                    month.set(year, monthOfYear, 1);
                    loadMonth();
                } else {
                    showEvents();
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventTypes();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEventActivity.startForResult(CalendarFragment.this, creatableTypes(), REQUEST_ADD_EVENT);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMonth();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showGroupType();
        showFilter();
        loadMonth();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(UPDATE_CALENDAR_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(updateReceiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops the answer of a request still running; the view it would fill is gone.
        agendaService.release();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new event is stored on the device by now; it shows as pending until it is sent.
        if (requestCode == REQUEST_ADD_EVENT && resultCode == Activity.RESULT_OK) {
            showEvents();
        }
    }

    //<editor-fold desc="Loading">

    private void moveMonth(int months) {
        month.add(Calendar.MONTH, months);
        selectedDay.setTime(month.getTime());
        loadMonth();
    }

    /**
     * Shows the saved copy of the month, then asks the server. Only unfiltered answers replace the
     * saved copy, so it always holds every type.
     */
    private void loadMonth() {
        if (isInvalidState()) {
            return;
        }
        final User user = getUser();
        final int year = month.get(Calendar.YEAR);
        // CalendarRepository keys the saved months by this number (1 to 12).
        final int monthNumber = month.get(Calendar.MONTH) + 1;

        showMonthTitle();
        try {
            setMonthEvents(agendaService.loadAgenda(getActivity(), user, year, monthNumber));
        } catch (Exception e) {
            setMonthEvents(new AgendaResponse());
        }

        Calendar end = (Calendar) month.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.SECOND, -1);

        final boolean filtered = selectedType != null;
        final EventType requestedType = selectedType;
        EventFilter filter = new EventFilter(user.getToken());
        filter.setStartDate(month.getTime());
        filter.setEndDate(end.getTime());
        filter.setEventTypes(filtered ? Collections.singletonList(selectedType) : null);

        refreshLayout.setRefreshing(true);
        agendaService.fetchAgenda(filter, new Callback<AgendaResponse>() {
            @Override
            public void onSuccess(AgendaResponse response) {
                // An answer for a month or filter no longer shown is dropped.
                if (isInvalidState() || year != month.get(Calendar.YEAR)
                        || monthNumber != month.get(Calendar.MONTH) + 1 || requestedType != selectedType) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (!filtered) {
                    try {
                        agendaService.saveAgenda(getActivity(), user, response, year, monthNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setEventTypes(response.getEventTypes());
                setMonthEvents(response);
            }

            @Override
            public void onError(Exception error) {
                if (isInvalidState()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                messageHelper.showError(error);
            }
        });
    }

    /**
     * Every list of the agenda together, each event once, in start order.
     */
    private void setMonthEvents(AgendaResponse agenda) {
        monthEvents.clear();
        Set<Integer> ids = new HashSet<>();
        List<Event> all = new ArrayList<>();
        all.addAll(agenda.getMyEvents());
        all.addAll(agenda.getSharedEvents());
        all.addAll(agenda.getEvents());
        for (Event event : all) {
            // Events without an id (0) cannot repeat one another.
            if (event.getId() == 0 || ids.add(event.getId())) {
                monthEvents.add(event);
            }
        }
        showEvents();
    }

    //</editor-fold>

    //<editor-fold desc="Showing">

    /**
     * The month's events, or the selected day's, with the stored events still waiting to be sent.
     * The type filter applies to the saved copy and the stored events too.
     */
    private void showEvents() {
        if (isInvalidState() || adapter == null) {
            return;
        }
        List<Event> events = new ArrayList<>();
        List<Event> pending = eventService.getEvents(getActivity(), getUser());
        // A stored edit or deletion stands for the server's copy of its event.
        Set<Integer> pendingIds = new HashSet<>();
        if (pending != null) {
            for (Event event : pending) {
                pendingIds.add(event.getId());
                if (!Event.EVENTO_EXCLUIDO.equals(event.getStatus())) {
                    events.add(event);
                }
            }
        }
        for (Event event : monthEvents) {
            if (event.getId() == 0 || !pendingIds.contains(event.getId())) {
                events.add(event);
            }
        }

        Calendar from = (Calendar) (groupType == GROUP_BY_DAY ? selectedDay : month).clone();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(groupType == GROUP_BY_DAY ? Calendar.DAY_OF_MONTH : Calendar.MONTH, 1);

        List<Event> shown = new ArrayList<>();
        for (Event event : events) {
            if (overlaps(event, from.getTime(), to.getTime())
                    && (selectedType == null || selectedType.getId().equals(event.getIdEventType()))) {
                shown.add(event);
            }
        }
        Collections.sort(shown);
        adapter.setEvents(shown);

        emptyView.setText(groupType == GROUP_BY_DAY ? R.string.calendar_empty_day : R.string.calendar_empty_month);
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the event takes place between from (inclusive) and to (exclusive). An event without
     * an end lasts an instant.
     */
    private static boolean overlaps(Event event, Date from, Date to) {
        Date start = event.getInitialDate();
        if (start == null) {
            return false;
        }
        Date end = event.getFinalDate() != null ? event.getFinalDate() : start;
        return start.before(to) && !end.before(from);
    }

    private void showMonthTitle() {
        String title = new SimpleDateFormat("MMMM 'de' yyyy", new Locale("pt", "BR")).format(month.getTime());
        monthTitle.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
    }

    private void setGroupType(int type) {
        groupType = type;
        // CalendarRepository.getAgendaCount reads this back when the calendar is opened again.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putString(AppComponents.getInstance(getActivity()).getUserPrefsName(PrefKeys.CALENDAR_GROUP_TYPE_KEY, getUser()),
                        String.valueOf(type))
                .apply();
        showGroupType();
        showEvents();
    }

    /**
     * The month is browsed with the header's arrows; the day with the calendar, which starts on the
     * selected day (the first of the month unless a day was picked).
     */
    private void showGroupType() {
        boolean byDay = groupType == GROUP_BY_DAY;
        monthHeader.setVisibility(byDay ? View.GONE : View.VISIBLE);
        calendarView.setVisibility(byDay ? View.VISIBLE : View.GONE);
        if (byDay) {
            calendarView.setDate(selectedDay.getTimeInMillis(), false, true);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Events">

    @Override
    public void openEvent(Event event) {
        DetailActivity.start(getActivity(), event);
    }

    /**
     * Edit (the add-event form, filled) or delete one of the user's events.
     */
    @Override
    public void showEventOptions(final Event event) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(event.getTitle())
                .setItems(new CharSequence[]{getString(R.string.calendar_edit_event), getString(R.string.calendar_delete_event)},
                        (dialog, which) -> {
                            if (which == 0) {
                                AddEventActivity.startForEdit(CalendarFragment.this, creatableTypes(), event, REQUEST_ADD_EVENT);
                            } else {
                                confirmDelete(event);
                            }
                        })
                .show();
    }

    private void confirmDelete(final Event event) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.calendar_delete_event_confirm, event.getTitle()))
                .setPositiveButton(R.string.calendar_delete_event, (dialog, which) -> {
                    // Stored for AddEventService, which sends it; hidden meanwhile.
                    event.setStatus(Event.EVENTO_EXCLUIDO);
                    eventService.addEvent(getActivity(), getUser(), event);
                    requireActivity().startService(new Intent(getActivity(), AddEventService.class));
                    showEvents();
                })
                .setNegativeButton(R.string.dialog_message_no, null)
                .show();
    }

    //</editor-fold>

    //<editor-fold desc="Event types">

    /**
     * Keeps the types of the last answer, with the filtered one still marked. The add button is
     * shown when the user may create events of some type.
     */
    private void setEventTypes(List<EventType> types) {
        if (types == null) {
            return;
        }
        eventTypes.clear();
        eventTypes.addAll(types);
        for (EventType type : eventTypes) {
            type.setSelected(selectedType != null && selectedType.getId().equals(type.getId()));
        }
        addButton.setVisibility(creatableTypes().isEmpty() ? View.GONE : View.VISIBLE);
        filterButton.setEnabled(!eventTypes.isEmpty());
    }

    private ArrayList<EventType> creatableTypes() {
        ArrayList<EventType> types = new ArrayList<>();
        for (EventType type : eventTypes) {
            if (Boolean.TRUE.equals(type.getUserCanCreateCalendar())) {
                types.add(type);
            }
        }
        return types;
    }

    private void showEventTypes() {
        if (eventTypes.isEmpty()) {
            return;
        }
        EventTypePickerDialog dialog = EventTypePickerDialog.newInstance(EVENT_TYPE_DIALOG_ID);
        dialog.setEventTypes(eventTypes);
        dialog.setCallback(this);
        dialog.show(getChildFragmentManager(), EVENT_TYPE_DIALOG_TAG);
    }

    private void showFilter() {
        filterButton.setText(selectedType == null ? getString(R.string.calendar_filter) : selectedType.getName());
    }

    /**
     * The types dialog's negative button ("Todos os tipos"): removes the filter.
     */
    @Override
    public void onPageSelected(int identifier) {
        for (EventType type : eventTypes) {
            type.setSelected(false);
        }
        selectedType = null;
        showFilter();
        loadMonth();
    }

    /**
     * A type picked in the types dialog: only its events are shown.
     */
    @Override
    public void onPageScrolled(int identifier, int position) {
        if (position < 0 || position >= eventTypes.size()) {
            return;
        }
        selectedType = eventTypes.get(position);
        showFilter();
        loadMonth();
    }

    //</editor-fold>
}
