/*
 * Feeds a list dialog with one row per ServerResponse, showing its text and using its response id
 * as the row id. The count, item and id overrides all read the list held here, not the
 * ArrayAdapter's own storage, which the super call leaves empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ServerResponse;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

/**
 * Rows of the common answers dialog: the text of each standard answer (layout dialog_list_item).
 * A null list shows no rows.
 */
public class AnswersAdapter extends ArrayAdapter<ServerResponse> {

    private final List<ServerResponse> answers;

    public AnswersAdapter(Context context, List<ServerResponse> answers) {
        super(context, R.layout.dialog_list_item);
        this.answers = answers;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the dialog asks for no row and getItem and getView
        // never read from it.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public ServerResponse getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Two answers with the same response id get the same row id.
        return answers.get(position).getResponseId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with attachToRoot false so the list view attaches the row itself; a
            // recycled row is reused as is, with only its text and divider rebound below.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item, parent, false);
        }

        TextView text = view.findViewById(R.id.dialog_item_text);
        text.setText(getItem(position).getResponseText());

        // Only the last row shows the bottom divider.
        view.findViewById(R.id.dialog_item_bottom_divider)
                .setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
