/*
 * Shows the user's support requests from the local store and refreshes them through
 * RequisitionIntentService, whose result comes back as a local broadcast. onCreate reads the
 * optional feed entry and then injects the stores and presenter. Each onResume attaches the
 * presenter, registers the receiver, shows the stored list and starts a sync. onPause stops the
 * presenter and unregisters the receiver, and onDestroy releases the presenter and closes both
 * stores. The feed presenter answers through the FeedView methods, which open a channel or a
 * request, or show a message. The showArchived flag is shared by the menu and every store query.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.PresenterModule;
import app.feed.FeedPresenter;
import app.feed.FeedView;
import app.feed.detail.DetailModule;
import app.realm.ChildRecord;
import app.request.JsonMapper;
import app.support2.DaggerRequisitionsComponent;
import app.sync.ChildStore;
import app.sync.EventStore;
import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.RequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details.RequisitionDetailsActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import java.util.List;

import org.parceler.Parcels;

import util.StringUtils;

/**
 * The user's support requests, stored on the device and brought up to date by
 * RequisitionIntentService each time the screen is shown (or pulled down). Opened for a feed entry
 * (EXTRA_FEED_ENTRY), it lists only the user's requests about that entry, and a new request goes
 * through the feed presenter, which opens the entry's channel or the request already open for it.
 */
public class RequisitionsFragment extends BaseFragment implements ItemClickListener, FeedView {

    /**
     * Key under which open puts the Parcels-wrapped entry and onCreate reads it back from the
     * arguments.
     */
    public static final String EXTRA_FEED_ENTRY = "EXTRA_FEED_ENTRY";

    /**
     * The requests' comments.
     */
    public EventStore eventStore;
    /**
     * Attached in onResume, stopped in onPause and released in onDestroy; it also handles a new
     * request made for the feed entry.
     */
    public FeedPresenter feedPresenter;
    /**
     * The requests.
     */
    public ChildStore childStore;

    /**
     * Null when the fragment has no arguments; the list query and the new-request action both
     * branch on it.
     */
    private FeedEntry feedEntry;
    /**
     * Starts false and is flipped only by the archived menu item; each flip re-runs the store
     * query.
     */
    private boolean showArchived;

    private RequisitionsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Set only between onResume and onPause; the null check in onPause keeps a missing receiver
     * from being unregistered.
     */
    private BroadcastReceiver syncReceiver;

