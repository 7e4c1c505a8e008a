package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;

/**
 * A RecyclerView adapter over a Realm collection, with hooks for header (H) and footer (F) rows
 * that subclasses lay out themselves. getItemCount counts the collection's rows only, so a
 * subclass that adds rows of its own places them around that count.
 */
public abstract class BaseRealmAdapter<H, F, T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final OrderedRealmCollection<T> data;

    /**
     * The flags are those of Realm's own collection adapters (follow the collection, and also its
     * changed rows). The in-memory Realm of this app hands out results that never change after
     * the query, so there is nothing to follow: the rows are those of the collection given here.
     * The collection may be null, which counts as empty.
     */
    public BaseRealmAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.data = data;
    }

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    public abstract void onBindFooterViewHolder(VH holder, int position);

    /**
     * The number of rows of the collection; 0 when there is none or its Realm was closed.
     */
    @Override
    public int getItemCount() {
        return isDataValid() ? data.size() : 0;
    }

    /**
     * The row of the collection at position, or null when the position is outside it.
     */
    public T getItem(int position) {
        if (!isDataValid() || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    private boolean isDataValid() {
        return data != null && data.isValid();
    }
}
