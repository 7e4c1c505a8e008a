/*
 * Shows the messages the signed-in user has sent, as a feed list. onAttach injects postService,
 * onCreateView finds the list, loading and empty views, and onViewCreated installs an empty
 * FeedAdapter and starts one load. Every outcome goes through showMessages: a server response, or
 * an empty response on failure or when no user is signed in. showMessages hides the loading view,
 * hands the entries to the adapter and shows the empty view when the adapter ends up with no
 * items. Callbacks that arrive after the view is gone, or while the fragment is in an invalid
 * state, change nothing.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.PostService;

import app.chat.model.ConversationSummary;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.Callback;

import java.util.ArrayList;

import message.model.FeedResponse;

import ui.feed.FeedAdapter;

/**
 * The messages the signed-in user has posted, as the server lists them (a full load, type 0, with
 * no date).
 */
public class MessagesPostedFragment extends BaseFragment {

    /**
     * Written by MessagesPostedFragmentInjector. Shared with the rest of the app, so it is not
     * released here.
     */
    public PostService postService;

    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    /**
     * Created in onViewCreated; each showMessages hands it a new set of entries.
     */
    private FeedAdapter adapter;

    public static MessagesPostedFragment newInstance() {
        return new MessagesPostedFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injected in onAttach, before any view exists, so postService is set by the time
        // loadMessages runs.
        getAppComponent().messagesPosted(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_posted_fragment, container, false);
        recyclerView = view.findViewById(R.id.messages_posted_recycler_view);
        loadingView = view.findViewById(R.id.messages_posted_loading_view);
        emptyView = view.findViewById(R.id.messages_posted_no_data_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty list, so the list can be shown before the response arrives.
        adapter = new FeedAdapter(getActivity(), new ArrayList<FeedEntry>(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Kept hidden until a result is shown, so it does not appear while loading.
        emptyView.setVisibility(View.GONE);
        loadMessages();
    }

    private void loadMessages() {
        User user = getUser();
        // With no signed-in user there is no token to send, so an empty response is shown at once
        // and the empty view appears.
        if (user == null) {
            showMessages(new FeedResponse());
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        // A new summary is built for each load from the user's token; the loading view stays up
        // until a callback calls showMessages.
        postService.fetchSentNews(new ConversationSummary(user.getToken(), 0, null), new Callback<FeedResponse>() {
            @Override
            public void onSuccess(FeedResponse response) {
                // The response may arrive after the user has left; a null getView() means the view
                // fields point at stale views, so nothing is touched.
                if (!isInvalidState() && getView() != null) {
                    showMessages(response);
                }
            }

            @Override
            public void onError(Exception error) {
                if (!isInvalidState() && getView() != null) {
                    // The list is set to an empty response first, so the loading view goes away
                    // and the empty view shows; then the error is reported.
                    showMessages(new FeedResponse());
                    messageHelper.showError(error);
                }
            }
        });
    }

    private void showMessages(FeedResponse response) {
        loadingView.setVisibility(View.GONE);
        adapter.setEntries(response.getFeedEntries());
        adapter.notifyDataSetChanged();
        // Read after setEntries and the notify, so the empty view follows the adapter's own count,
        // not the raw response.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
