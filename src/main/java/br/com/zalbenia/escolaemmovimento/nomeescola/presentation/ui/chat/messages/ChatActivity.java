/*
 * Shows one conversation from the local message store and sends new messages through the listing
 * service. onCreate wires the views and the injected services, then lists what is already stored.
 * Each onResume asks the server for the newest messages, and each send posts one; on success both
 * paths re-read the store through showMessages, which also scrolls to the last row. Both services
 * are public fields filled by the app component in onCreate and released again in onDestroy.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.ListingService;
import app.data.realm.LocalSession;
import app.listing.ListRequest;
import app.sync.MessageStore;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import io.realm.OrderedRealmCollection;

import util.StringUtils;

/**
 * One conversation: its messages as stored on the device, oldest first, fetched from the server
 * each time the screen is shown, and a box to send one. Both answers are stored before they are
 * listed (ChatMessageRepository).
 */
public class ChatActivity extends BaseActivityFragment {

    /**
     * Intent extra keys, written by start and read back in onCreate.
     */
    private static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    private static final String EXTRA_CONVERSATION_NAME = "EXTRA_CONVERSATION_NAME";

    /** The newest messages asked for when the screen is shown. */
    private static final int MESSAGES_SHOWN = 50;

    /**
     * Written by AppComponent.chat.
     */
    public ListingService listingService;
    /**
     * Both services stay null until getAppComponent().chat(this) runs in onCreate, so nothing may
     * use them before that call.
     */
    public MessageStore messageStore;

    /**
     * Read from the intent; it is 0 when the extra is missing, and it goes into every request and
     * every store lookup.
     */
    private int conversationId;
    private RecyclerView recyclerView;
    private EditText messageInput;
    private View sendButton;
    private final MessagesAdapter adapter = new MessagesAdapter();

    public static void start(Context context, int conversationId, String name) {
        context.startActivity(new Intent(context, ChatActivity.class)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_CONVERSATION_NAME, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        // The toolbar title comes from the name extra, and false keeps the Up button.
        setupToolbar(getIntent().getStringExtra(EXTRA_CONVERSATION_NAME), (Toolbar) findViewById(R.id.toolbar), false);
        // Must run before showMessages below, which reads messageStore.
        getAppComponent().chat(this);

        conversationId = getIntent().getIntExtra(EXTRA_CONVERSATION_ID, 0);
        recyclerView = findViewById(R.id.chat_recycler_view);
        messageInput = findViewById(R.id.chat_message_input);
        sendButton = findViewById(R.id.chat_send_button);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sendButton.setOnClickListener(v -> send());
        // Lists the stored messages at once, without waiting for the server answer that onResume
        // asks for.
        showMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListRequest request = request();
        request.setQuantity(MESSAGES_SHOWN);
        // onResume runs each time the screen comes back, so the fetch repeats each time. The
        // success callback ignores the list it is given and re-reads the store instead; failures
        // go to onFailure.
        listingService.loadList(request, messages -> showMessages(), this::onFailure);
    }

    @Override
    protected void onDestroy() {
        // Releases the service and closes the store when the screen is destroyed, before the base
        // class runs.
        listingService.release();
        messageStore.close();
        super.onDestroy();
    }

    /** A blank message is not sent. */
    private void send() {
        String text = messageInput.getText().toString();
        if (StringUtils.isBlank(text)) {
            // The user gets a toast, and the typed text stays in the box.
            Toast.makeText(this, R.string.error_empty_message, Toast.LENGTH_LONG).show();
            return;
        }
        ListRequest request = request();
        // Only the trimmed text is sent, so "  hi  " goes out as "hi".
        request.setMessage(text.trim());
        // Disabled while the request runs so a second tap cannot send the same text again; each
        // callback enables it again.
        sendButton.setEnabled(false);
        listingService.refreshList(request, messages -> {
            // The box is cleared only on success, so after a failure the text is still there to
            // try again.
            messageInput.setText("");
            sendButton.setEnabled(true);
            showMessages();
        }, error -> {
            sendButton.setEnabled(true);
            onFailure(error);
        });
    }

    private ListRequest request() {
        ListRequest request = new ListRequest();
        // getLoggedUser returns null when nobody is logged in, and that null is put on the request
        // as it is.
        request.setUser(getLoggedUser());
        request.setConversationId(conversationId);
        return request;
    }

    private void onFailure(Exception error) {
        // No error dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            handleError(error);
        }
    }

    private void showMessages() {
        // Swaps in a fresh lookup for conversationId and redraws every row.
        adapter.setMessages(messageStore.findFrom(conversationId));
        if (adapter.getItemCount() > 0) {
            // Jumps to the last row: with 12 messages that is index 11. An empty list is skipped
            // because index -1 is not a valid position.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static class MessagesAdapter extends RecyclerView.Adapter<MessageHolder> {

        private OrderedRealmCollection<LocalSession> messages;

        void setMessages(OrderedRealmCollection<LocalSession> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null collection, before the first setMessages, counts as empty.
            return messages != null ? messages.size() : 0;
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            LocalSession message = messages.get(position);
            // The name (nomeRemetente) shows on the others' messages only.
            holder.sender.setText(message.getLocale());
            // Only Boolean.TRUE hides the name; false or null shows it.
            holder.sender.setVisibility(Boolean.TRUE.equals(message.getRemembered()) ? View.GONE : View.VISIBLE);
            holder.body.setText(message.getName());
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {

        final TextView sender;
        final TextView body;

        MessageHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.chat_message_sender);
            body = itemView.findViewById(R.id.chat_message_body);
        }
    }
}
