/*
 * Adapts AppModule to a Provider of Context. get() passes the held module to the static
 * provideContext, which returns the module's context and throws if that is null.
 */
package app.modules;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gives the application context held by AppModule.
 */
public final class ContextProvider implements Provider<Context> {
    private final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public static ContextProvider create(AppModule module) {
        return new ContextProvider(module);
    }

    public static Context provideContext(AppModule instance) {
        // AppModule returns the final context it was constructed with, so every call yields that
        // same object.
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
