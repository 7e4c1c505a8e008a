/*
 * Adapts NetworkModule.provideUserStore to a Provider of UserStore. get() passes the held module
 * to the static provideUserStore, which calls it and throws a NullPointerException with the shared
 * message if it returns null.
 */
package app.modules;

import app.sync.UserStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds a new store of the signed-in users on each get().
 */
public final class GpsModule implements Provider<UserStore> {
    private final NetworkModule module;

    public GpsModule(NetworkModule module) {
        this.module = module;
    }

    public static GpsModule create(NetworkModule module) {
        return new GpsModule(module);
    }

    public static UserStore provideUserStore(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.provideUserStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserStore get() {
        return provideUserStore(this.module);
    }
}
