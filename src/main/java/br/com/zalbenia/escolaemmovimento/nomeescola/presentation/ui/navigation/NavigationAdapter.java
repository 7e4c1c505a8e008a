/*
 * Feeds a RecyclerView with one row per menu item, drawn by NavigationViewHolder, and, in list
 * mode only, one trailing footer row. setMenuItems replaces the data and redraws everything.
 * getMenuItem gives click handlers a bounds-checked lookup. The view type picks the holder: any
 * position past the last item is the footer.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.ItemClickListener;

/**
 * The rows of a menu: one per item (-20), then, in a list, a footer with the app version (-60).
 * A grid has no footer. Item positions are the items' indexes, which is what clicks report.
 */
public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to every item holder, so a row click reaches it with the row's position.
     */
    private final ItemClickListener listener;
    /**
     * Fixed at construction; it decides the row count, the item layout and the holder's mode
     * together.
     */
    private final boolean grid;
    private List<MenuItem> menuItems = new ArrayList<>();

    public NavigationAdapter(ItemClickListener listener, boolean grid) {
        this.listener = listener;
        this.grid = grid;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        // A null list becomes an empty one, so getItemCount and getMenuItem never see null; a list
        // then shows only the footer and a grid shows nothing.
        this.menuItems = menuItems != null ? menuItems : new ArrayList<MenuItem>();
        notifyDataSetChanged();
    }

    public MenuItem getMenuItem(int position) {
        // The footer's index equals size(), so it also returns null; with 3 items, position 3 or
        // -1 gives null and 0 to 2 give items.
        return position >= 0 && position < menuItems.size() ? menuItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // With 3 items a list has 4 rows (items 0 to 2, footer 3) and a grid has 3.
        return menuItems.size() + (grid ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The first position past the items is the footer's; a grid's count stops before it, so a
        // grid never asks for it.
        return position < menuItems.size() ? -20 : -60;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -60) {
            return new FooterViewHolder(inflater.inflate(R.layout.options_fragment_footer, parent, false));
        }
        View view = inflater.inflate(grid ? R.layout.navigation_grid_item : R.layout.navigation_item, parent, false);
        return new NavigationViewHolder(view, listener, grid);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by the view type, decides the binding; an item holder gets the
        // item at the same index and null as its second argument.
        if (holder instanceof NavigationViewHolder) {
            ((NavigationViewHolder) holder).bindItem(menuItems.get(position), null);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setFooterVisible(true);
        }
    }

    /**
     * The last row of a menu list: the app version.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final TextView mVersion;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mVersion = itemView.findViewById(R.id.navigation_footer_version);
            // Set once per holder at creation, not on each bind.
            mVersion.setText(itemView.getContext().getString(R.string.version, "10.0.11"));
        }

        public void setFooterVisible(boolean visible) {
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
