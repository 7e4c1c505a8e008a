/*
 * Binds mRecyclerView from the inflated view when constructed and clears it on unbind; the target
 * reference is dropped on the first unbind, so a second call throws IllegalStateException.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateSupportFragment_ViewBinding implements Unbinder {
	private CreateSupportFragment fragment;

	public CreateSupportFragment_ViewBinding(final CreateSupportFragment target, View view) {
		this.fragment = target;


		// Fails at bind time if the layout has no view with this id or it is not a RecyclerView.
		target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.create_requisition_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		final CreateSupportFragment target =
			this.fragment;

		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.fragment = null;

			target.mRecyclerView = null;
		}
	}
}
