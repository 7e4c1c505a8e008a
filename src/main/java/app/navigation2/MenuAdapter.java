/*
 * Builds a navigation list in three bands. The user rows come from the Realm-backed base adapter,
 * the menu rows from a plain MenuItem list, and one footer row sits at the end. Codes -40, -20 and
 * -60 choose the layout and holder for each band. Menu positions are shifted by the user count
 * before they index the list. For example, with 2 users and 3 menu items there are 6 rows:
 * positions 0–1 are users, 2–4 map to menu indexes 0–2, and 5 is the footer. updateMenuItem stores
 * newer copies of items by id, and binding passes that copy along with the list item. sectionShown
 * records where each section header first appeared.
 */
package app.navigation2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationViewHolder;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.OrderedRealmCollection;

import java.util.List;

import app.adapter.BaseRealmAdapter;
import callbacks.ItemClickListener;

public class MenuAdapter extends BaseRealmAdapter<Object, Object, User, RecyclerView.ViewHolder> {

    //region Sections

    private final int digitalCardSection;

    private final int menuSection;
    //endregion

    //region Fields
    private ItemClickListener listener;

    /**
     * The menu list is shared with its caller. updateMenuItem writes unread counts directly into
     * its elements.
     */
    private List<MenuItem> menuItems;
    /**
     * This map is keyed by the item id, or by the document id when the id is 0. Its entries come
     * only from updateMenuItem.
     */
    private SparseArray<MenuItem> menuItemsById;
    /**
     * This array maps a section key (1 for digital card, 2 for menus) to the menu-relative
     * position where that header was first shown.
     */
    private SparseIntArray sectionShown;
    //endregion

    //region Constructors
    public MenuAdapter(List<MenuItem> menuItems, ItemClickListener listener, OrderedRealmCollection<User> data) {

        super(data, true, true);

        digitalCardSection = 1;
        menuSection = 2;

        this.listener = listener;
        this.menuItems = menuItems;

        menuItemsById = new SparseArray<>();
        sectionShown = new SparseIntArray();
    }
    //endregion