    /**
     * Wraps the given bundle as the fragment's arguments without changing it.
     */
    public static RequisitionsFragment newInstance(Bundle args) {
        RequisitionsFragment fragment = new RequisitionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the requests about the entry in the menu host.
     */
    public static void open(Activity activity, FeedEntry entry, Boolean hideFab) {
        // Fully qualified because android.view.MenuItem is imported; the app's own menu item with
        // key "ATENDIMENTO" goes to the host activity as JSON.
        br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem menuItem =
                new br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem("ATENDIMENTO");
        menuItem.setTitle(activity.getString(R.string.requisitions_title));

        Intent intent = new Intent(activity, SimpleMenuFragmentActivity.class);
        intent.putExtra(SimpleMenuFragmentActivity.EXTRA_MENU, JsonMapper.getInstance().toJson(menuItem));
        intent.putExtra(EXTRA_FEED_ENTRY, Parcels.wrap(FeedEntry.class, entry));
        SimpleMenuFragmentActivity.start(activity, intent, hideFab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feedEntry = Parcels.unwrap(getArguments().getParcelable(EXTRA_FEED_ENTRY));
        }

        // Runs after feedEntry is read, because DetailModule is built from the entry; a null entry
        // is passed on as it is.
        DaggerRequisitionsComponent.builder()
                .detailModule(new DetailModule(feedEntry, getUser()))
                .presenterModule(new PresenterModule(getActivity()))
                .appComponent(getAppComponent())
                .build()
                .injectRequisitions(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.requisitions_fragment, container, false);

        emptyView = view.findViewById(R.id.requisitions_empty);
        refreshLayout = view.findViewById(R.id.requisitions_refresh);
        // Pull-to-refresh starts the same service sync that onResume starts.
        refreshLayout.setOnRefreshListener(this::syncRequisitions);

        adapter = new RequisitionsAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.requisitions_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        feedPresenter.attachView(this);
        // Registered before the sync starts, so the service's answer cannot arrive before a
        // receiver is listening.
        registerSyncReceiver();
        // The stored rows appear at once, and the receiver reloads them when the sync ends.
        showRequisitions();
        syncRequisitions();
    }

    @Override
    public void onPause() {
        super.onPause();
        feedPresenter.stop();
        if (syncReceiver != null) {
            // A broadcast sent while the screen is paused is not received, but the next onResume
            // syncs again.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver);
            syncReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stores are closed only here, so no query may run after onDestroy.
        feedPresenter.release();
        childStore.close();
        eventStore.close();
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.requisitions_menu, menu);
        // Shows the current flag each time the menu is built.
        menu.findItem(R.id.action_show_archived).setChecked(showArchived);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_new_requisition) {
            if (feedEntry != null) {
                // With an entry the presenter chooses the outcome, which it reports through
                // showChannel, showForwardDialog, showStudent or showError.
                feedPresenter.replyToEntry(feedEntry, getUser(), false);
            } else {
                // Without an entry the create screen opens with no channel and no entry.
                CreateSupportActivity.start(getActivity(), null, null, false);
            }
        } else if (id == R.id.action_show_archived) {
            // Only the local store is queried again; no sync is started.
            showArchived = !showArchived;
            item.setChecked(showArchived);
            showRequisitions();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The details screen gets a copy of the row's record rather than the object the adapter
        // holds.
        RequisitionDetailsActivity.start(getActivity(), adapter.getRequisition(position).copy(), feedEntry, false);
    }

    /**
     * The stored requests (archived or not), only those about the feed entry when there is one.
     */
    private void showRequisitions() {
        // Without an entry the id passed is 0; with entry 57 the query is filterItems(null, null,
        // showArchived, 57, null).
        int feedEntryId = feedEntry != null ? feedEntry.getId() : 0;
        List<ChildRecord> requisitions = childStore.filterItems(null, null, showArchived, feedEntryId, null);
        adapter.setRequisitions(requisitions);
        // The empty view shows when the adapter has no rows, whether the store is empty or the
        // filter leaves nothing.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void syncRequisitions() {
        // The spinner stays on until the receiver gets the service's answer.
        refreshLayout.setRefreshing(true);
        requireActivity().startService(new Intent(getActivity(), RequisitionIntentService.class));
    }

    /**
     * The service answers "0" once the requests are stored, "-1" on failure.
     */
    private void registerSyncReceiver() {
        // A new receiver is built on each resume and dropped on pause.
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The spinner stops whatever status arrives.
                refreshLayout.setRefreshing(false);
                // Only the exact string "0" reloads the list; "-1", any other value or a missing
                // extra (null) shows the sync error.
                if ("0".equals(intent.getStringExtra("RequisitionIntentService.STATUS_REQUEST"))) {
                    showRequisitions();
                } else {
                    showMessage(R.string.requisitions_sync_error);
                }
            }
        };
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(syncReceiver,
                new IntentFilter("RequisitionIntentService.BROADCAST_ACTION"));
    }

    //<editor-fold desc="FeedView implementation">

    @Override
    public void setLoading(boolean isVisible, boolean isCancelable, int title) {
        // Only the visibility is used; cancelable and title are ignored.
        showProgress(isVisible);
    }

    /**
     * The entry already has an open request: that one is shown.
     */
    @Override
    public void showForwardDialog(ChildRecord student, FeedEntry entry) {
        RequisitionDetailsActivity.start(getActivity(), student, entry, false);
    }

    @Override
    public void showError(Exception error) {
        messageHelper.showError(error);
    }

    @Override
    public void showChannel(DeliverChannel channel, FeedEntry entry) {
        CreateSupportActivity.start(getActivity(), channel, entry, false);
    }

    /**
     * This screen is the entry's reply list already; it is brought up to date.
     */
    @Override
    public void showReply(FeedEntry entry) {
        // Reloads from the store without starting a sync.
        showRequisitions();
    }

    @Override
    public void showStudent(String studentName) {
        // An empty name puts the generic client word into the same message; for example, "Ana" is
        // inserted as given.
        String text = StringUtils.isEmpty(studentName)
                ? getString(R.string.error_no_clients_support_channel_feed, getString(R.string.error_no_clients_support_client))
                : getString(R.string.error_no_clients_support_channel_feed, studentName);
        messageHelper.showAlert(text, null, null);
    }

    //</editor-fold>
}
