/*
 * Static factory over DataModule.provideNotificationFilter. create asks the module for a filter
 * and throws if none comes back; the class cannot be instantiated.
 */
package app.modules;

import tracker.filter.NotificationFilter;

import dagger.internal.Preconditions;

/**
 * Builds a new notification filter on each call.
 */
public final class LocationProvider {

    private LocationProvider() {
    }

    public static NotificationFilter create(DataModule instance) {
        return Preconditions.checkNotNull(instance.provideNotificationFilter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
