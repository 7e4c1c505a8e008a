/*
 * Supplies a ShowPdfFragment with its presenter. The Builder collects a ShowPdfModule and an
 * AppComponent, and build fails if either was never set. initialize creates an interactor provider
 * from the module and a presenter provider that draws on it, each wrapped in DoubleCheck, so one
 * component hands out a single interactor and a single presenter however often inject runs. inject
 * writes that presenter into the fragment's field.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import showpdf.ShowPdfFragmentInjector;
import showpdf.ShowPdfInjector;
import showpdf.ShowPdfInteractor;
import showpdf.ShowPdfInteractorFactory;
import showpdf.ShowPdfModule;
import showpdf.ShowPdfPresenter;
import showpdf.ShowPdfPresenterFactory;

import app.inject2.AppComponent;

public final class ShowPdfComponent implements ShowPdfInjector {

    private javax.inject.Provider<ShowPdfInteractor> injectorProvider;
    private javax.inject.Provider<ShowPdfPresenter> presenterProvider;

    private ShowPdfComponent(ShowPdfModule module, AppComponent dependency) {

        this.initialize(module, dependency);
    }

    public static Builder builder() {
        return new ShowPdfComponent.Builder();
    }

    private void initialize(ShowPdfModule module, AppComponent dependency) {
        // Must run before the presenter provider is built, since the presenter factory takes this
        // interactor provider as input.
        this.injectorProvider = dagger.internal.DoubleCheck.provider(ShowPdfInteractorFactory.create(module));
        this.presenterProvider =
            dagger.internal.DoubleCheck.provider(ShowPdfPresenterFactory.create(module, this.injectorProvider));
    }

    private ShowPdfFragment injectMembers(ShowPdfFragment instance) {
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
            // A null module is rejected here at once, not later at build time.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public ShowPdfInjector build() {
            // Each requirement check throws when its value was never supplied, so calling build
            // without module() and dependencies() fails.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, ShowPdfModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new ShowPdfComponent(this.module,
                    this.dependencies);
        }

        public Builder dependencies(AppComponent appComponent) {
            this.dependencies = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
