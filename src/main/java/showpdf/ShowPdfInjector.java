package showpdf;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfFragment;

public interface ShowPdfInjector {
    /**
     * Implemented by ShowPdfComponent, which sets the fragment's presenter.
     */
    void inject(ShowPdfFragment fragment);
}
