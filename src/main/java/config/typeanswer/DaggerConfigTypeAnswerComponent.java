/*
 * Wires the answer-type fragment's dependencies: the Builder collects a ConfigTypeAnswerModule and
 * an AppComponent, build() creates the component, and injectMembers hands the fragment an adapter
 * and a presenter through ConfigTypeAnswerInjector. Both providers are created once in initialize
 * and cached with DoubleCheck. Every fragment injected by one component instance therefore shares
 * a single presenter and a single adapter, and that adapter is built around the same presenter.
 */
package config.typeanswer;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerFragment;

import app.inject2.AppComponent;
import app.news.ConfigTypeAnswerInjector;
import app.news.NewsAnswerView;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerConfigTypeAnswerComponent implements ConfigTypeAnswerMembersInjector {

    private Provider<ConfigTypeAnswerAdapter> adapterProvider;

    private Provider<NewsAnswerView> presenterProvider;

    private DaggerConfigTypeAnswerComponent(ConfigTypeAnswerModule mConfigTypeAnswerModule, AppComponent appComponentParam) {

        initialize(mConfigTypeAnswerModule, appComponentParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ConfigTypeAnswerModule mConfigTypeAnswerModule, final AppComponent appComponentParam) {
        // The presenter provider has to be assigned before the adapter provider, which receives it
        // as a dependency; swapping these lines would hand the adapter factory a null provider.
        this.presenterProvider = DoubleCheck.provider(ConfigTypePresenterFactory.create(mConfigTypeAnswerModule));

        this.adapterProvider = DoubleCheck.provider(ConfigTypeAnswerAdapterFactory.create(mConfigTypeAnswerModule, presenterProvider));

    }

    @Override
    public void injectMembers(ConfigTypeAnswerFragment instance) {
        injectFragment(instance);
    }

    private ConfigTypeAnswerFragment injectFragment(ConfigTypeAnswerFragment instance) {

        // The adapter is fetched first. On the first call this creates the cached presenter
        // through the adapter factory, so the presenter lookup on the next line returns that same
        // instance.
        ConfigTypeAnswerInjector.injectAdapter(instance, adapterProvider.get());
        ConfigTypeAnswerInjector.injectPresenter(instance, presenterProvider.get());

        return instance;
    }

    public static final class Builder {
        private ConfigTypeAnswerModule mConfigTypeAnswerModule;

        private AppComponent appComponentParam;

        private Builder() {
        }

        public ConfigTypeAnswerMembersInjector build() {
            // build() throws if module(...) or appComponent(...) was never called; both setters
            // reject null immediately.
            Preconditions.checkBuilderRequirement(mConfigTypeAnswerModule, ConfigTypeAnswerModule.class);
            Preconditions.checkBuilderRequirement(appComponentParam, AppComponent.class);
            return new DaggerConfigTypeAnswerComponent(mConfigTypeAnswerModule, appComponentParam);
        }

        public Builder module(ConfigTypeAnswerModule mConfigTypeAnswerModule) {
            this.mConfigTypeAnswerModule = Preconditions.checkNotNull(mConfigTypeAnswerModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponentParam = Preconditions.checkNotNull(appComponentParam);
            return this;
        }
    }
}
