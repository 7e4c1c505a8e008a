/*
 * Binds FeedEntry items to feed_list_item rows in a RecyclerView and forwards row clicks to an
 * ItemClickListener. Each holder hides the recipient and button views and sizes the message image
 * from a height cached on first use. Clicks on the row and on the like, answer, detail and image
 * views are reported with the clicked view and the adapter position. Binding clears the texts,
 * then fills the summary, image, date, sender, category icon, alternating icon background,
 * attachment indicator and fixed colors. The entry list is created lazily and can be replaced or
 * extended, but the adapter itself makes no notify call.
 */
package ui.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.button.FeedLikeButton;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callbacks.ItemClickListener;
import images.ImageUtils;
import app.models2.EventCategory;
import util.DateUtils;
import util.StringUtils;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    /**
     * Zero or less means the height has not been computed yet; see getCachedImageHeight.
     */
    private int cachedImageHeight;
    private Activity activity;
    private Typeface typeface;
    private ItemClickListener listener;
    private List<FeedEntry> entries;
    /**
     * Both tints are read once in the constructor and passed to setCircularBackground.
     */
    private final int darkBackgroundColor;
    private final int lightBackgroundColor;

    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView hasArchiveIcon;
        public ImageView iconImage;
        public TextView senderText;
        public TextView recipientText;
        public ImageView detailButton;
        public ImageView messageImage;
        public TextView dateText;
        public View loadingImage;
        public TextView summaryText;
        public ImageView iconBackground;
        public View contentLayout;
        public View attachmentIndicator;
        FeedLikeButton likeButton;
        FeedLikeButton answerButton;
        View buttonContainer;
        View buttonDivider;

        public FeedViewHolder(View view) {
            super(view);
            this.hasArchiveIcon = view.findViewById(R.id.feed_list_item_has_archieve);
            this.iconImage = view.findViewById(R.id.feed_list_item_icon_image);
            this.senderText = view.findViewById(R.id.feed_list_item_sender_textview);
            this.recipientText = view.findViewById(R.id.feed_list_item_recipient_textview);
            this.detailButton = view.findViewById(R.id.feed_list_item_detail_button);
            this.messageImage = view.findViewById(R.id.feed_message_image);
            this.dateText = view.findViewById(R.id.feed_date);
            this.loadingImage = view.findViewById(R.id.feed_loading_image);
            this.summaryText = view.findViewById(R.id.feed_list_item_summary);
            this.iconBackground = view.findViewById(R.id.feed_list_item_icon_image_background);
            this.contentLayout = view.findViewById(R.id.content_layout);
            this.attachmentIndicator = view.findViewById(R.id.feed_list_item_has_attachment);
            this.likeButton = view.findViewById(R.id.feed_list_item_like_btn);
            this.answerButton = view.findViewById(R.id.feed_list_item_answer_btn);
            this.buttonContainer = view.findViewById(R.id.feed_list_item_btn_container);
            this.buttonDivider = view.findViewById(R.id.feed_list_item_btn_divider);
            // Every row gets the same image height, computed on the first holder and reused
            // afterwards.
            this.messageImage.getLayoutParams().height = getCachedImageHeight();

            recipientText.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
            view.setOnClickListener(this);
            // The row's controls report their own view, which the listener maps to its action.
            likeButton.setOnClickListener(this);
            answerButton.setOnClickListener(this);
            detailButton.setOnClickListener(this);
            messageImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, clicks are dropped. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the holder is no longer bound to a position.
            if (FeedAdapter.this.listener != null) {
                FeedAdapter.this.listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    private int getCachedImageHeight() {
        boolean isInvalidCacheValue = cachedImageHeight <= 0;
        // A height of 0 or less, including one just computed, is not kept and is computed again on
        // the next call.
        if (isInvalidCacheValue) {
            cachedImageHeight = StringUtils.getImageHeight(activity);
        }

        return cachedImageHeight;
    }

    /**
     * Lets getItemCount and appendEntries work when the adapter was built with a null list.
     */
    private List<FeedEntry> ensureEntries() {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }

    private void setCircularBackground(Context activity, ImageView image, int colorTint) {
        int sdk = Build.VERSION.SDK_INT;
        Drawable drawable = ImageUtils.createTintedDrawable(R.drawable.white_color_circular_background, colorTint, activity);
        // JELLY_BEAN is API 16. API 17 and above use setBackground, and API 16 and below use
        // setBackgroundDrawable.
        if (sdk > Build.VERSION_CODES.JELLY_BEAN) {
            image.setBackground(drawable);
        } else {
            image.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The color arguments are resource ids, resolved through the activity's resources.
     */
    private void applyViewHolderStyle(FeedViewHolder holder, Typeface typeface,
                                      int dataColor, int titleColor, int backgroundColor) {
        holder.summaryText.setTypeface(typeface);
        holder.summaryText.setTextColor(activity.getResources().getColor(titleColor));
        holder.dateText.setTextColor(activity.getResources().getColor(dataColor));
        holder.contentLayout.setBackgroundColor(activity.getResources().getColor(backgroundColor));
    }

    public FeedAdapter(Activity activity, List<FeedEntry> entries, ItemClickListener itemListener) {
        this.listener = itemListener;
        this.activity = activity;
        // The caller's list is kept as it is, not copied. appendEntries therefore adds to that
        // same list, and an unmodifiable list would make it throw.
        this.entries = entries;
        this.lightBackgroundColor = StringUtils.getLightBackgroundColor(activity);
        this.darkBackgroundColor = StringUtils.getDarkBackgroundColor(activity);
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Roboto-Regular.ttf");
}

    public void appendEntries(List<FeedEntry> newEntries) {
        // Both branches append at the end, since addAll(size, list) does the same as addAll(list).
        // No notify call follows.
        if (getItemCount() == 0) {
            ensureEntries().addAll(newEntries);
        } else {
            ensureEntries().addAll(ensureEntries().size(), newEntries);
        }
    }

    public FeedEntry getEntry(int position) {
        // A non-null list throws IndexOutOfBoundsException for a bad position. A null list returns
        // an empty FeedEntry instead.
        if (entries != null) {
            return entries.get(position);
        }

        return new FeedEntry();
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        FeedEntry entry = getEntry(position);
        holder.senderText.setTypeface(this.typeface);
        holder.dateText.setTypeface(this.typeface);
        // Recycled holders keep the previous row's text, so each field is cleared before it is
        // filled.
        holder.senderText.setText("");
        holder.dateText.setText("");
        holder.summaryText.setText("");

        // A null or empty title falls back to the description.
        if (TextUtils.isEmpty(entry.getTitle())) {
            holder.summaryText.setText(entry.getDescription());
        } else {
            holder.summaryText.setText(entry.getTitle());
        }

        holder.loadingImage.setVisibility(View.GONE);
        ImageUtils.loadImage(entry.getImageUrl(), holder.messageImage, activity);
        try {
            // The stored value is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as dd/MM
            // HH:mm, which is day and month followed by the time. Any exception from parsing or
            // formatting leaves the date blank.
            Date date = DateUtils.parseDate(entry.getEntryDate(), "yyyy-MM-dd'T'HH:mm:ss");
            holder.dateText.setText(DateUtils.formatDate(date, "dd/MM HH:mm"));
        } catch (Exception e) {
            holder.dateText.setText("");
        }

        holder.senderText.setText(activity.getResources().getString(R.string.feed_message_by, entry.getSender()));

        // When fromType returns null, the icon is cleared so a recycled row doesn't show the
        // previous entry's icon.
        EventCategory category = EventCategory.fromType(entry.getType());
        if (category != null) {
            setSenderIcon(holder.iconImage, category.getActiveIcon());
        } else {
            holder.iconImage.setImageDrawable(null);
        }

        // Alternate the icon background color between even and odd rows
        if (position % 2 == 0) {
            // Rows 0, 2 and 4 take the dark tint, and rows 1, 3 and 5 take the light one.
            setCircularBackground(activity, holder.iconBackground, darkBackgroundColor);
        } else {
            setCircularBackground(activity, holder.iconBackground, lightBackgroundColor);
        }

        // Both branches set the visibility, so a recycled row never keeps the previous indicator.
        if (entry.getHasAttach()) {
            holder.attachmentIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentIndicator.setVisibility(View.GONE);
        }

        applyHolderColors(holder);
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_list_item, viewGroup, false);
        return new FeedViewHolder(view);
    }

    public void setEntries(List<FeedEntry> entries) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter. A
        // null argument throws NullPointerException.
        this.entries = new ArrayList<>(entries);
    }

    /**
     * Tints the icon with the white color resource. If tintDrawable returns null, the current
     * image is left unchanged.
     */
    public void setSenderIcon(ImageView iconItem, int drawable) {
        int cinza = R.color.white;
        Drawable mDrawableSelected = androidx.core.content.ContextCompat.getDrawable(activity, drawable);
        Drawable el = StringUtils.tintDrawable(mDrawableSelected, androidx.core.content.ContextCompat.getColor(activity, cinza));
        if (el != null) {
            iconItem.setImageDrawable(el);
        }
    }

    public void applyHolderColors(FeedViewHolder holder) {
        // The date text gets color_feed_sender, the summary gets color_feed_title with the
        // adapter's Roboto typeface, and the content background becomes white.
        applyViewHolderStyle(holder, this.typeface, R.color.color_feed_sender, R.color.color_feed_title, R.color.white);
    }

    @Override
    public int getItemCount() {
        // Goes through ensureEntries, so a null list counts as 0 and is replaced by an empty one.
        return ensureEntries().size();
    }

}
