/*
 * Provider that asks ConfigTypeAnswerModule.providePresenter for a news answer presenter on every
 * get() and fails with Dagger's null-check message if the module returns null.
 * DaggerConfigTypeAnswerComponent wraps it in DoubleCheck so the presenter is created once.
 */
package config.typeanswer;

import app.news.NewsAnswerView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigTypePresenterFactory implements Provider<NewsAnswerView> {

    private final ConfigTypeAnswerModule module;

    public ConfigTypePresenterFactory(ConfigTypeAnswerModule module) {
        this.module = module;
    }

    public static ConfigTypePresenterFactory create(ConfigTypeAnswerModule module) {
        return new ConfigTypePresenterFactory(module);
    }

    public static NewsAnswerView providePresenter(ConfigTypeAnswerModule instance) {
        return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NewsAnswerView get() {
        return providePresenter(module);
    }
}
