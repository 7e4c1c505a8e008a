/*
 * Shows a list of strings as dialog rows, all built from one row layout. Each new row gets a
 * holder that finds its views, sets the Roboto font and stores itself in the row's tag, so a
 * recycled row only has its text and divider reset. Only the last row shows its bottom divider,
 * which closes the list visually.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

public class DialogListAdapter extends ArrayAdapter<String> {

    //region Fields
    private LayoutInflater inflater;
    private List<String> items;
    private Context context;

    /**
     * This is the same layout passed to the superclass constructor, so both build rows the same
     * way.
     */
    private int layoutId = R.layout.dialog_list_item;
    //endregion

    //region Constructors
    public DialogListAdapter(Context context, List<String> items) {
        super(context, R.layout.dialog_list_item, items);

        this.context = context;
        // The inflater is fetched once here and reused by getView for every new row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
    //endregion

    //region Public Methods
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built without data shows an empty dialog.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the string's hashCode, so equal strings get the same id.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        String object = getItem(position);

        DialogItemHolder holder;

        // A null view means there is no row to recycle. The new holder tags itself onto the view,
        // and that tag is what the else branch reads back for later recycled rows.
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
            holder = new DialogItemHolder(view);

        } else {
            holder = (DialogItemHolder) view.getTag();
        }

        holder.text.setText(object);
        // The divider is hidden first because a recycled row may have been the last row before.
        // With 4 items, only position 3 passes the check and shows it.
        holder.bottomDivider.setVisibility(View.GONE);
        if (position == getCount() - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return view;
    }
    //endregion

    //region Classes
    public class DialogItemHolder {

        private TextView text;
        private View topDivider;
        private View bottomDivider;

        public DialogItemHolder(View view) {

            this.text = view.findViewById(R.id.dialog_item_text);
            this.topDivider = view.findViewById(R.id.dialog_item_top_divider);
            this.bottomDivider = view.findViewById(R.id.dialog_item_bottom_divider);

            // The font is read from assets each time a holder is built, which happens once per
            // inflated row and not once per bind.
            Typeface tfl = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            this.text.setTypeface(tfl);
            // getView depends on this tag to reuse the holder when the row view is recycled.
            view.setTag(this);
        }
    }
    //endregion
}
