/*
 * Resolves color state lists for a context. From API 23 the framework call answers directly. Below
 * that, a per-context cache is checked first, then the XML is inflated with the compat inflater,
 * and ContextCompat is the fallback for plain colors or failed inflation. Each cache entry
 * remembers the Configuration it was built under and is dropped once that changes, and every cache
 * access holds one lock.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.ContextCompat;

import java.util.WeakHashMap;

public final class ColorStateListResources {
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal();

    /**
     * The map is keyed weakly by Context, so entries for a context nothing else references can be
     * collected. Each value maps resource ids to a cached list.
     */
    private static final WeakHashMap<Context, SparseArray<CachedColorStateList>> configCache = new WeakHashMap<>(0);

    private static final Object cacheLock = new Object();

    private static void cacheColorStateList(Context context, int i, ColorStateList list) {
        synchronized (cacheLock) {
            final WeakHashMap<Context, SparseArray<CachedColorStateList>> configCache = ColorStateListResources.configCache;
            SparseArray<CachedColorStateList> cacheEntry = configCache.get(context);
            if (cacheEntry == null) {
                cacheEntry = new SparseArray<>();
                configCache.put(context, cacheEntry);
            }
            // append is fastest for increasing ids, and for an id that is already present it
            // replaces the old entry.
            cacheEntry.append(i, new CachedColorStateList(list, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int i) {
        synchronized (cacheLock) {
            final SparseArray<CachedColorStateList> cacheEntry = configCache.get(context);
            if (cacheEntry != null && cacheEntry.size() > 0) {
                final CachedColorStateList cached = cacheEntry.get(i);
                if (cached != null) {
                    // A stale entry, for example one cached in portrait and read after rotating to
                    // landscape, is removed and null is returned, so the caller reloads for the
                    // new configuration.
                    if (cached.configuration.equals(context.getResources().getConfiguration())) {
                        return cached.colorStateList;
                    }
                    cacheEntry.remove(i);
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int i) {
        // The cache is bypassed entirely on these versions, since the platform resolves the list
        // itself.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(i);
        }
        ColorStateList colorStateList = getCachedColorStateList(context, i);
        if (colorStateList != null) {
            return colorStateList;
        }
        ColorStateList loadColorStateList = loadColorStateList(context, i);
        if (loadColorStateList != null) {
            cacheColorStateList(context, i, loadColorStateList);
            return loadColorStateList;
        }
        // This is reached for plain color ints or failed inflation, and ContextCompat's result is
        // not cached.
        return ContextCompat.getColorStateList(context, i);
    }

    /**
     * Drawables skip this class's cache and go straight to AppCompat's resource manager.
     */
    public static Drawable getDrawable(Context context, int i) {
        return ResourceManagerInternal.get().getDrawable(context, i);
    }

    private static TypedValue getTypedValue() {
        final ThreadLocal<TypedValue> threadLocal = typedValueCache;
        // Each thread reuses its own TypedValue, so this needs no lock.
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        return typedValue;
    }

    private static ColorStateList loadColorStateList(Context context, int i) {
        if (isColorType(context, i)) {
            // using default framework processing
            return null;
        }
        final Resources resources = context.getResources();
        final XmlResourceParser layout = resources.getXml(i);
        try {
            return ColorStateListInflaterCompat.createFromXml(resources, layout, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);

            return null;
        } finally {
            // Closing in finally releases the parser after both successful and failed inflation.
            layout.close();
        }
    }

    // True when the resource is a plain color int (types 28..31), which has no XML to inflate.
    private static boolean isColorType(Context context, int i) {
        final Resources resources = context.getResources();
        final TypedValue typedValue = getTypedValue();
        // Passing true follows resource references to the final value, so an alias to a color is
        // still seen as a color type.
        resources.getValue(i, typedValue, true);
        final int type = typedValue.type;
        return type >= 28 && type <= 31;
    }

    /**
     * getCachedColorStateList compares the stored Configuration with equals against the context's
     * current one.
     */
    private static class CachedColorStateList {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CachedColorStateList(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
