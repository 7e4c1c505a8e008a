package showpdf;

/**
 * Supplies the PDF screen's interactor and presenter for the file at fileUrl. The component caches
 * each result, so each one is built once per component.
 */
public final class ShowPdfModule {

    private final String fileUrl;

    public ShowPdfModule(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ShowPdfInteractor provideInteractor() {
        return new ShowPdfInteractor(fileUrl);
    }

    public ShowPdfPresenter providePresenter(ShowPdfInteractor interactor) {
        return new ShowPdfPresenter(interactor);
    }
}
