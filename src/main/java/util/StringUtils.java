package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Null-safe text checks plus the small text, color and intent helpers shared by the screens.
 */
public final class StringUtils {

    /**
     * Old plates ("ABC-1234", "ABC1234") and Mercosul plates ("ABC1D23").
     */
    private static final Pattern PLATE_PATTERN = Pattern.compile("^[A-Za-z]{3}-?[0-9][A-Za-z0-9][0-9]{2}$");

    /**
     * youtu.be/ID, youtube.com/watch?v=ID, youtube.com/embed/ID and youtube.com/v/ID.
     */
    private static final Pattern YOUTUBE_ID_PATTERN = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/v/)([A-Za-z0-9_-]{11})");

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Capitalizes each word and lowercases the rest: "MARIA DA SILVA" gives "Maria Da Silva".
     */
    public static String formatName(String name) {
        if (isBlank(name)) {
            return nullToEmpty(name);
        }
        StringBuilder builder = new StringBuilder();
        for (String word : name.trim().toLowerCase(Locale.getDefault()).split("\\s+")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * Puts the text on one line: line breaks and repeated spaces become one space, and the ends
     * are trimmed. Null gives "".
     */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    public static boolean isPlate(String text) {
        return text != null && PLATE_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * Only "http" and "https" (any case) are valid schemes.
     */
    public static boolean isValidScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * The 11-character video id of a YouTube URL. Text that holds no such URL is returned as is,
     * so a bare id passes through.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }

    public static String extractYoutubeId(String url) {
        return getYoutubeVideoId(url);
    }

    /**
     * Parses a color such as "#FF0000"; empty or malformed text gives the fallback color resource.
     */
    public static int parseColor(Context context, String hexColor, int fallbackColorRes) {
        try {
            return Color.parseColor(hexColor);
        } catch (RuntimeException e) {
            return ContextCompat.getColor(context, fallbackColorRes);
        }
    }

    public static int getDefaultColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_color_app);
    }

    public static int getPrimaryColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }

    public static int getAccentColor(Context context) {
        return getThemeColor(context, R.attr.colorAccent);
    }

    public static int getTextColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorPrimary);
    }

    public static int getLightBackgroundColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }

    public static int getDarkBackgroundColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimaryDark);
    }

    private static int getThemeColor(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, Color.BLACK);
        } finally {
            values.recycle();
        }
    }

    /**
     * A tinted copy of the drawable, or null when there is no drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Height of a 16:9 image as wide as the screen.
     */
    public static int getImageHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels * 9 / 16;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isIntentAvailable(Intent intent, Context context) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Opens the URL in an external app. Returns false, starting nothing, when no app can open it.
     */
    public static Boolean openInBrowser(Context context, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!isIntentAvailable(intent, context)) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static Boolean openInBrowser(Context context, String url) {
        return openInBrowser(context, url, false);
    }

    public static boolean openUrl(Context context, String url) {
        return openInBrowser(context, url, false);
    }
}
