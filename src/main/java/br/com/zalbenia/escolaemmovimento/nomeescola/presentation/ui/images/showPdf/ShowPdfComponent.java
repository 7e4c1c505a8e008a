package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import showpdf.ShowPdfFragmentInjector;
import showpdf.ShowPdfInjector;
import showpdf.ShowPdfInteractor;
import showpdf.ShowPdfInteractorFactory;
import showpdf.ShowPdfModule;
import showpdf.ShowPdfPresenter;
import showpdf.ShowPdfPresenterFactory;

import app.inject2.AppComponent;

/**
 * Builds the presenter for one ShowPdfFragment from a ShowPdfModule that carries the file URL.
 */
public final class ShowPdfComponent implements ShowPdfInjector {

    private me.a_2<ShowPdfInteractor> injectorProvider;
    private me.a_2<ShowPdfPresenter> presenterProvider;

    private ShowPdfComponent(ShowPdfModule module, AppComponent dependency) {

        this.initialize(module, dependency);
    }

    public static Builder builder() {
        return new ShowPdfComponent.Builder();
    }

    private void initialize(ShowPdfModule module, AppComponent dependency) {
        // The presenter factory takes the interactor provider, so the interactor provider has to
        // be set up first.
        this.injectorProvider = yc.a_2.a(ShowPdfInteractorFactory.create(module));
        this.presenterProvider =
            yc.a_2.a(ShowPdfPresenterFactory.create(module, this.injectorProvider));
    }

    private ShowPdfFragment injectMembers(ShowPdfFragment instance) {
        // Only the presenter is injected. The fragment gets nothing else from this component.
        ShowPdfFragmentInjector.injectPresenter(instance,
                this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ShowPdfFragment fragment) {
        injectMembers(fragment);
    }

    public static final class Builder {

        private ShowPdfModule module;
        private AppComponent dependencies;

        private Builder() {
        }

        public Builder module(ShowPdfModule module) {
            this.module = yc.b_2.b(module);
            return this;
        }

        /**
         * ShowPdfFragment supplies both the app component and the module before calling this.
         */
        public ShowPdfInjector build() {
            yc.b_2.a(this.module, ShowPdfModule.class);
            yc.b_2.a(this.dependencies, AppComponent.class);
            return new ShowPdfComponent(this.module,
                    this.dependencies);
        }

        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = yc.b_2.b(appComponent);
            return this;
        }
    }
}
