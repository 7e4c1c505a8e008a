/*
 * Shows the conversation list kept on the device and refreshes it around a server sync.
 * onViewCreated creates the adapter, which must exist before onStart calls showConversations. Each
 * onStart registers a local receiver, shows the stored list at once, turns on the loading view and
 * starts ConversationIntentService. Every broadcast that follows hides the loading view and
 * rebinds the adapter to a fresh store.findAll(). onStop unregisters the receiver, and onDestroy
 * closes the repository whose collections the adapter reads.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.conversations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.repository.ConversationRepository;
import app.data.realm.LocalAccount;

import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ConversationIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.messages.ChatActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.OrderedRealmCollection;

/**
 * The user's conversations, most recent activity first, as stored on the device; a row opens its
 * messages (ChatActivity). Each time the screen is shown ConversationIntentService fetches the
 * changes from the server; its broadcast ("0" success, "-1" failure) shows the stored list again.
 */
public class ConversationsFragment extends BaseFragment {

    /**
     * One repository per fragment, closed only in onDestroy. The Realm collection given to the
     * adapter comes from it, and such a collection can't be read once its Realm is closed.
     */
    private final ConversationRepository store = new ConversationRepository();

    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private ConversationsAdapter adapter;
    /**
     * Set in onStart and cleared in onStop, so a non-null value means a receiver is registered.
     */
    private BroadcastReceiver receiver;

    public static ConversationsFragment newInstance() {
        return new ConversationsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversations_fragment, container, false);
        recyclerView = view.findViewById(R.id.conversations_recycler_view);
        loadingView = view.findViewById(R.id.conversations_loading_view);
        emptyView = view.findViewById(R.id.conversations_no_data_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ConversationsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any broadcast redraws the list. Only "-1" also shows the error, so "0" or a missing
        // extra just redraws.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("-1".equals(intent.getStringExtra("ConversationIntentService.STATUS_REQUEST"))) {
                    showMessage(R.string.conversations_load_error);
                }
                showConversations();
            }
        };
        // Receives only broadcasts sent in this process through LocalBroadcastManager under this
        // action.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(receiver, new IntentFilter("ConversationIntentService.BROADCAST_ACTION"));

        // The stored list is shown before the sync starts. The loading view is turned on after
        // this call because showConversations hides it; in the other order it would never be seen.
        showConversations();
        loadingView.setVisibility(View.VISIBLE);
        // The service starts on every onStart, so coming back from ChatActivity also syncs.
        requireActivity().startService(new Intent(getActivity(), ConversationIntentService.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against unregistering a receiver that was never registered, which would throw.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        store.close();
    }

    private void showConversations() {
        // Without a view the view fields are unset or stale, so nothing is drawn.
        if (getView() == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        adapter.setConversations(store.findAll());
        // Checked after the new collection is set, so the empty view matches the rows shown.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private static class ConversationsAdapter extends RecyclerView.Adapter<ConversationHolder> {

        private OrderedRealmCollection<LocalAccount> conversations;

        void setConversations(OrderedRealmCollection<LocalAccount> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Before the first setConversations there are no rows.
            return conversations != null ? conversations.size() : 0;
        }

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.conversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            LocalAccount conversation = conversations.get(position);

            holder.name.setText(conversation.getName());

            // The complementary name (nome_complementar), e.g. the class of the conversation.
            String description = conversation.realmGet$nickname();
            holder.description.setText(description);
            // A null or empty description hides the line, so the name stands alone.
            holder.description.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

            // getPositionValue is shown as the unread badge only when above zero. The badge is
            // hidden explicitly otherwise, so a recycled row loses an earlier count.
            Integer unread = conversation.getPositionValue();
            if (unread != null && unread > 0) {
                holder.unread.setText(String.valueOf(unread));
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                holder.unread.setVisibility(View.GONE);
            }

            // Glide draws the avatar circle-cropped. The grey account icon shows while loading and
            // if the load fails.
            Glide.with(holder.avatar.getContext())
                    .load(conversation.getAvatarUrlValue())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.ic_account_circle_gray_48dp)
                            .error(R.drawable.ic_account_circle_gray_48dp))
                    .into(holder.avatar);

            // The row passes the bound conversation's id and name to ChatActivity.
            holder.itemView.setOnClickListener(v -> ChatActivity.start(v.getContext(), conversation.getId(), conversation.getName()));
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {

        final ImageView avatar;
        final TextView name;
        final TextView description;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.conversation_avatar);
            name = itemView.findViewById(R.id.conversation_name);
            description = itemView.findViewById(R.id.conversation_description);
            unread = itemView.findViewById(R.id.conversation_unread);
        }
    }
}
