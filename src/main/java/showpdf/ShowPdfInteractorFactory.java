/*
 * Supplies the PDF screen's interactor through the Provider interface: get delegates to the static
 * provideInteractor, which asks the module for one and rejects a null result with the given
 * message.
 */
package showpdf;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provides the ShowPdfInteractor from the module.
 */
public final class ShowPdfInteractorFactory implements Provider<ShowPdfInteractor> {
    private final ShowPdfModule module;

    public ShowPdfInteractorFactory(ShowPdfModule module) {
        this.module = module;
    }

    @Override
    public ShowPdfInteractor get() {
        return provideInteractor(module);
    }

    public static ShowPdfInteractorFactory create(ShowPdfModule module) {
        return new ShowPdfInteractorFactory(module);
    }

    /**
     * Each call builds a new interactor through the module, so any caching is up to the caller.
     */
    public static ShowPdfInteractor provideInteractor(ShowPdfModule instance) {
        return Preconditions.checkNotNull(instance.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
