package app.models2;

/**
 * Icon set shown for a feed entry's type. The type codes and their drawables are not part of this
 * tree, so no category is defined: fromType finds none and callers leave the icon unset.
 */
public class EventCategory {

    private final int activeIcon;

    private EventCategory(int activeIcon) {
        this.activeIcon = activeIcon;
    }

    /**
     * The category of a feed type code, or null when the code has none.
     */
    public static EventCategory fromType(Integer type) {
        return null;
    }

    /**
     * Drawable resource id of the icon shown for an active entry.
     */
    public int getActiveIcon() {
        return activeIcon;
    }
}
