/*
 * Lets the user pick clients of a support delivery channel, then moves on to the support form.
 * newInstance passes the channel and feed entry through setters, and onCreateView fills the list
 * from the channel's clients. Confirming the selection writes the chosen clients back onto that
 * channel before opening CreateSupportFragment with the same channel and entry.
 */
package app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.adapter.SelectableItemsAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.SimpleChooseObjFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class ClientSelectFragment extends SimpleChooseObjFragment<ReqClient> {

    /**
     * Set only through newInstance or setChannel, not kept in the fragment arguments; while it is
     * null the list stays unloaded and confirming does nothing.
     */
    private DeliverChannel channel;
    private FeedEntry entry;

    public static ClientSelectFragment newInstance(DeliverChannel channel, FeedEntry currentEntry) {
        ClientSelectFragment fragment = new ClientSelectFragment();
        fragment.setChannel(channel);
        fragment.setEntry(currentEntry);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Clients are loaded only after the base class has built the view, since setupAdapter
        // attaches the new adapter to mRecyclerView.
        loadChannelClients();
        return view;
    }

    // Stores the chosen clients on the channel and opens the support form
    @Override
    protected void onSelectionConfirmed() {
        if (channel != null) {
            // The selected values are copied into a new list, so the channel holds only the chosen
            // clients and later changes to selectedItems do not reach it.
            channel.setClients(new ArrayList<>(selectedItems.values()));
            CreateSupportFragment fragment = CreateSupportFragment.newInstance(channel, entry);
            navigator.replaceFragment(fragment, "");
        }
    }

    public void loadChannelClients() {
        if (this.channel != null) {
            setupAdapter(this.channel.getClients());
        }
    }

    protected void setupAdapter(List<ReqClient> data) {
        adapter = new SelectableItemsAdapter<>(getActivity(), data, this);
        mRecyclerView.setAdapter(adapter);
    }

    public void setChannel(DeliverChannel channel) {
        this.channel = channel;
    }

    public void setEntry(FeedEntry entry) {
        this.entry = entry;
    }
}
