package showpdf;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfFragment;

/**
 * Writes the presenter straight into the fragment's field, replacing any earlier value.
 */
public final class ShowPdfFragmentInjector {

    public static void injectPresenter(ShowPdfFragment instance, ShowPdfPresenter presenter) {
        instance.presenter = presenter;
    }
}
