/*
 * Provides the answer-type adapter. Each get() takes a presenter from the injected presenter
 * provider and passes it to ConfigTypeAnswerModule.provideAdapter, and a null result fails with
 * the non-@Nullable message.
 */
package config.typeanswer;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerAdapter;

import app.news.NewsAnswerView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigTypeAnswerAdapterFactory implements Provider<ConfigTypeAnswerAdapter> {

    private final ConfigTypeAnswerModule module;
    private final Provider<NewsAnswerView> presenterProvider;

    public ConfigTypeAnswerAdapterFactory(ConfigTypeAnswerModule module, Provider<NewsAnswerView> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static ConfigTypeAnswerAdapterFactory create(ConfigTypeAnswerModule instance,
            Provider<NewsAnswerView> presenterProvider) {
        return new ConfigTypeAnswerAdapterFactory(instance, presenterProvider);
    }

    public static ConfigTypeAnswerAdapter provideAdapter(ConfigTypeAnswerModule instance, NewsAnswerView presenter) {
        return Preconditions.checkNotNull(instance.provideAdapter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigTypeAnswerAdapter get() {
        // A presenter is requested on every call. DaggerConfigTypeAnswerComponent wraps the
        // presenter provider in DoubleCheck, so there every adapter receives the same cached
        // presenter.
        return provideAdapter(module, presenterProvider.get());
    }
}
