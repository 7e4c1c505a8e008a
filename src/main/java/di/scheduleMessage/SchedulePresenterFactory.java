/*
 * Provider that asks ScheduleMessageModule for a new presenter on each get and depends on nothing
 * else. ScheduleMessageComponent wraps it in DoubleCheck, so one presenter serves the adapter and
 * the fragment.
 */
package di.scheduleMessage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.schedulemessage.ScheduleMessageView;

public final class SchedulePresenterFactory implements Provider<ScheduleMessageView> {
    private final ScheduleMessageModule module;

    public SchedulePresenterFactory(ScheduleMessageModule module) {
        this.module = module;
    }

    @Override
    public ScheduleMessageView get() {
        return providePresenterProxy(module);
    }

    public static SchedulePresenterFactory create(ScheduleMessageModule module) {
        return new SchedulePresenterFactory(module);
    }

    public static ScheduleMessageView providePresenterProxy(ScheduleMessageModule instance) {
        // checkNotNull throws a NullPointerException with this message if createPresenter returns
        // null.
        return Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a "
                + "non-@Nullable @Provides method");
    }
}
