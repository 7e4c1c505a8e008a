/*
 * Adapts NetworkModule.provideSession to a Provider of AppComponents. get() first asks
 * contextProvider for a context and then userStoreProvider for a user store, and passes both with
 * the module to the static provideSession. That static method throws if the module returns null.
 */
package app.modules;

import android.content.Context;
import app.request.AppComponents;
import app.sync.UserStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the session store over the context and the user store.
 */
public final class DatabaseModule implements Provider<AppComponents> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UserStore> userStoreProvider;

    public DatabaseModule(NetworkModule module, Provider<Context> contextProvider, Provider<UserStore> userStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userStoreProvider = userStoreProvider;
    }

    public static DatabaseModule create(NetworkModule module, Provider<Context> contextProvider, Provider<UserStore> userStoreProvider) {
        return new DatabaseModule(module, contextProvider, userStoreProvider);
    }

    public static AppComponents provideSession(NetworkModule instance, Context context, UserStore userStore) {
        return Preconditions.checkNotNull(instance.provideSession(context, userStore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppComponents get() {
        // Nothing is cached here: two get() calls give two separate AppComponents objects. Each
        // call also asks userStoreProvider again, so a store provider that builds anew on each
        // get() gives each session its own store.
        return provideSession(this.module, this.contextProvider.get(), this.userStoreProvider.get());
    }
}
