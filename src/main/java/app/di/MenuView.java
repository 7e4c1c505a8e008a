package app.di;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.menu2.MenuItemUpdatable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import images.ImageUtils;

import java.util.List;

import util.StringUtils;

/**
 * The tab bar of the main screen: one tab (layout menu_view_tab) per top-level menu item, as the
 * server's menu call answers them, each with its unread count. The host injects the presenter
 * (DaggerActivityComponent.injectMenuView), calls load/release with its own lifecycle and hears
 * the selected tab through the ItemClickListener, which gets the tab's position.
 */
public class MenuView extends LinearLayout implements MenuItemsView, MenuItemUpdatable {

    /**
     * Written by MenuViewInjector, so it must stay public.
     */
    public LoginPresenter presenter;

    private ItemClickListener itemClickListener;
    private List<MenuItem> menuItems;
    private int selectedPosition = -1;

    public MenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Listens to the presenter and, the first time, asks for the user's top-level menu.
     */
    public void load(User user) {
        presenter.setMenuListener(this);
        if (menuItems == null && user != null) {
            presenter.loadMenuItems(user, null);
        }
    }

    /**
     * Stops listening; answers arriving afterwards are dropped.
     */
    public void release() {
        presenter.setMenuListener(null);
    }

    public MenuItem getMenuItem(int position) {
        return menuItems != null && position >= 0 && position < menuItems.size() ? menuItems.get(position) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Marks the tab as selected and tells the listener; the first tab when none was selected.
     */
    public void selectTab(int position) {
        if (menuItems == null || menuItems.isEmpty()) {
            selectedPosition = position;
            return;
        }
        selectedPosition = position >= 0 && position < menuItems.size() ? position : 0;
        for (int i = 0; i < getChildCount(); i++) {
            bindTab(i);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getChildAt(selectedPosition), selectedPosition);
        }
    }

    //region MenuItemsView
    @Override
    public void onMenuLoaded(List<MenuItem> items) {
        menuItems = items;
        removeAllViews();
        if (items == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            View tab = inflater.inflate(R.layout.menu_view_tab, this, false);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(position);
                }
            });
            addView(tab);
        }

        selectTab(selectedPosition);
    }

    @Override
    public void onMenuError(Exception e) {
        if (getContext() instanceof BaseActivityFragment) {
            ((BaseActivityFragment) getContext()).handleError(e);
        }
    }
    //endregion

    /**
     * Takes an unread count for a top-level item (or one of its sub-items, which then counts for
     * the item) and redraws that tab.
     */
    @Override
    public void update(MenuItem badgeItem) {
        if (menuItems == null) {
            return;
        }
        presenter.findMenuIndex(menuItems, badgeItem).subscribe(index -> {
            if (index >= 0 && index < getChildCount()) {
                bindTab(index);
            }
        }, error -> {
        });
    }

    private void bindTab(int position) {
        MenuItem item = menuItems.get(position);
        View tab = getChildAt(position);
        Context context = getContext();
        boolean selected = position == selectedPosition;

        ImageView image = tab.findViewById(R.id.menu_view_tab_image);
        TextView textImage = tab.findViewById(R.id.menu_view_tab_text_image);
        TextView title = tab.findViewById(R.id.menu_view_tab_title);
        TextView badge = tab.findViewById(R.id.menu_view_tab_badge);

        int color = selected
                ? StringUtils.getPrimaryColor(context)
                : ContextCompat.getColor(context, R.color.menu_view_tab_unselected);
        ImageUtils.loadIcon(item.getImageBadgeUrl(), item.getFontAwesomeIcon(), item.getTitle(), null,
                R.drawable.ic_school_gray_48dp, color, image, textImage, tab.findViewById(R.id.menu_view_tab_icon_container),
                context);
        title.setText(item.getTitle());
        title.setTextColor(color);

        int unread = item.getNumberUnreadItems() + item.getNumberUnreadItemsGroup();
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
