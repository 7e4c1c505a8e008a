/*
 * Describes one selectable tracking option as resource ids plus display flags. Presets use a
 * Kotlin-style constructor that replaces masked arguments with fixed defaults. The Companion
 * builds fresh lists of presets: two travel modes for entrances and four tracker status actions.
 * Equality and hashing cover all eleven fields, so two separately built options with the same
 * values are equal.
 */
package app.tracking;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Informações das opções de acompanhamento
 */
public final class TrackerOption {
    /**
     * Shared holder for the preset factories; callers reach the option lists through this
     * instance.
     */
    public static final Companion Companion = new Companion(null);
    private final int nameRes;
    private final int iconRes;
    /**
     * Presets pass -1 here when an option has no description, and the defaults constructor stores
     * -1 for headerTitleRes, largeIconRes and shortName when their bits are masked.
     */
    private final int descRes;
    private final String modalOption;
    private final boolean showHeader;
    private final int headerTitleRes;
    private final boolean useBackgroundIcon;
    private final int largeIconRes;
    private final int shortName;
    private boolean iconOnly;
    private final boolean listAuthorization;

    public TrackerOption(int nameRes, int iconRes, int descRes, String modalOption, boolean showHeader, int headerTitleRes, boolean useBackgroundIcon, int largeIconRes, int shortName, boolean iconOnly, boolean listAuthorization) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.descRes = descRes;
        this.modalOption = modalOption;
        this.showHeader = showHeader;
        this.headerTitleRes = headerTitleRes;
        this.useBackgroundIcon = useBackgroundIcon;
        this.largeIconRes = largeIconRes;
        this.shortName = shortName;
        this.iconOnly = iconOnly;
        this.listAuthorization = listAuthorization;
    }

    /**
     * Aplica os valores padrão aos argumentos marcados em defaultsMask.
     */
    public TrackerOption(int nameRes, int iconRes, int descRes, String modalOption, boolean showHeader, int headerTitleRes, boolean useBackgroundIcon, int largeIconRes, int shortName, boolean iconOnly, boolean listAuthorization, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 8 through 0x400 each mark one argument, from modalOption to listAuthorization,
        // whose passed value is replaced by a default: null, false, -1, true, -1, -1, false,
        // false. Bits 1, 2 and 4 have no effect because the first three arguments have no default.
        // Example: 1648 is 0x400+0x200+0x40+0x20+0x10, so listAuthorization and iconOnly become
        // false, useBackgroundIcon true, headerTitleRes -1 and showHeader false. modalOption,
        // largeIconRes and shortName keep the values passed.
        this(nameRes, iconRes, descRes, (defaultsMask & 8) != 0 ? null : modalOption, (defaultsMask & 0x10) != 0 ? false : showHeader, (defaultsMask & 0x20) != 0 ? -1 : headerTitleRes,
                (defaultsMask & 0x40) != 0 ? true : useBackgroundIcon, (defaultsMask & 0x80) != 0 ? -1 : largeIconRes, (defaultsMask & 0x100) != 0 ? -1 : shortName,
                (defaultsMask & 0x200) != 0 ? false : iconOnly, (defaultsMask & 0x400) != 0 ? false : listAuthorization);
    }

    public final int getDescRes() {
        return this.descRes;
    }

    public final int getHeaderTitleRes() {
        return this.headerTitleRes;
    }

    public final boolean isIconOnly() {
        return this.iconOnly;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getLargeIconRes() {
        return this.largeIconRes;
    }

    public final String getModalOption() {
        return this.modalOption;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    public final boolean getShowHeader() {
        return this.showHeader;
    }

    public final boolean isUseBackgroundIcon() {
        return this.useBackgroundIcon;
    }

    /**
     * Identity returns true at once. Otherwise every one of the eleven fields must match, with
     * modalOption compared null-safely so two null modes count as equal. Null or any other type
     * gives false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TrackerOption) {
                TrackerOption option = (TrackerOption) other;
                if (this.nameRes == option.nameRes && this.iconRes == option.iconRes && this.descRes == option.descRes && Intrinsics.areEqual(this.modalOption, option.modalOption) && this.showHeader == option.showHeader && this.headerTitleRes == option.headerTitleRes && this.useBackgroundIcon == option.useBackgroundIcon && this.largeIconRes == option.largeIconRes && this.shortName == option.shortName && this.iconOnly == option.iconOnly && this.listAuthorization == option.listAuthorization) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting booleans as 1 or 0
        // and a null modalOption as 0, so options that are equal under equals get equal hashes.
        // Int overflow simply wraps.
        int result = ((this.nameRes * 31 + this.iconRes) * 31 + this.descRes) * 31;
        result = (result + (this.modalOption == null ? 0 : this.modalOption.hashCode())) * 31;
        result = ((result + (this.showHeader ? 1 : 0)) * 31 + this.headerTitleRes) * 31;
        result = (((result + (this.useBackgroundIcon ? 1 : 0)) * 31 + this.largeIconRes) * 31 + this.shortName) * 31;
        result = (result + (this.iconOnly ? 1 : 0)) * 31;
        return result + (this.listAuthorization ? 1 : 0);
    }

    public String toString() {
        return "TrackerOption(nameRes=" + this.nameRes + ", iconRes=" + this.iconRes + ", descRes=" + this.descRes + ", modalOption=" + this.modalOption + ", showHeader=" + this.showHeader + ", headerTitleRes=" + this.headerTitleRes + ", useBackgroundIcon=" + this.useBackgroundIcon + ", largeIconRes=" + this.largeIconRes + ", shortName=" + this.shortName + ", iconOnly=" + this.iconOnly + ", listAuthorization=" + this.listAuthorization + ")";
    }

    public static final class Companion {

        /**
         * Returns a new list on each call. Mask 1648 forces useBackgroundIcon true and
         * headerTitleRes -1, while the modal codes A_PE and CARRO, the 48dp large icons and the
         * filter short names are kept.
         */
        public final List<TrackerOption> getEntranceOptions() {
            List<TrackerOption> options = new ArrayList<>();
            options.add(new TrackerOption(R.string.start_tracker_options_walk, R.drawable.ic_start_tracker_option_walk_white_24dp, -1, "A_PE", false, 0, false, R.drawable.ic_start_tracker_option_walk_white_48dp, R.string.entrance_filter_entrance, false, false, 1648, null));
            options.add(new TrackerOption(R.string.start_tracker_options_car, R.drawable.ic_start_tracker_option_car_white_24dp, -1, "CARRO", false, 0, false, R.drawable.ic_start_tracker_option_car_white_48dp, R.string.entrance_filter_car, false, false, 1648, null));
            return options;
        }

        public final List<TrackerOption> getTrackerStatusOptions() {
            List<TrackerOption> options = new ArrayList<>();
            // Mask 2024 forces modalOption to null, headerTitleRes, largeIconRes and shortName to
            // -1, and useBackgroundIcon to true, but keeps showHeader true as passed. The next
            // option's mask, 2040, adds bit 0x10, which makes showHeader false.
            options.add(new TrackerOption(R.string.tracker_options_start_title, R.drawable.ic_tracker_white_24dp, R.string.tracker_options_start_desc, (String) null, true, 0, false, 0, 0, false, false, 2024, null));
            options.add(new TrackerOption(R.string.tracker_options_already_here_title, R.drawable.ic_arrive_white_24dp, R.string.tracker_options_already_here_desc, (String) null, false, 0, false, 0, 0, false, false, 2040, null));
            // Masks 1928 and 1944 leave bits 0x20 and 0x40 clear, so these two keep
            // action_bar_preferences_name as header title and useBackgroundIcon false. 1944
            // differs only by forcing showHeader false.
            options.add(new TrackerOption(R.string.tracker_options_update_photo_title, R.drawable.ic_update_photo_white_24dp, -1, (String) null, true, R.string.action_bar_preferences_name, false, 0, 0, false, false, 1928, null));
            options.add(new TrackerOption(R.string.tracker_options_autorizations_title, R.drawable.ic_autorization_white_24dp, R.string.tracker_options_autorizations_desc, (String) null, false, R.string.action_bar_preferences_name, false, 0, 0, false, false, 1944, null));
            return options;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
