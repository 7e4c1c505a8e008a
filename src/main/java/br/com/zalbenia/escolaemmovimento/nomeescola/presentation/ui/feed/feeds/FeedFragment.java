package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.LoginPresenter;
import app.di.PresenterModule;
import app.menu.navigation.MenuNavigator;
import app.realm.ChildRecord;
import app.sync.FeedStore;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.InteractionsIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import ui.feed.FeedAdapter;

import util.StringUtils;

/**
 * The news feed (menu FEED): the user's entries kept on the device, refreshed from the server on
 * every visit and by pulling the list down; the end of the list asks for older ones. A tap opens
 * the entry in DetailActivity.
 */
public class FeedFragment extends BaseFragment implements FeedView, ItemClickListener {

    /**
     * Request types of FeedPresenter.requestFeed: entries newer than the stored ones, and older.
     */
    private static final int FEED_NEWER = 1;
    private static final int FEED_OLDER = 2;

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
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.feed_swipe_refresh);
        loadingView = view.findViewById(R.id.feed_loading_view);
        emptyView = (TextView) view.findViewById(R.id.feed_empty_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.feed_recycler_view);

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
        showEntries(presenter.getAllEntries());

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
        presenter.handleEntryAction(adapter.getEntry(position), 0, position);
    }

    /**
     * The entries were stored on the device by the feed service; the list is read again.
     */
    @Override
    public void appendEntries(List<FeedEntry> entries, int feedType) {
        hideLoading();
        showEntries(presenter.getAllEntries());
    }

    @Override
    public void updateEntryAt(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeEntryAt(int position) {
        showEntries(presenter.getAllEntries());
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
