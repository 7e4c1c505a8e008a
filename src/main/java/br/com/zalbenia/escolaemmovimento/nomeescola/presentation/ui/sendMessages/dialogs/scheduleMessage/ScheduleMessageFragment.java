/*
 * Hosts the scheduling dialog. onCreate builds its presenter and adapter through a
 * dependency-injection component from the request passed in, and the list, the picker results and
 * the send button all feed into that presenter. The presenter drives the view back through
 * ScheduleMessageListener: it refreshes the list, opens the date or time picker, reports a
 * scheduling error or delivers the finished request. It is attached in onStart and detached in
 * onStop. The result goes straight to the target fragment, so without a target nothing is
 * delivered and the dialog just closes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.dialog2.DatePickerFragment;
import app.dialog2.TimePickerFragment;
import app.schedulemessage.ScheduleMessageListener;
import app.schedulemessage.ScheduleMessageView;

import callbacks.ItemClickListener;
import callbacks.PickerListener;

import di.scheduleMessage.ScheduleMessageComponent;
import di.scheduleMessage.ScheduleMessageModule;

import dialogs.BaseDialogFragment;

import java.util.Calendar;

import org.parceler.Parcels;

/**
 * Asks when a message goes out: now, or on a chosen day and time. Its send button hands the
 * target fragment (onActivityResult, RESULT_OK) a request carrying only the schedulingDate (none
 * for now), under "EXTRA_NEWS_TO_POST".
 */
public class ScheduleMessageFragment extends BaseDialogFragment
        implements ScheduleMessageListener, ItemClickListener, PickerListener {

    /**
     * Used both for the request in the arguments Bundle and for the extra in the result intent.
     */
    private static final String EXTRA_NEWS_TO_POST = "EXTRA_NEWS_TO_POST";

    /**
     * Written by ScheduleMessageFragmentInjector.
     */
    public ScheduleMessageView presenter;

    /**
     * Also injected; onCreateView sets it on the list, so injection in onCreate has to run first.
     */
    public ScheduleMessageAdapter adapter;

    /**
     * The request whose current schedulingDate the dialog starts from.
     */
    public static ScheduleMessageFragment newInstance(NewsToPostRequest request) {
        // Parcels.wrap lets the request go into the Bundle; onCreate unwraps it under the same
        // key, including after the fragment is recreated from its saved arguments.
        ScheduleMessageFragment fragment = new ScheduleMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_NEWS_TO_POST, Parcels.wrap(request));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewsToPostRequest request = null;
        if (getArguments() != null) {
            request = Parcels.unwrap(getArguments().getParcelable(EXTRA_NEWS_TO_POST));
        }
        // A missing argument and a null wrapped request both fall back to an empty request, so the
        // module never receives null.
        if (request == null) {
            request = new NewsToPostRequest();
        }

        // Fills presenter and adapter before onCreateView uses them; requireActivity throws if the
        // fragment is not attached to an activity.
        ScheduleMessageComponent.builder()
                .setModule(new ScheduleMessageModule(request, this))
                .setAppComponent(((DefaultApplication) requireActivity().getApplication()).getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedule_message_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.schedule_message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Cancel only dismisses; nothing reaches the target, so the caller keeps the request it
        // already had.
        view.findViewById(R.id.schedule_message_cancel_button).setOnClickListener(v -> dismissIfAllowed());
        view.findViewById(R.id.schedule_message_send_button).setOnClickListener(v -> presenter.send());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached on every start and detached on every stop, so the presenter holds this view
        // only while the fragment is started.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is stopped before it is detached, and it is attached again on the next
        // onStart.
        presenter.stop();
        presenter.attachView(null);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter already filters out NO_POSITION taps, so position is a real row index here.
        presenter.selectOption(position);
    }

    @Override
    public void refreshView() {
        // Rebinds every row; the adapter reads all of its state from the presenter, so nothing
        // needs to be passed in.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDatePicker() {
        DatePickerFragment picker = new DatePickerFragment();
        // With this fragment as listener, the picked date comes back through onStartDateSet;
        // showing it on the child fragment manager ties it to this dialog.
        picker.setEdit(false);
        picker.setListener(this);
        picker.show(getChildFragmentManager(), "DATE_PICKER");
    }

    @Override
    public void showTimePicker() {
        TimePickerFragment picker = new TimePickerFragment();
        picker.setEdit(false);
        picker.setListener(this);
        picker.show(getChildFragmentManager(), "TIME_PICKER");
    }

    @Override
    public void sendMessage(NewsToPostRequest request) {
        // Without a target fragment the request is dropped, and the dialog still closes.
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent().putExtra(EXTRA_NEWS_TO_POST, Parcels.wrap(request));
            // Called directly on the target with its own request code, so the result arrives at
            // once without going through the activity.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismissIfAllowed();
    }

    @Override
    public void showScheduleError() {
        if (getActivity() != null) {
            // Skipped when the fragment is detached, because a toast needs the activity as its
            // context.
            Toast.makeText(getActivity(), R.string.schedule_message_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStartTimeSet(TimePicker view) {
        // Only hour and minute come from the picker; the date, seconds and milliseconds stay those
        // of the current moment. For example, picking 14:30 gives a Calendar at 14:30 today, with
        // the current seconds.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
        time.set(Calendar.MINUTE, view.getCurrentMinute());
        presenter.setScheduleTime(time);
    }

    @Override
    public void onStartDateSet(DatePicker view) {
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set, and the time of day stays the current moment's.
        // DatePicker and Calendar both count months from zero, so the month passes through
        // unchanged.
        date.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        presenter.setScheduleDate(date.getTime());
    }

    /**
     * Not reached: the pickers are opened as start pickers (setEdit(false)).
     */
    @Override
    public void onEndTimeSet(TimePicker view) {
    }

    @Override
    public void onEndDateSet(DatePicker view) {
    }
}
