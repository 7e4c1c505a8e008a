/*
 * Static factory over NetworkModule.provideEntranceService. create passes its four arguments
 * through unchanged and throws if the module returns null.
 */
package app.modules;

import android.content.res.Resources;

import api.client.EntranceService;
import app.request.AppComponents;
import app.request.RequestManager;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Builds a new EntranceService on each call.
 */
public final class PositionUseCase {

    private PositionUseCase() {
    }

    public static EntranceService create(NetworkModule instance, RequestManager requestManager, Retrofit retrofit,
                                         AppComponents session, Resources resources) {
        // The module builds an ArrivalGpsRepository and reads its base address from the given
        // Resources rather than from a Context.
        return Preconditions.checkNotNull(instance.provideEntranceService(requestManager, retrofit, session, resources), "Cannot return null from a non-@Nullable @Provides method");
    }
}
