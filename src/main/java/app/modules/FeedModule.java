/*
 * Adapts NetworkModule.provideRetrofit to a Provider of Retrofit. get() obtains a Gson and an
 * OkHttpClient from their providers and passes them with the module to the static provideRetrofit,
 * which throws if the module returns null.
 */
package app.modules;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Builds the Retrofit client the api.client services are created from.
 */
public final class FeedModule implements Provider<Retrofit> {
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> clientProvider;

    public FeedModule(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    public static FeedModule create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
        return new FeedModule(module, gsonProvider, clientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, OkHttpClient client) {
        return Preconditions.checkNotNull(instance.provideRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        // Every call builds a new Retrofit. It also builds a new OkHttpClient unless
        // clientProvider caches its client.
        return provideRetrofit(this.module, this.gsonProvider.get(), this.clientProvider.get());
    }
}
