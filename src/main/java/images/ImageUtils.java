package images;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import util.StringUtils;

/**
 * Glide-backed image loading and the tinted drawables of the lists. The context passed in only
 * serves the call; nothing keeps it.
 */
public final class ImageUtils {

    /**
     * The FontAwesome 4 font the icon glyphs are drawn with; loaded on first use.
     */
    private static Typeface iconTypeface;

    private ImageUtils() {
    }

    /**
     * Loads the image at the URL into the view, center-cropped with a cross-fade. An empty URL
     * clears the view.
     */
    public static void loadImage(String url, ImageView imageView, Context context) {
        loadImage(url, imageView, null, context);
    }

    /**
     * Like loadImage, with the placeholder shown while loading, on failure and for an empty URL.
     */
    public static void loadImage(String url, ImageView imageView, Drawable placeholder, Context context) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }

        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Loads the image at the URL and hands it to the target (e.g. a dialog icon). Nothing is
     * loaded for an empty URL or without a context.
     */
    public static void loadImage(Context context, String url, SimpleTarget<Drawable> target) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(target);
    }

    /**
     * Downloads the image at the URL into Glide's cache and waits for it, so it shows at once
     * later; call it off the main thread.
     */
    public static void load(Context context, String url) throws ExecutionException, InterruptedException {
        Glide.with(context).downloadOnly().load(url).submit().get();
    }

    /**
     * Shows the image at the URL in icon; without a URL, the initial of the name in iconText
     * instead (nothing for a blank name).
     */
    public static void loadImageOrInitials(String url, String name, ImageView icon, TextView iconText,
                                           Context context) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(icon);
            icon.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            iconText.setText(StringUtils.isNotBlank(name) ? name.trim().substring(0, 1).toUpperCase() : "");
        } else {
            iconText.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            loadImage(url, icon, context);
        }
    }

    /**
     * A copy of the drawable resource tinted with the color (a color value, not a resource id);
     * the resource's shared state is left untouched.
     */
    public static Drawable getTintedDrawable(int drawableRes, int color, Context context) {
        return StringUtils.tintDrawable(ContextCompat.getDrawable(context, drawableRes), color);
    }

    public static Drawable createTintedDrawable(int drawableRes, int color, Context context) {
        return getTintedDrawable(drawableRes, color, context);
    }

    /**
     * Shows an item's icon, in this order of preference: the image at imageUrl (the placeholder,
     * tinted, while it loads), the icon glyph in iconText, the presentation text in iconText, the
     * initial of the name in iconText, and else the tinted placeholder alone. A color of -1 means
     * the app's primary color; it tints the placeholder and the text.
     */
    public static void loadIcon(String imageUrl, String iconGlyph, String name, String presentationText,
                                int placeholderRes, int color, ImageView icon, TextView iconText,
                                View iconContainer, Context context) {
        final int tint = color == -1 ? StringUtils.getPrimaryColor(context) : color;
        final Drawable placeholder = getTintedDrawable(placeholderRes, tint, context);

        iconContainer.setVisibility(View.VISIBLE);

        String text = null;
        Typeface typeface = Typeface.DEFAULT;
        if (TextUtils.isEmpty(imageUrl)) {
            if (!TextUtils.isEmpty(iconGlyph)) {
                text = iconGlyph;
                typeface = getIconTypeface(context);
            } else if (!TextUtils.isEmpty(presentationText)) {
                text = presentationText;
            } else if (StringUtils.isNotBlank(name)) {
                text = name.trim().substring(0, 1).toUpperCase();
            }
        }

        if (text != null) {
            Glide.with(context).clear(icon);
            icon.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            iconText.setTextColor(tint);
            iconText.setTypeface(typeface);
            iconText.setText(text);
        } else {
            iconText.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            loadImage(imageUrl, icon, placeholder, context);
        }
    }

    private static Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        }
        return iconTypeface;
    }
}
