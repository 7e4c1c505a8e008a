/*
 * Shows a list of links and opens the one the user taps. newInstance stores the links as JSON,
 * plus the browser flag, in the fragment arguments, so both survive recreation. onCreateView
 * parses them back, binds the list to a LinksAdapter and shows the empty view when there are no
 * links. A tap goes through openLink to MenuNavigator.openWebUrl with the link's address, the flag
 * and a title from titleOf.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.links;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.navigation.MenuNavigator;
import app.request.JsonMapper;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of links (a menu item's "OUTROS" links). A picked link opens in the browser when the item
 * asks for it and a browser is there, otherwise in the app's web view.
 */
public class ExternalLinksFragment extends BaseFragment {

    private static final String ARG_LINKS = "LINKS";
    private static final String ARG_OPEN_IN_BROWSER = "SHOULD_OPEN_LINK_USING_BROWSER";

    /**
     * Starts empty so the adapter and the empty view still work when the arguments are missing or
     * cannot be parsed; onCreateView replaces it with the parsed list.
     */
    private List<LinkDescriptor> links = new ArrayList<>();
    private boolean openInBrowser;

    /**
     * A null shouldOpenBrowser counts as false.
     */
    public static ExternalLinksFragment newInstance(List<LinkDescriptor> links, Boolean shouldOpenBrowser) {
        ExternalLinksFragment fragment = new ExternalLinksFragment();
        Bundle args = new Bundle();
        // A null list is stored as an empty JSON array.
        args.putString(ARG_LINKS, JsonMapper.getInstance().toJson(links != null ? links : new ArrayList<LinkDescriptor>()));
        // Boolean.TRUE.equals turns null into false without unboxing it.
        args.putBoolean(ARG_OPEN_IN_BROWSER, Boolean.TRUE.equals(shouldOpenBrowser));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.external_links_fragment, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // Parsed again on every view creation; a null result keeps the list that was already
            // there.
            LinkDescriptor[] parsed = JsonMapper.getInstance().fromJson(args.getString(ARG_LINKS), LinkDescriptor[].class);
            if (parsed != null) {
                links = Arrays.asList(parsed);
            }
            openInBrowser = args.getBoolean(ARG_OPEN_IN_BROWSER);
        }

        RecyclerView recyclerView = view.findViewById(R.id.external_links_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new LinksAdapter());
        // Shown only when there are no links; the recycler view stays in place with no rows.
        view.findViewById(R.id.external_links_empty_view).setVisibility(links.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private void openLink(LinkDescriptor link) {
        // Taps that arrive while isInvalidState reports true are dropped.
        if (isInvalidState()) {
            return;
        }
        MenuNavigator.openWebUrl(getActivity(), link.getUrl(), openInBrowser, titleOf(link));
    }

    /**
     * The link's description, or its address when it has none.
     */
    private static String titleOf(LinkDescriptor link) {
        return !TextUtils.isEmpty(link.getDescription()) ? link.getDescription() : link.getUrl();
    }

    private class LinksAdapter extends RecyclerView.Adapter<LinkViewHolder> {

        @NonNull
        @Override
        public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LinkViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.external_link_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LinkViewHolder holder, int position) {
            // Reads the fragment's list at bind time, so the adapter keeps no copy of its own.
            LinkDescriptor link = links.get(position);
            holder.title.setText(titleOf(link));
            holder.url.setText(link.getUrl());
            // Each row's listener captures its own link, so a tap opens the link shown in that
            // row.
            holder.itemView.setOnClickListener(v -> openLink(link));
        }

        @Override
        public int getItemCount() {
            return links.size();
        }
    }

    private static class LinkViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView url;

        LinkViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.external_link_item_title);
            url = view.findViewById(R.id.external_link_item_url);
        }
    }
}
