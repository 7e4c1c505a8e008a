/*
 * Adapts NetworkModule.provideGson to a Provider of Gson. get() hands the module to the static
 * provideGson, which returns JsonMapper's serializer and throws if that is null.
 */
package app.modules;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Gives the Gson that Retrofit converts with.
 */
public final class SharedPrefsModule implements Provider<Gson> {
    private final NetworkModule module;

    public SharedPrefsModule(NetworkModule module) {
        this.module = module;
    }

    public static SharedPrefsModule create(NetworkModule module) {
        return new SharedPrefsModule(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
