/*
 * Adapts AppModule to a Provider of RealmConfiguration. get() hands the held module to the static
 * provideRealmConfiguration, which asks it for a configuration and throws a NullPointerException
 * with the shared message if the module returns null.
 */
package app.modules;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the Realm configuration injected into DefaultApplication.
 */
public final class ContextModule implements Provider<RealmConfiguration> {
    private final AppModule module;

    public ContextModule(AppModule module) {
        this.module = module;
    }

    public static ContextModule create(AppModule module) {
        return new ContextModule(module);
    }

    public static RealmConfiguration provideRealmConfiguration(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RealmConfiguration get() {
        // Nothing is cached, so every get() builds a new configuration object through AppModule.
        return provideRealmConfiguration(this.module);
    }
}
