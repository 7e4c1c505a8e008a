package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import images.ImageUtils;

/**
 * One row of a menu list (layout navigation_item) or one cell of a menu grid
 * (navigation_grid_item). The grid cell has only the icon, the title and the badge, so the other
 * views are null there.
 */
public class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Unread counts above this are shown as "99+".
     */
    private static final int MAX_BADGE_NUMBER = 99;

    public View mSectionContainer;
    public TextView mSectionName;
    public TextView mTitle;
    public TextView mDescription;
    public ImageView mNavNext;
    /**
     * The badge bubble; mBadgeUnreadNumber is the count inside it.
     */
    public View mBadge;
    public TextView mBadgeUnreadNumber;
    public View mIconContainer;
    /**
     * The item's image (urlImagemBadge); mTextImage shows its FontAwesome glyph instead.
     */
    public ImageView mImage;
    public TextView mTextImage;
    /**
     * Shown in place of the item icon by rows that stand for an app (the users of the sub-menu
     * screen).
     */
    public ImageView mImageLogoApp;

    private final ItemClickListener itemClickListener;
    private final boolean grid;

    public NavigationViewHolder(View itemView, ItemClickListener itemClickListener, boolean grid) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.grid = grid;

        mSectionContainer = itemView.findViewById(R.id.navigation_item_section_container);
        mSectionName = itemView.findViewById(R.id.navigation_item_section_name);
        mTitle = itemView.findViewById(R.id.navigation_item_title);
        mDescription = itemView.findViewById(R.id.navigation_item_description);
        mNavNext = itemView.findViewById(R.id.navigation_item_nav_next);
        mBadge = itemView.findViewById(R.id.navigation_item_badge);
        mBadgeUnreadNumber = itemView.findViewById(R.id.navigation_item_badge_number);
        mIconContainer = itemView.findViewById(R.id.navigation_item_icon_container);
        mImage = itemView.findViewById(R.id.navigation_item_image);
        mTextImage = itemView.findViewById(R.id.navigation_item_text_image);
        mImageLogoApp = itemView.findViewById(R.id.navigation_item_logo_app);

        itemView.setOnClickListener(this);
    }

    /**
     * Reports the adapter position of the row.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Shows the item: title, description, icon (image, else glyph, else the title's initial) and
     * its unread count. The count is taken from badgeItem, the latest badge update for this item,
     * when there is one. The section header is hidden; callers that show one do it after this.
     */
    public void bindItem(MenuItem menuItem, MenuItem badgeItem) {
        Context context = itemView.getContext();

        mTitle.setText(menuItem.getTitle());
        mImageLogoApp.setVisibility(View.GONE);
        ImageUtils.loadIcon(menuItem.getImageBadgeUrl(), menuItem.getFontAwesomeIcon(), menuItem.getTitle(), null,
                R.drawable.ic_school_gray_48dp, -1, mImage, mTextImage, mIconContainer, context);

        MenuItem counts = badgeItem != null ? badgeItem : menuItem;
        int unread = counts.getNumberUnreadItems() + counts.getNumberUnreadItemsGroup();
        if (unread > 0) {
            mBadge.setVisibility(View.VISIBLE);
            mBadgeUnreadNumber.setVisibility(View.VISIBLE);
            mBadgeUnreadNumber.setText(unread > MAX_BADGE_NUMBER ? MAX_BADGE_NUMBER + "+" : String.valueOf(unread));
        } else {
            mBadge.setVisibility(View.GONE);
            mBadgeUnreadNumber.setVisibility(View.GONE);
        }
        applyTitleState(mTitle, unread == 0);

        if (grid) {
            return;
        }

        mSectionContainer.setVisibility(View.GONE);
        mDescription.setText(menuItem.getDescription());
        mDescription.setVisibility(TextUtils.isEmpty(menuItem.getDescription()) ? View.GONE : View.VISIBLE);

        // An arrow marks the items that open a further menu.
        boolean hasSubMenus = menuItem.getSubMenus() != null && !menuItem.getSubMenus().isEmpty();
        if (hasSubMenus) {
            mNavNext.setVisibility(View.VISIBLE);
            mNavNext.setImageResource(R.drawable.ic_chevron_right_gray_24dp);
        } else {
            mNavNext.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A title with something unread is bold; a read one is normal.
     */
    public void applyTitleState(TextView title, boolean hasRead) {
        title.setTypeface(null, hasRead ? Typeface.NORMAL : Typeface.BOLD);
    }
}
