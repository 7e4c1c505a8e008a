/*
 * Hosts the answer-settings dialog. onCreate builds the presenter and adapter from the passed
 * request and the answer-type labels, and list taps, the type chooser and the date picker all feed
 * back into the presenter. The presenter drives the view through ConfigTypeAnswerView: it asks it
 * to open the single-choice type dialog or the date picker, to refresh the list, or, through
 * onSubmit, to deliver the finished request. The presenter is attached from onStart to onStop. The
 * result is handed straight to the target fragment, so without one nothing is delivered and the
 * dialog just closes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.dialog2.DatePickerFragment;
import app.news.ConfigTypeAnswerView;
import app.news.NewsAnswerView;

import callbacks.ItemClickListener;
import callbacks.PickerListener;

import config.typeanswer.ConfigTypeAnswerModule;
import config.typeanswer.DaggerConfigTypeAnswerComponent;

import dialogs.BaseDialogFragment;

import java.util.Calendar;

import org.parceler.Parcels;

/**
 * Sets how receivers answer a message (yes/no, "I am aware" or no answer) and how long they have.
 * Its confirm button hands the target fragment (onActivityResult, RESULT_OK) a request carrying
 * only typeAnswer and daysWaitingAnswer, under "EXTRA_NEWS_TO_POST".
 */
public class ConfigTypeAnswerFragment extends BaseDialogFragment
        implements ConfigTypeAnswerView, ItemClickListener, PickerListener {

    /**
     * Key for both the request argument and the result extra.
     */
    private static final String EXTRA_NEWS_TO_POST = "EXTRA_NEWS_TO_POST";

    /**
     * Written by ConfigTypeAnswerInjector.
     */
    public ConfigTypeAnswerAdapter adapter;

    /**
     * Also injected; both fields stay null until injection in onCreate, and onCreateView and
     * onStart depend on them.
     */
    public NewsAnswerView presenter;

    /**
     * The request whose current answer settings the dialog starts from.
     */
    public static ConfigTypeAnswerFragment newInstance(NewsToPostRequest request) {
        ConfigTypeAnswerFragment fragment = new ConfigTypeAnswerFragment();
        Bundle arguments = new Bundle();
        // Wrapped with Parceler so the request fits in the arguments Bundle, which survives
        // recreation and is unwrapped again in onCreate.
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
        // Missing arguments and a null wrapped value both give a fresh request, so the module
        // never receives null.
        if (request == null) {
            request = new NewsToPostRequest();
        }

        // The labels follow the presenter's type order: yes/no, aware, no answer.
        String[] answerTypes = getResources().getStringArray(R.array.type_answer_array);

        // The labels are read before the component is built because the module takes them together
        // with the request and this view; requireActivity throws if the fragment is not attached.
        DaggerConfigTypeAnswerComponent.builder()
                .module(new ConfigTypeAnswerModule(answerTypes, request, this))
                .appComponent(((DefaultApplication) requireActivity().getApplication()).getAppComponent())
                .build()
                .injectMembers(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_type_answer_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.config_type_answer_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Cancel dismisses without telling the target, so the caller's request stays as it was.
        view.findViewById(R.id.config_type_answer_cancel_button).setOnClickListener(v -> dismissIfAllowed());
        // Confirming is left to the presenter; the result reaches the target only when the
        // presenter calls onSubmit.
        view.findViewById(R.id.config_type_answer_ok_button).setOnClickListener(v -> presenter.submit());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        // Stopped and then detached on every onStop; onStart attaches it again.
        presenter.attachView(null);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter filters out NO_POSITION taps, so position is always a valid row here.
        presenter.onItemSelected(position);
    }

    @Override
    public void showAnswerTypeDialog(String[] answerTypes, int selectedAnswerType) {
        // AlertDialog needs an activity context, so a detached fragment shows nothing.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.type_answer_title)
                .setSingleChoiceItems(answerTypes, selectedAnswerType, (dialog, which) -> {
                    presenter.setAnswerType(which);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.message_option_cancel, null)
                .show();
    }

    @Override
    public void showDatePicker() {
        DatePickerFragment picker = new DatePickerFragment();
        // Opened as a start picker, so the date comes back through onStartDateSet; the child
        // fragment manager ties it to this dialog.
        picker.setEdit(false);
        picker.setListener(this);
        picker.show(getChildFragmentManager(), "DATE_PICKER");
    }

    @Override
    public void refresh() {
        // All row state lives in the presenter, so a full rebind is enough.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmit(NewsToPostRequest response) {
        // Without a target the request is dropped, and the dialog still closes.
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent().putExtra(EXTRA_NEWS_TO_POST, Parcels.wrap(response));
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
        dismissIfAllowed();
    }

    @Override
    public void onStartDateSet(DatePicker view) {
        Calendar date = Calendar.getInstance();
        // Year, month and day come from the picker; hours, minutes and seconds stay those of the
        // current moment. DatePicker and Calendar both count months from zero, so the month passes
        // straight through.
        date.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        presenter.setAnswerDate(date.getTime());
    }

    /**
     * Not reached: the date picker is opened as a start picker and no time is asked.
     */
    @Override
    public void onEndDateSet(DatePicker view) {
    }

    @Override
    public void onStartTimeSet(TimePicker view) {
    }

    @Override
    public void onEndTimeSet(TimePicker view) {
    }
}
