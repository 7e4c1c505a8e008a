package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.LoginPresenter;
import app.di.LoginView;
import app.di.PresenterModule;
import app.feedfilter.FeedFilterButton;
import app.menu.navigation.MenuNavigator;
import app.realm.ChildRecord;
import app.sync.FeedStore;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.InteractionsIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilededListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilterFeedActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.MarkedListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.PendingListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details.RequisitionDetailsActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.video.VideoPlayerActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import feed.injection.FeedComponent;
import feed.injection.FeedModule;
import feed.injection.FeedPresenter;
import feed.injection.FeedView;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import ui.feed.FeedAdapter;

import util.StringUtils;

/**
 * The news feed (menu FEED): the user's entries kept on the device, refreshed from the server on
 * every visit and by pulling the list down; the end of the list asks for older ones. A tap opens
 * the entry in DetailActivity. A chip per student of the home data narrows the list to that
 * student; the menu opens the search and the marked, filed and pending lists.
 */
public class FeedFragment extends BaseFragment implements FeedView, ItemClickListener, LoginView {

    /**
     * Request types of FeedPresenter.requestFeed: entries newer than the stored ones, and older.
     */
    private static final int FEED_NEWER = 1;
    private static final int FEED_OLDER = 2;

    /**
     * The newest page, without a date; with a student picked it does not move the stored cursors.
     */
    private static final int FEED_NEWEST_PAGE = 0;

    /**
     * The client id of the "all" chip (FeedFilterButton).
     */
    private static final String ALL_CLIENTS = "0";

    /**
     * Set by FeedFragmentInjections.
     */
    public FeedStore feedStore;
    public FeedPresenter presenter;
    public LoginPresenter loginPresenter;

    private FeedAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private View loadingView;
    private TextView emptyView;
    private boolean loadingOlder;
    private LinearLayout filterContainer;
    private final List<FeedFilterButton> filterButtons = new ArrayList<>();
    private String selectedClientId = ALL_CLIENTS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedComponent.builder()
                .feedModule(new FeedModule(getUser()))
                .presenterModule(new PresenterModule(requireContext()))
                .appComponent(getAppComponent())
                .build()
                .injectFeed(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed_fragment, container, false);
        swipeRefresh = view.findViewById(R.id.feed_swipe_refresh);
        loadingView = view.findViewById(R.id.feed_loading_view);
        emptyView = view.findViewById(R.id.feed_empty_view);
        RecyclerView recyclerView = view.findViewById(R.id.feed_recycler_view);
        filterContainer = view.findViewById(R.id.feed_filter_container);