    //region Public Methods
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    // Menu rows come after the user rows, so their index is shifted by the user count
    private int adjustIndex(int position, int viewType) {
        // Only menu rows are shifted. With 2 user rows, adapter position 3 becomes menu index 1.
        // Any other code returns the position unchanged.
        if (viewType == -20) {
            return position - super.getItemCount();
        }
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {

            case -60:
                if (holder instanceof NavigationAdapter.FooterViewHolder) {
                    ((NavigationAdapter.FooterViewHolder) holder).setFooterVisible(true);
                }
                break;
            case -40:
                if (holder instanceof UserViewHolder) {
                    UserViewHolder userHolder = (UserViewHolder) holder;
                    userHolder.bindUser(getItem(position), position);
                }
                break;
            case -20:
                if (holder instanceof MenuItemViewHolder) {
                    MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;

                    // From here on, position is a menu index, and the same index is passed to bind
                    // for the section-header check.
                    position = adjustIndex(position, menuHolder.viewType);

                    MenuItem item = getMenuItem(position);

                    // This builds the same key updateMenuItem uses, so a cached update for this
                    // item is found. The lookup yields null when no update was stored.
                    int itemId = item.getId() == 0 ? item.getIdDocument() : item.getId();
                    MenuItem itemTmp = menuItemsById.get(itemId, null);

                    menuHolder.bind(item, itemTmp, position);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {

        int size = menuItems != null ? menuItems.size() : 0;

        // The extra 1 is the footer row, which exists even when there are no users and no menu
        // items.
        return super.getItemCount() + size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so the last position is always the footer, even when no
        // other rows exist.
        if (position == getItemCount() - 1) {
            return -60;
        } else if (position < super.getItemCount()) {
            return -40;
        }

        return -20;
    }


    public void updateMenuItem(MenuItem menuItem) {

        if (menuItems == null) {
            return;
        }

        // Both ids are kept. The cache key uses the document id when id is 0, but the list match
        // below needs both ids to be equal.
        Integer id = menuItem.getId();
        Integer idDoc = menuItem.getIdDocument();
        int itemId = id == 0 ? idDoc : id;

        // The copy is cached before the list is searched, so it is stored even when no matching
        // row exists.
        menuItemsById.put(itemId, menuItem);

        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem m = menuItems.get(i);

            if (m.getId() == id.intValue() && m.getIdDocument() == idDoc.intValue()) {
                m.setNumberUnreadItems(menuItem.getNumberUnreadItems());
                m.setNumberUnreadItemsGroup(menuItem.getNumberUnreadItemsGroup());
                // The menu index is converted back to an adapter position by adding the user-row
                // count. Only the first match is updated.
                notifyItemChanged(i + super.getItemCount());
                return;
            }
        }
    }

    public int toMenuPosition(int position) {

        // The offset is where the digital-card header was first bound, or 0 if it never was. The
        // -40 code leaves it unchanged. For example, with the first card at menu index 3, a click
        // at menu index 5 gives 2. With no offset, the index passes through unchanged.
        int menuOffset = sectionShown.get(1);
        menuOffset = adjustIndex(menuOffset, -40);

        if (menuOffset == 0) {
            return position;
        } else {
            return position - menuOffset;
        }
    }

    public MenuItem getMenuItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case -60:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.options_fragment_footer, parent, false);
                return new NavigationAdapter.FooterViewHolder(footerView);
            case -40:
                View userView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item, parent, false);
                return new UserViewHolder(userView, listener);
            case -20:
                View menuView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item, parent, false);
                return new MenuItemViewHolder(menuView, listener);
            default:
                // getItemViewType produces only the three codes handled above.
                return null;
        }
    }
    //endregion

    public class UserViewHolder extends NavigationViewHolder {

        /**
         * This value is written into the clicked view's tag, and the fragment's onItemClick uses
         * it to tell user clicks from menu clicks.
         */
        final int viewType = -40;

        public UserViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener, false);
        }

        @Override
        public void onClick(View view) {

            if (listener != null) {
                view.setTag(viewType);

                if (listener != null) {
                    view.setTag(viewType);
                    // For user rows adjustIndex returns the adapter position unchanged, which
                    // matches the base adapter's user index.
                    listener.onItemClick(view, adjustIndex(getAdapterPosition(), viewType));
                }
            }
        }

        public void bindUser(User user, int position) {

            if (user != null) {

                // Only the first user row shows the users section header. Every other row hides
                // it, which also clears a header left on a recycled view.
                if (position == 0) {
                    mSectionContainer.setVisibility(View.VISIBLE);
                    mSectionName.setText(R.string.navigation_item_section_users);

                } else {
                    mSectionContainer.setVisibility(View.GONE);
                }

                mTitle.setText(user.getAppName());
                mDescription.setText(user.getName());

                // The flag is true when the user's name is empty, and it drives applyTitleState
                // for the title.
                boolean hasRead = TextUtils.isEmpty(user.getName());
                applyTitleState(mTitle, hasRead);

                if (user.getSelected()) {
                    mNavNext.setVisibility(View.VISIBLE);
                    mNavNext.setImageResource(R.drawable.ic_check_white_24dp);
                } else {
                    // INVISIBLE keeps the icon's space, so selected and unselected rows stay the
                    // same width.
                    mNavNext.setVisibility(View.INVISIBLE);
                }

                // Badges, the item image and its text are cleared because this layout is shared
                // with menu rows that may have set them.
                mBadge.setVisibility(View.GONE);
                mBadgeUnreadNumber.setVisibility(View.GONE);
                mImage.setVisibility(View.GONE);
                mTextImage.setText("");

                mImageLogoApp.setVisibility(View.VISIBLE);

                // The placeholder shows while the icon loads, and the same drawable is used if
                // loading fails.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_school_gray_48dp)
                        .error(R.drawable.ic_school_gray_48dp);

                Glide.with(mImageLogoApp.getContext())
                        .load(user.getAppIconUrl())
                        .apply(requestOptions)
                        .into(mImageLogoApp);

            }
        }

    }

    public class MenuItemViewHolder extends NavigationViewHolder {

        final int viewType = -20;

        public MenuItemViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener, false);
        }

        @Override
        public void onClick(View view) {

            if (listener != null) {
                view.setTag(viewType);
                // The listener receives a menu index, not an adapter position, which is what
                // MenuAdapter.getMenuItem expects.
                listener.onItemClick(view, adjustIndex(getAdapterPosition(), viewType));
            }
        }

        // True when the section header belongs at this position (first position seen for the section)
        private boolean isNewSection(int section, int position) {

            // -1 means the section has no recorded position yet. The first position bound for a
            // section is stored, and after that only that position gets the header.
            int value = sectionShown.get(section, -1);

            if (position == value) {
                return true;
            }

            if (value <= -1) {
                sectionShown.put(section, position);
                return true;
            }

            return false;
        }

        public void bind(MenuItem menuItem, MenuItem itemTmp, int position) {
            bindItem(menuItem, itemTmp);

            Context context = mDescription.getContext();

            // The header is hidden first so a recycled row keeps no stale header. It is shown
            // below only for the section's recorded position.
            mSectionContainer.setVisibility(View.GONE);

            if (menuItem.getFragmentType().equalsIgnoreCase("DIGITAL_CARD_ID")) {
                if (isNewSection(1, position)) {
                    mSectionContainer.setVisibility(View.VISIBLE);
                    mSectionName.setText(R.string.action_digital_card_id_title);
                }

                String desc = context.getResources().getString(R.string.id_card_child, menuItem.getDescription());
                mDescription.setText(desc);

            } else if (!menuItem.getFragmentType().equalsIgnoreCase("MULTI_LOGIN")) {
                if (isNewSection(2, position)) {
                    mSectionContainer.setVisibility(View.VISIBLE);
                    mSectionName.setText(R.string.navigation_item_section_menus);
                }
            }


        }

    }
}
