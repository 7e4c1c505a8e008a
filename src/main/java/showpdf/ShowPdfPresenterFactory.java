/*
 * Builds a ShowPdfPresenter on request: get passes the interactor from interactorProvider to the
 * module's providePresenter, which makes a new presenter from it. The static methods let a caller
 * build the factory or a presenter without a factory instance.
 */
package showpdf;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provides the presenter from the module, fetching the interactor from its provider on each get.
 */
public final class ShowPdfPresenterFactory implements Provider<ShowPdfPresenter> {
    private final ShowPdfModule module;

    private final Provider<ShowPdfInteractor> interactorProvider;

    public ShowPdfPresenterFactory(ShowPdfModule module,
                                   Provider<ShowPdfInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ShowPdfPresenter get() {
        // The interactor is fetched here, not in the constructor, so it need not exist until a
        // presenter is asked for.
        return providePresenter(module, interactorProvider.get());
    }

    public static ShowPdfPresenterFactory create(ShowPdfModule module,
                                                 Provider<ShowPdfInteractor> interactorProvider) {
        return new ShowPdfPresenterFactory(module, interactorProvider);
    }

    public static ShowPdfPresenter providePresenter(ShowPdfModule instance, ShowPdfInteractor interactor) {
        // A null presenter from the module throws here instead of reaching the fragment.
        return Preconditions.checkNotNull(instance.providePresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
