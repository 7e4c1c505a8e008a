package watcher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages.PostMessagesAdapter;

/**
 * Reports what the user types in one field of the message form back to the adapter, as a change
 * payload of the adapter row: a Bundle holding the field's text under its key
 * ("EXTRA_MESSAGE_TITLE" or "EXTRA_MESSAGE_BODY"), the keys the adapter reads when it binds the
 * row. The adapter detaches the watcher while it sets the text itself, so its own changes are not
 * reported.
 */
public class FieldTextWatcher implements TextWatcher {

    private final PostMessagesAdapter adapter;

    private final EditText field;

    private final int position;

    private final String key;

    public FieldTextWatcher(PostMessagesAdapter adapter, EditText field, int position, String key) {
        this.adapter = adapter;
        this.field = field;
        this.position = position;
        this.key = key;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Bundle payload = new Bundle();
        payload.putString(key, field.getText().toString());
        adapter.notifyItemChanged(position, payload);
    }
}
