/*
 * Lists pendencies read from local storage and refreshes them through a background fetch. Each
 * resume registers the status receiver, draws what is stored, shows the loading view if nothing is
 * stored and starts PendencyIntentService; the service's broadcast hides the loading view, reports
 * a failed fetch only on an empty list, and redraws. The loading view's visibility decides whether
 * showPendencies may show the empty view.
 */
package pending;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ActivityService;

import app.models2.TimelineEntry;
import app.repository.PreferencesStore;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.PendencyIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import feed.answer.FeedItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import prefs.PrefKeys;

/**
 * The user's pendencies (menu PENDENCIAS): invitations and messages waiting for an answer. The
 * stored ones are shown at once; PendencyIntentService fetches them again and its broadcast
 * redraws the list. A tap opens the item in DetailActivity, where it is answered.
 */
public class PendingFragment extends BaseFragment {

    private ActivityService pendencies;
    private PendingAdapter adapter;
    private View loadingView;
    private View emptyView;

    /**
     * Registered only from onResume to onPause, so a broadcast sent while paused is missed; the
     * next resume re-reads storage and starts another fetch anyway.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hidden before showPendencies runs, because that method shows the empty view only
            // while the loading view is not visible.
            loadingView.setVisibility(View.GONE);
            // A status other than "0" is a failed fetch; the error is shown only when nothing is
            // listed, so stored pendencies stay on screen without a message.
            if (!"0".equals(intent.getStringExtra("PendencyIntentService.STATUS_REQUEST"))
                    && adapter.getItemCount() == 0) {
                showMessage(R.string.pending_load_error);
            }
            showPendencies();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pending_fragment, container, false);
        pendencies = new PreferencesStore(requireContext());
        loadingView = view.findViewById(R.id.pending_loading_view);
        emptyView = view.findViewById(R.id.pending_empty_view);

        RecyclerView recyclerView = view.findViewById(R.id.pending_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PendingAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(statusReceiver,
                new IntentFilter("PendencyIntentService.BROADCAST_ACTION"));
        // Drawn before the loading view is set, so at this moment an empty list sets the empty
        // view visible; the lines below hide it again.
        showPendencies();
        // With nothing stored yet, the fetch is waited for.
        if (adapter.getItemCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // A fresh fetch is started on every resume, even when stored pendencies are already shown.
        requireContext().startService(new Intent(requireContext(), PendencyIntentService.class));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(statusReceiver);
        super.onPause();
    }

    /**
     * Reads the current user's unread pendencies and hands them to the adapter; with no user, or
     * if reading throws, the empty list is shown instead and the failure is only logged.
     */
    private void showPendencies() {
        List<TimelineEntry> entries = new ArrayList<>();
        User user = getUser();
        if (user != null) {
            try {
                entries = pendencies.findActivities(user, PrefKeys.UNREAD_PENDENCIES_KEY);
            } catch (Exception e) {
                uiHelper.log(e);
            }
        }
        adapter.setEntries(entries);
        // The empty view appears only when there is nothing to list and no fetch is being waited
        // for.
        emptyView.setVisibility(entries.isEmpty() && loadingView.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    private void open(TimelineEntry entry) {
        FeedItem source = entry.getSource();
        // An entry without a source, or a fragment no longer attached to an activity, makes the
        // tap do nothing.
        if (source != null && getActivity() != null) {
            DetailActivity.start(getActivity(), source);
        }
    }

    private class PendingAdapter extends RecyclerView.Adapter<PendingHolder> {

        private List<TimelineEntry> entries = new ArrayList<>();

        void setEntries(List<TimelineEntry> entries) {
            // The given list is kept, not copied, and the click handler reads items from this same
            // list.
            this.entries = entries;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public PendingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PendingHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pending_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PendingHolder holder, int position) {
            holder.bind(entries.get(position));
        }
    }

    private class PendingHolder extends RecyclerView.ViewHolder {
        final TextView kind;
        final TextView title;
        final TextView expiration;

        PendingHolder(View view) {
            super(view);
            kind = view.findViewById(R.id.pending_item_kind);
            title = view.findViewById(R.id.pending_item_title);
            expiration = view.findViewById(R.id.pending_item_expiration);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes back when the row's item is gone or a data change has not been
                // laid out yet; such taps are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    open(adapter.entries.get(position));
                }
            });
        }

        void bind(TimelineEntry entry) {
            FeedItem source = entry.getSource();
            if (source instanceof Event) {
                kind.setText(R.string.pending_kind_invitation);
                title.setText(((Event) source).getTitle());
            } else if (source instanceof FeedEntry) {
                kind.setText(R.string.pending_kind_message);
                FeedEntry message = (FeedEntry) source;
                title.setText(message.getTitle() != null ? message.getTitle() : message.getDescription());
            } else {
                // Cleared so a recycled row does not keep the text of the item it showed before.
                kind.setText("");
                title.setText("");
            }
            if (entry.getStartDate() != null) {
                expiration.setVisibility(View.VISIBLE);
                // The start date is formatted as day/month/year with 24-hour time in the Brazilian
                // Portuguese locale, using a new formatter for each bound row.
                expiration.setText(getString(R.string.pending_expiration,
                        new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR")).format(entry.getStartDate())));
            } else {
                // Hidden when there is no date, so a recycled row does not show an earlier row's
                // expiration.
                expiration.setVisibility(View.GONE);
            }
        }
    }
}
