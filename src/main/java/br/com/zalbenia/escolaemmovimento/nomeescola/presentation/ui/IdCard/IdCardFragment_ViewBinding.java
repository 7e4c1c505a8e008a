/*
 * Looks up the pager by id when the fragment's view is bound, failing if it is absent, and unbind
 * sets it to null; a second unbind throws because the target is already cleared.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.IdCard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class IdCardFragment_ViewBinding implements Unbinder {
  private IdCardFragment target;

  public IdCardFragment_ViewBinding(IdCardFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_card_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IdCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
