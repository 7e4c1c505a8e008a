/*
 * Binds a list of selectable items, owned by the caller, to the rows of a RecyclerView and
 * forwards each row click to a listener by its position. onBindViewHolder reads each item's title,
 * description, image and selected flag, and ViewHolder looks up the row views once. The adapter
 * never changes the selection itself: the click handler flips the flag and calls
 * notifyItemChanged, and the row is then bound again.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import app.models2.SelectableItem;
import callbacks.ItemClickListener;
import images.ImageUtils;

/**
 * Rows of a selection list (layout selectable_item): image or initial, title, description and a
 * check mark on the selected rows. A click reports the row position to the listener, which
 * toggles the selection.
 */
public class SelectableItemsAdapter<T extends SelectableItem> extends RecyclerView.Adapter<SelectableItemsAdapter.ViewHolder> {

    /**
     * The activity given to the constructor, used when loading row images.
     */
    protected final Context context;
    private final List<T> items;
    private final ItemClickListener listener;

    public SelectableItemsAdapter(Activity activity, List<T> items, ItemClickListener listener) {
        this.context = activity;
        // The list is kept by reference, not copied, so changes the caller makes show once the
        // adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    /**
     * Null for a position outside the list.
     */
    public T getItem(int position) {
        // With 3 items, positions 0 to 2 return an item, and 3 or -1 return null.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectable_item, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so getItem returns an item here.
        SelectableItem item = getItem(position);

        holder.mTitle.setText(item.getTitle_SelItem());

        String description = item.getDescription_SelItem();
        holder.mDescription.setText(description);
        // A null or empty description is hidden, and the title stands alone in the row.
        holder.mDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        // Subclasses fill the second line; a recycled row starts without it.
        holder.mDescription2.setText("");
        holder.mDescription2.setVisibility(View.GONE);

        ImageUtils.loadImageOrInitials(item.getImageUrl_SelItem(), item.getTitle_SelItem(), holder.mImage,
                holder.mImageText, context);

        // INVISIBLE keeps the check mark's space, so row text lines up whether or not the item is
        // ticked.
        holder.mCheck.setVisibility(item.isSelected_SelItem() ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mImage;
        public TextView mImageText;
        public TextView mTitle;
        public TextView mDescription;
        public TextView mDescription2;
        public ImageView mCheck;

        private final ItemClickListener listener;

        public ViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;

            mImage = view.findViewById(R.id.selectable_item_image);
            mImageText = view.findViewById(R.id.selectable_item_image_text);
            mTitle = view.findViewById(R.id.selectable_item_title);
            mDescription = view.findViewById(R.id.selectable_item_description);
            mDescription2 = view.findViewById(R.id.selectable_item_description2);
            mCheck = view.findViewById(R.id.selectable_item_check);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not at bind time, so it follows later inserts
            // and removals. NO_POSITION means the row was removed or its data changed and has not
            // been laid out yet; such clicks are dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