        adapter = new FeedAdapter(getActivity(), new ArrayList<FeedEntry>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loadingOlder && !recyclerView.canScrollVertically(1)) {
                    loadingOlder = true;
                    presenter.requestFeed(FEED_OLDER, false);
                }
            }
        });
        swipeRefresh.setOnRefreshListener(() -> presenter.requestFeed(FEED_NEWER, true));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        showEntries(selectedEntries());
        // The home data's students, for the chips.
        loginPresenter.setLoginListener(this);
        loginPresenter.loginWithUser(getUser(), false);

        if (!presenter.hasPermission()) {
            showAccessDenied();
            return;
        }
        loadingView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        presenter.requestFeed(FEED_NEWER, false);
        // Marks, filings and likes that could not be sent before go now.
        InteractionsIntentService.start(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancelRequests();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * The stored entries, of the student picked (with those sent to everyone) or all.
     */
    private List<FeedEntry> selectedEntries() {
        presenter.getAllEntries();
        return presenter.getEntriesByFilter(selectedClientId);
    }

    private void showEntries(List<FeedEntry> entries) {
        adapter.setEntries(entries != null ? entries : new ArrayList<FeedEntry>());
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.feed_list_empty);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        loadingOlder = false;
    }

    @Override
    public void onItemClick(View view, int position) {
        FeedEntry entry = adapter.getEntry(position);
        presenter.handleEntryAction(entry, actionOf(view, entry), position);
    }

    /**
     * The presenter's action for the row's control: 1 the like button, 2 the answer button, 10 the
     * picture of an entry with a video; the row itself and its detail button open the detail (0).
     */
    private static int actionOf(View view, FeedEntry entry) {
        int id = view.getId();
        if (id == R.id.feed_list_item_like_btn) {
            return 1;
        } else if (id == R.id.feed_list_item_answer_btn) {
            return 2;
        } else if (id == R.id.feed_message_image && entry.getVideoDescriptor() != null) {
            return 10;
        }
        return 0;
    }

    /**
     * A chip for all the entries and one per student; none for a user without students.
     */
    @Override
    public void showLoginResult(HomeData data) {
        List<Client> clients = data != null ? data.getClients() : null;
        filterContainer.removeAllViews();
        filterButtons.clear();
        if (clients != null && !clients.isEmpty() && getContext() != null) {
            List<Client> chips = new ArrayList<>();
            chips.add(new Client(ALL_CLIENTS, null));
            chips.addAll(clients);
            for (final Client client : chips) {
                FeedFilterButton button = new FeedFilterButton(getContext());
                button.bind(client);
                button.setState(client.getId().equals(selectedClientId));
                button.setOnClickListener(v -> selectClient(client.getId()));
                filterButtons.add(button);
                filterContainer.addView(button);
            }
        }
        filterContainer.setVisibility(filterButtons.isEmpty() ? View.GONE : View.VISIBLE);
        // The entry actions' presenter listens to the same session, for the student's name.
        if (isResumed()) {
            presenter.attachView(this);
        }
    }

    @Override
    public void showVersionStatus(boolean updateRequired, String message) {
    }

    @Override
    public void onLoginError(Exception e, HomeData data) {
        showLoginResult(data);
    }

    /**
     * Shows the student's stored entries and asks the server for the student's newest page.
     */
    private void selectClient(String clientId) {
        selectedClientId = clientId;
        for (FeedFilterButton button : filterButtons) {
            button.setState(button.getClient().getId().equals(clientId));
        }
        showEntries(selectedEntries());
        presenter.setStudentId(clientId);
        presenter.requestFeed(FEED_NEWEST_PAGE, true);
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.feed_menu, menu);
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        if (getActivity() == null) {
            return;
        }
        int id = item.getItemId();
        if (id == R.id.action_feed_search) {
            FilterFeedActivity.start(getActivity());
        } else if (id == R.id.action_feed_marked) {
            MarkedListActivity.start(getActivity());
        } else if (id == R.id.action_feed_filed) {
            FilededListActivity.start(getActivity());
        } else if (id == R.id.action_feed_pending) {
            PendingListActivity.start(getActivity());
        }
    }

    /**
     * The entries were stored on the device by the feed service; the list is read again.
     */
    @Override
    public void appendEntries(List<FeedEntry> entries, int feedType) {
        hideLoading();
        showEntries(selectedEntries());
    }

    @Override
    public void updateEntryAt(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeEntryAt(int position) {
        showEntries(selectedEntries());
    }

    @Override
    public void showEntryDetail(FeedEntry entry, Integer typeFeed) {
        if (getActivity() != null) {
            DetailActivity.start(getActivity(), entry);
        }
    }

    @Override
    public void playVideo(FileDescriptor fileDescriptor) {
        if (getActivity() != null) {
            VideoPlayerActivity.Companion.start(getActivity(), fileDescriptor);
        }
    }

    @Override
    public void playYoutubeVideo(FileDescriptor fileDescriptor) {
        if (getActivity() != null) {
            MenuNavigator.openUrl(getActivity(), fileDescriptor.getFileUrl(), Boolean.TRUE);
        }
    }

    @Override
    public void showAccessDenied() {
        hideLoading();
        emptyView.setText(R.string.feed_access_denied);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The stored entries stay on the list; the error is shown when the user asked for the
     * refresh, or when there is nothing to show.
     */
    @Override
    public void showError(Exception exception, int feedType, Boolean forceSync) {
        hideLoading();
        if (Boolean.TRUE.equals(forceSync) || adapter.getItemCount() == 0) {
            messageHelper.showError(exception);
        }
    }

    @Override
    public void setLoading(boolean isVisible, boolean isCancelable, int title) {
        showProgressDialog(isVisible, isCancelable, title);
    }

    @Override
    public void showForwardDialog(ChildRecord student, FeedEntry feedEntry) {
        RequisitionDetailsActivity.start(getActivity(), student, feedEntry, true);
    }

    @Override
    public void showError(Exception error) {
        messageHelper.showError(error);
    }

    @Override
    public void showChannel(DeliverChannel channel, FeedEntry feedEntry) {
        CreateSupportActivity.start(getActivity(), channel, feedEntry, true);
    }

    @Override
    public void showReply(FeedEntry feedEntry) {
        RequisitionsFragment.open(getActivity(), feedEntry, Boolean.TRUE);
    }

    @Override
    public void showStudent(String studentName) {
        String name = StringUtils.isEmpty(studentName) ? getString(R.string.error_no_clients_support_client) : studentName;
        messageHelper.showAlert(getString(R.string.error_no_clients_support_channel_feed, name), null, null);
    }
}
