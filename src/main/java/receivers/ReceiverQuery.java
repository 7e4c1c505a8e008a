/*
 * Immutable value holding a receiver's id, optional class id, name, two flags and an optional
 * date. The mask constructor can reset active, enabled and date to false, false and null. Id,
 * class id and name are always taken as given.
 */
package receivers;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReceiverQuery {
    /**
     * Boxed, so it may be null, unlike id.
     */
    private final Integer classId;
    private final Date date;
    private final boolean enabled;
    private final boolean active;
    private final int id;
    private final String name;

    public ReceiverQuery(int id, Integer classId, String name, boolean active,
                         boolean enabled, Date date) {
        this.id = id;
        this.classId = classId;
        this.name = name;
        this.active = active;
        this.enabled = enabled;
        this.date = date;
    }

    public ReceiverQuery(int id, Integer classId, String name, boolean active,
                         boolean enabled, Date date, int defaultsMask,
                         DefaultConstructorMarker marker) {
        // The 8 bit resets active, 0x10 resets enabled and 0x20 resets date. For example, mask
        // 0x18 with active and enabled both true gives false for both and keeps the date, while
        // mask 0 keeps every argument.
        this(id, classId, name, (defaultsMask & 8) != 0 ? false : active,
                (defaultsMask & 0x10) != 0 ? false : enabled,
                (defaultsMask & 0x20) != 0 ? null : date);
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Date getDate() {
        return this.date;
    }

    public final Integer getClassId() {
        return this.classId;
    }

}
