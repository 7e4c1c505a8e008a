/*
 * A FrameLayout that shows one feed filter entry as a round picture with a name label and a ring
 * that marks whether it is selected. `bind` must run first. It inflates the child layout, finds
 * the child views, stores the client, writes the label and draws the unselected state. After that,
 * `setState` only swaps the ring drawable and the label colour. The two ring drawables are built
 * lazily once per instance and reused. The remote picture is requested at most once per `bind`.
 * When there is no URL, a tinted placeholder icon is shown instead, chosen from the client's id
 * and gender.
 */
package app.feedfilter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import images.ImageUtils;

import util.StringUtils;

public class FeedFilterButton extends FrameLayout {

    private TextView label;
    private Client client;
    private ImageView imageView;
    private ImageView placeholderView;
    private ImageView strokeView;
    private Context context;
    /**
     * Boxed flag that `updateViews` unboxes, so it must be non-null before `updateViews` runs;
     * `bind` sets it to false.
     */
    private Boolean selected;
    private GradientDrawable selectedStroke;
    private GradientDrawable unselectedStroke;
    /**
     * True while the remote image still has to be requested; `updateViews` clears it after the
     * first load so later state changes do not fetch it again.
     */
    private boolean imageLoaded = true;

    public FeedFilterButton(Context context) {
        super(context);
        this.context = context;
    }

    private void bindName(Client client) {
        if (client == null) return;

        String name;

        // Id "0" is the general entry, labelled from a string resource; any other client shows its
        // short name, falls back to the full name, and shows "" if both are empty.
        if (client.getId().compareTo("0") == 0) {
            label.setText(getResources().getString(R.string.feed_fragment_general_button));
        } else {
            if (StringUtils.isEmpty(getClient().getShortName())) {
                name = getClient().getName();
            } else {
                name = getClient().getShortName();
            }

            label.setText(TextUtils.isEmpty(name) ? "" : name);
        }
    }

    private void updateViews() {
        Client child = getClient();
        Drawable cir;

        if (selected) {
            strokeView.setImageDrawable(getSelectedCircularStroke());
            label.setTextColor(StringUtils.getPrimaryColor(context));
        } else {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.feed_child_filter_text));
            strokeView.setImageDrawable(getUnSelectedCircularStroke());
        }

        // Id "0" or an empty gender gives the "all" icon, gender "F" gives the female icon, and
        // any other value, for example "M", gives the male icon.
        int placeholderDrawable = child.getId().equals("0") || TextUtils.isEmpty(child.getGender())
                ? R.drawable.ic_filter_all_48dp
                : child.getGender().equals("F")
                ? R.drawable.ic_filter_fem_48dp
                : R.drawable.ic_filter_male_48dp;

        // The tinted icon is both the placeholder shown when there is no URL and the drawable
        // handed to `loadImage` with the URL.
        cir = ImageUtils.getTintedDrawable(placeholderDrawable, StringUtils.getPrimaryColor(context), getContext());

        if (TextUtils.isEmpty(this.client.getImageUrl())) {
            placeholderView.setImageDrawable(cir);
            placeholderView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            placeholderView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);

            // the remote image is requested only once
            if (imageLoaded) {
                ImageUtils.loadImage(this.client.getImageUrl(), imageView, cir, context);
                imageLoaded = false;
            }
        }
    }

    /**
     * The child views must be looked up before `bindName` and `updateViews` touch them; resetting
     * `imageLoaded` makes the new client's picture load once.
     */
    public View bind(Client client) {
        this.client = client;
        View v = inflate(context, R.layout.feed_filter_custom_button, null);
        addView(v);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        imageView = v.findViewById(R.id.feed_filter_button_image);
        label = v.findViewById(R.id.feed_filter_button_text);
        strokeView = v.findViewById(R.id.feed_filter_stroke);
        placeholderView = v.findViewById(R.id.feed_filter_placeholder);
        label.setTypeface(typeface);
        selected = false;
        imageLoaded = true;
        bindName(this.client);
        updateViews();
        return v;
    }

    public Client getClient() {return client;}

    /**
     * Lazily built 54dp transparent oval with a 2dp ring in the primary colour, cached so that
     * each selection reuses the same drawable.
     */
    public Drawable getSelectedCircularStroke() {
        if (selectedStroke == null) {
            selectedStroke = new GradientDrawable();
            selectedStroke.setShape(GradientDrawable.OVAL);
            selectedStroke.setColor(ContextCompat.getColor(context, R.color.transparent));
            selectedStroke.setStroke(StringUtils.dpToPx(context.getResources(), 2), StringUtils.getPrimaryColor(context));
            selectedStroke.setSize(StringUtils.dpToPx(context.getResources(), 54), StringUtils.dpToPx(context.getResources(), 54));

        }

        return selectedStroke;
    }

    /**
     * Same 54dp oval as the selected ring, but with a thinner 1dp ring in the filter text colour.
     */
    public Drawable getUnSelectedCircularStroke() {
        if (unselectedStroke == null) {
            unselectedStroke = new GradientDrawable();
            unselectedStroke.setShape(GradientDrawable.OVAL);
            unselectedStroke.setColor(ContextCompat.getColor(context, R.color.transparent));
            unselectedStroke.setStroke(StringUtils.dpToPx(context.getResources(), 1), ContextCompat.getColor(context, R.color.feed_child_filter_text));
            unselectedStroke.setSize(StringUtils.dpToPx(context.getResources(), 54), StringUtils.dpToPx(context.getResources(), 54));
        }

        return unselectedStroke;
    }

    /**
     * Redraws the ring and label for the new state; once the image has been requested, it is not
     * fetched again.
     */
    public void setState(Boolean selected) {
        this.selected = selected;
        updateViews();
    }
}
