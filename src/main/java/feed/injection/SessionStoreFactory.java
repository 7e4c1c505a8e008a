/*
 * Returns FeedModule.provideSessionStore's new LastUpdateRepository as a ScheduleStore, and throws
 * a NullPointerException with a fixed message if the module returns null.
 */
package feed.injection;

import app.sync.ScheduleStore;
import dagger.internal.Preconditions;
import di.ProvisionFactory;

public final class SessionStoreFactory implements ProvisionFactory {

  public static ScheduleStore provideSessionStore(FeedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
