package app.modules;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;

/**
 * Reads the Resources of the given context on each call; nothing is cached.
 */
public final class ResourcesProvider {

    private ResourcesProvider() {
    }

    public static Resources create(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
