/*
 * Assigns the activity's toolbar field from the given view and clears it again on unbind, layered
 * on the base activity binding. The constructor requires a view with the toolbar id whose type is
 * Toolbar. unbind works once: a second call throws IllegalStateException because the stored
 * activity is already null.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment_ViewBinding;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.internal.Utils;

public class ShowPdfActivity_ViewBinding extends BaseActivityFragment_ViewBinding {

    private ShowPdfActivity activity;

    public ShowPdfActivity_ViewBinding(ShowPdfActivity activity, View view) {

        super(activity, view);

        this.activity = activity;
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override public void unbind() {

        ShowPdfActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored reference first is what the null check above relies on to detect
            // a repeated unbind.
            this.activity = null;
            activity.mToolbar = null;
            super.unbind();
        }
    }
}
