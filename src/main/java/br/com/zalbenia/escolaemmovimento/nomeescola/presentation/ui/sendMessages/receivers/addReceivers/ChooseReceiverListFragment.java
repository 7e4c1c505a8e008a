/*
 * Base screen for picking receivers. Subclasses supply the title, the empty-list text and the
 * action for a single-choice tap, and their injectors set the adapter and the presenter.
 * onCreateView wires the title, search box, list and confirm button; onViewCreated attaches the
 * presenter and either reuses its loaded items or starts a load; the presenter then reports back
 * through ReceiverListView. A tap changes the selection in the presenter and rebinds the list.
 * Confirm asks the presenter for the selected receivers as JSON, checks that at least one was
 * chosen and passes the JSON to the target fragment. The presenter is attached while the view
 * exists and is stopped in onDestroy.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers;

import android.app.Activity;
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
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import choosereceiver.ChooseReceiverPresenter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

import presentation.receivers.ReceiverListView;

/**
 * A list of receivers to choose from (ChooseClassesFragment, ChooseStudentFragment). In multiple
 * choice the button confirms the selected ones, which go to the target as the JSON of a
 * ReceiverList under EXTRA_RECEIVERS; what a tap does in single choice is up to the subclass.
 */
public abstract class ChooseReceiverListFragment extends BaseFragment implements ReceiverListView, ItemClickListener {

    /**
     * Public so the target can read the JSON from the result intent under this key.
     */
    public static final String EXTRA_RECEIVERS = "EXTRA_RECEIVERS";

    protected static final String EXTRA_TRANSLATIONS = "EXTRA_TRANSLATIONS";

    /**
     * Written by the subclasses' injectors.
     */
    public ChooseReceiverAdapter adapter;

    public ChooseReceiverPresenter presenter;

    private RecyclerView recyclerView;
    private View loadingView;
    private TextView emptyView;
    private View confirmButton;
    /**
     * Subscription of the last confirm; it is disposed with the view, so a late result does not
     * reach a destroyed view.
     */
    private Disposable pendingConfirm;

    /**
     * String resource ids set by the subclass constructor: the title used when the school gives
     * none, and the text shown when the list is empty.
     */
    private final int defaultTitleRes;
    private final int emptyTextRes;

    protected ChooseReceiverListFragment(int defaultTitleRes, int emptyTextRes) {
        this.defaultTitleRes = defaultTitleRes;
        this.emptyTextRes = emptyTextRes;
    }

    /**
     * The list's title as the school names it, or empty for the default title.
     */
    protected abstract String getFieldName(Translations translations);

    /**
     * A tap on a receiver in single choice, after it was selected.
     */
    protected abstract void onSingleChoice(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_receiver_fragment, container, false);
        recyclerView = view.findViewById(R.id.choose_receiver_recycler_view);
        loadingView = view.findViewById(R.id.choose_receiver_loading);
        emptyView = view.findViewById(R.id.choose_receiver_empty);
        confirmButton = view.findViewById(R.id.choose_receiver_confirm_button);
        TextView titleView = view.findViewById(R.id.choose_receiver_title);
        EditText searchView = view.findViewById(R.id.choose_receiver_search);

        // If getTranslations returns null, or the subclass returns an empty name, the default
        // title resource is used.
        Translations translations = presenter.getTranslations();
        String title = translations != null ? getFieldName(translations) : null;
        titleView.setText(TextUtils.isEmpty(title) ? getString(defaultTitleRes) : title);
        emptyView.setText(emptyTextRes);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Hidden unless the presenter is in multiple choice; the click listener is set either way.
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
                // Every edit sends the whole current text to the presenter as the filter.
                presenter.filter(s.toString());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before any load starts, so the presenter has a view to report the result to.
        presenter.attachView(this);

        // Back from a class's students the loaded list is kept and shown again.
        if (presenter.getCount() > 0) {
            onReceiversChanged();
        } else {
            // The loading view shows and the empty text stays hidden until onReceiversChanged or
            // onLoadFailed settles the state.
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            presenter.loadReceivers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps a confirm still in progress from delivering to the view that is going
        // away; only then does the presenter let go of the view.
        if (pendingConfirm != null) {
            pendingConfirm.dispose();
        }
        presenter.attachView(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped in onDestroy rather than in onDestroyView, so the presenter and its loaded list
        // outlive the view.
        presenter.stop();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The selection is changed in the presenter first, and then every row rebinds from it.
        presenter.selectItem(position);
        adapter.notifyDataSetChanged();

        if (presenter.isSingleChoice()) {
            onSingleChoice(position);
        }
    }

    /**
     * Hands the selected receivers to the target; with none selected the user is asked for one.
     */
    protected void confirm() {
        Single<String> selected = presenter.getSelectedReceivers();
        // A null Single means there is nothing to confirm, and the tap is ignored.
        if (selected == null) {
            return;
        }
        // showError takes an Exception while Rx reports a Throwable, so the error is wrapped; the
        // subscription is kept so onDestroyView can dispose it.
        pendingConfirm = selected.subscribe(this::deliverReceivers, error -> showError(new Exception(error)));
    }

    private void deliverReceivers(String receiversJson) {
        // The JSON can arrive after the fragment has become invalid; it is dropped then.
        if (isInvalidState()) {
            return;
        }
        // The JSON is parsed only to check that it holds at least one receiver; the target
        // receives the raw string. A null or empty list shows the none-selected message instead.
        List<Receiver> chosen = PostMessageParser.parseReceivers(receiversJson);
        if (chosen == null || chosen.isEmpty()) {
            showMessage(R.string.choose_receiver_none_selected);
            return;
        }
        // Without a target nothing is delivered, and this screen does not close itself here.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtra(EXTRA_RECEIVERS, receiversJson));
        }
    }

    @Override
    public void onLoadFailed() {
        // The load can finish after the view is gone, when the fields still point at the old
        // views, so nothing is changed.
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
        // The empty view follows the presenter's count: it shows exactly when the count is 0.
        emptyView.setVisibility(presenter.getCount() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Exception e) {
        // The loading view is touched only while the view exists; the error is reported either
        // way.
        if (getView() != null) {
            loadingView.setVisibility(View.GONE);
        }
        messageHelper.showError(e);
    }

    @Override
    public void refresh() {
        // Rebinds the rows from the presenter, and does nothing when there is no view.
        if (getView() != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
