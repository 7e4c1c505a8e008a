/*
 * Displays the delivery channels and routes a chosen channel to the support-creation screens. In
 * onCreateView the fragment builds DaggerChannelsComponent to receive its presenter. It attaches
 * itself as the presenter's view in onResume and detaches in onPause, so presenter callbacks reach
 * it only while it is resumed. The presenter drives drill-down: showChannels replaces the list
 * with a parent's sub-channels, and navigateBack restores the full list.
 */
package app.channels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickListener;
import app.support.ClientSelectFragment;
import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import org.parceler.Parcels;

public class ChannelsFragment extends BaseFragment implements ItemClickListener, ChannelsViewCallbacks{

    /**
     * When true, a selected channel opens CreateSupportActivity directly instead of a fragment
     * opened through the navigator.
     */
    private boolean onlyAnonymous;

    public ChannelsView presenter;

    private View loadingView, noDataView;
    private DeliverChannelsAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Feed entry from the arguments; when present, its support-channel id is sent with the request
     * and the first loaded channel is selected automatically.
     */
    private FeedEntry feedEntry;

    /**
     * Creates the adapter lazily with no data, so getItemCount is 0 until the presenter delivers a
     * list; onResume relies on this to decide whether to load.
     */
    private DeliverChannelsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DeliverChannelsAdapter(getActivity(), null, this);
        }
        return adapter;
    }

    /**
     * Returns null when there is no feed entry or it has no interactions; the presenter treats
     * null as a request without a channel id.
     */
    private Integer getSupportChannelId() {
        if(feedEntry != null && feedEntry.getInteractions() != null)
            return feedEntry.getInteractions().getIdSupportChannel();

        return null;
    }

    public static ChannelsFragment newInstance(boolean onlyAnonymous) {
        ChannelsFragment fragment = new ChannelsFragment();
        // The flag is held in a field rather than in the arguments Bundle.
        fragment.setOnlyAnonymous(onlyAnonymous);
        return fragment;
    }

    private void setupRecycler() {
        this.layoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.getAdapter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.deliver_channel_fragment, container, false);
        this.recyclerView = view.findViewById(R.id.attendance_recycler_view);
        this.loadingView = view.findViewById(R.id.channels_loading_data);
        this.noDataView = view.findViewById(R.id.channels_no_data);
        // The entry is unwrapped with Parceler from the "EXTRA_FEED_ENTRY" parcelable; with no
        // arguments it stays null.
        this.feedEntry = (getArguments() != null) ? (FeedEntry) Parcels.unwrap(getArguments().getParcelable("EXTRA_FEED_ENTRY")) : null;


        // Injection has to happen before onResume and canLeaveOnBack, which both dereference
        // presenter; the module is given the current user for its requests.
        DaggerChannelsComponent
                .builder()
                .appComponent(this.getAppComponent())
                .channelsModule(new ChannelsModule(this.getUser()))
                .build()
               .inject(this);

        return view;
    }

    public void setOnlyAnonymous(boolean onlyAnonymous) {
        this.onlyAnonymous = onlyAnonymous;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches this fragment from the presenter, so responses that arrive while it is paused
        // find no view and are dropped.
        this.presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be attached first, because loadChannels returns at once without one.
        // Loading only when the adapter is empty keeps the list after a pause and resume instead
        // of fetching again.
        this.presenter.attachView(this);
        if (this.getAdapter().getItemCount() == 0)
            this.presenter.loadChannels(this.getSupportChannelId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The empty-state view starts hidden; showChannelsList or showError later decide whether
        // it appears.
        this.noDataView.setVisibility(View.GONE);
        this.setupRecycler();
    }

    @Override
    public boolean canLeaveOnBack() {
        // Back may leave the screen only when no parent channel is currently expanded into its
        // sub-channels.
        return this.presenter.hasNoChannels();
    }

    @Override
    public void openCreateSupport(DeliverChannel deliverChannel, boolean isClientSelect) {
        // Outside anonymous mode, a channel with more than one client opens client selection
        // first; otherwise the support form opens.
        if (onlyAnonymous) {
            CreateSupportActivity.start(getActivity(), deliverChannel, feedEntry, false);
        } else {
            BaseFragment fragment = isClientSelect ?
                    ClientSelectFragment.newInstance(deliverChannel, feedEntry) :
                    CreateSupportFragment.newInstance(deliverChannel, feedEntry);

            navigator.openFragment(fragment, getNavigationTarget());
        }
    }

    @Override
    public void showError(Exception e) {
        this.loadingView.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.VISIBLE);

        navigator.showError(e);
    }

    @Override
    public void showChannels(List<DeliverChannel> list) {
        // Enables back handling while sub-channels are listed, so back can return to the full list
        // through navigateBack.
        navigator.setBackEnabled(true);

        this.getAdapter().setChannels(list);

    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        // Hands the tapped channel to the presenter, which either expands it or opens support
        // creation.
        presenter.selectChannel(this.adapter.getChannel(position));
    }

    @Override
    public void showChannelsList(List<DeliverChannel> list) {
        this.loadingView.setVisibility(View.GONE);

        this.getAdapter().setChannels(list);

        // A null or empty list shows the empty-state view; the loading indicator is hidden in both
        // cases.
        if (list == null || list.size() == 0) {
            this.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.noDataView.setVisibility(View.GONE);
        }

        // With a feed entry, the first row is selected as if tapped; onItemClick ignores its view
        // argument, so null is passed. This also runs when navigateBack redisplays the list.
        if(feedEntry != null){
            this.onItemClick(null, 0);
        }
    }

    @Override
    public void navigateBack() {
        // Disables back handling, then has the presenter redisplay the cached list and clear the
        // expanded parent, so canLeaveOnBack becomes true again.
        navigator.setBackEnabled(false);
        this.presenter.showChannelsLoaded();
    }
}
