/*
 * Finds the fragment's PDF view, progress bar and empty view by id and assigns them to its public
 * fields, then sets them back to null on unbind. Each lookup is required, so a layout without one
 * of the ids fails in the constructor. unbind works once; a second call throws
 * IllegalStateException because the stored target is already cleared.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import android.view.View;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;

import butterknife.internal.Utils;

public class ShowPdfFragment_ViewBinding implements Unbinder {

    private ShowPdfFragment target;

    public ShowPdfFragment_ViewBinding(ShowPdfFragment target, View view) {
        this.target = target;

        target.pdfView = Utils.findRequiredViewAsType(view, R.id.pdf_view, "field 'pdfView'", PDFView.class);
        target.mProgressBar = Utils.findRequiredView(view, R.id.progress_bar, "field 'mProgressBar'");
        target.mEmptyView = Utils.findRequiredView(view, R.id.show_pdf_frag_empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        ShowPdfFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first is what marks this binding as released for the check
            // above.
            this.target = null;
            target.pdfView = null;
            target.mProgressBar = null;
            target.mEmptyView = null;
        }
    }
}
