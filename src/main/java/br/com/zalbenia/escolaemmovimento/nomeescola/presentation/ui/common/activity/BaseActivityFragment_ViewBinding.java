package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseActivityFragment binding configurator. The base activity binds no views of its own; the
 * subclass bindings extend this one.
 */
public class BaseActivityFragment_ViewBinding implements Unbinder {

  private BaseActivityFragment target;

  public BaseActivityFragment_ViewBinding(BaseActivityFragment target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A second unbind throws, as in the subclass bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
