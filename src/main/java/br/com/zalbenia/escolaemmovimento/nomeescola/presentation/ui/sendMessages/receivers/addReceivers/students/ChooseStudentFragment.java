package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.students;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.PostMessageParser;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.studentClasses.ChooseClassesFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import choosereceiver.ChooseReceiverPresenter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import jalravo.ReceiverComponent;
import jalravo.ReceiverModule;

import java.util.List;

import org.parceler.Parcels;

import presentation.receivers.ReceiverListView;

/**
 * The students of one class. In single choice a tap picks the student; in multiple choice the
 * button confirms the selected ones. They go to the target as the JSON of a ReceiverList under
 * ChooseClassesFragment.EXTRA_RECEIVERS.
 */
public class ChooseStudentFragment extends BaseFragment implements ReceiverListView, ItemClickListener {

    private static final String EXTRA_TRANSLATIONS = "EXTRA_TRANSLATIONS";

    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

    /**
     * Written by ChooseStudentInjector.
     */
    public ChooseReceiverAdapter adapter;

    public ChooseReceiverPresenter presenter;

    private RecyclerView recyclerView;
    private View loadingView;
    private TextView emptyView;
    private View confirmButton;
    private Disposable pendingConfirm;

    public static ChooseStudentFragment newInstance(Translations translations, String teamId) {
        ChooseStudentFragment fragment = new ChooseStudentFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_TRANSLATIONS, Parcels.wrap(translations));
        arguments.putString(EXTRA_TEAM_ID, teamId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Translations translations = null;
        String teamId = "";
        if (getArguments() != null) {
            translations = Parcels.unwrap(getArguments().getParcelable(EXTRA_TRANSLATIONS));
            teamId = getArguments().getString(EXTRA_TEAM_ID, "");
        }

        ReceiverComponent.builder()
                .module(new ReceiverModule(getUser(), translations, teamId, this))
                .dependencies(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_receiver_fragment, container, false);
        recyclerView = view.findViewById(R.id.choose_receiver_recycler_view);
        loadingView = view.findViewById(R.id.choose_receiver_loading);
        emptyView = view.findViewById(R.id.choose_receiver_empty);
        confirmButton = view.findViewById(R.id.choose_receiver_confirm_button);
        TextView titleView = view.findViewById(R.id.choose_receiver_title);
        EditText searchView = view.findViewById(R.id.choose_receiver_search);

        Translations translations = presenter.getTranslations();
        String title = translations != null ? translations.getStudentsFieldName() : null;
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.choose_receiver_students) : title);
        emptyView.setText(R.string.choose_receiver_no_students);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        confirmButton.setVisibility(presenter.isMultipleChoice() ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(v -> confirm());

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.filter(s.toString());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);

        if (presenter.getCount() > 0) {
            onReceiversChanged();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            presenter.loadReceivers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingConfirm != null) {
            pendingConfirm.dispose();
        }
        presenter.attachView(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onItemClick(View view, int position) {
        presenter.selectItem(position);
        adapter.notifyDataSetChanged();

        if (presenter.isSingleChoice()) {
            confirm();
        }
    }

    /**
     * Hands the selected students to the target; with none selected the user is asked for one.
     */
    private void confirm() {
        Single<String> selected = presenter.getSelectedReceivers();
        if (selected == null) {
            return;
        }
        pendingConfirm = selected.subscribe(this::deliverReceivers, error -> showError(new Exception(error)));
    }

    private void deliverReceivers(String receiversJson) {
        if (isInvalidState()) {
            return;
        }
        List<Receiver> chosen = PostMessageParser.parseReceivers(receiversJson);
        if (chosen == null || chosen.isEmpty()) {
            showMessage(R.string.choose_receiver_none_selected);
            return;
        }
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtra(ChooseClassesFragment.EXTRA_RECEIVERS, receiversJson));
        }
    }

    @Override
    public void onLoadFailed() {
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiversChanged() {
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(presenter.getCount() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Exception e) {
        if (getView() != null) {
            loadingView.setVisibility(View.GONE);
        }
        messageHelper.showError(e);
    }

    @Override
    public void refresh() {
        if (getView() != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
