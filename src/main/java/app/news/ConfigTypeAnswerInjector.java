/*
 * Static helpers that write a ConfigTypeAnswerFragment's adapter and presenter fields directly;
 * the presenter is typed by the NewsAnswerView interface, so ConfigTypeAnswerPresenter or any
 * other implementation fits.
 */
package app.news;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer.ConfigTypeAnswerFragment;

public final class ConfigTypeAnswerInjector {

  public static void injectAdapter(ConfigTypeAnswerFragment instance, ConfigTypeAnswerAdapter adapter) {
      instance.adapter = adapter;
  }

  public static void injectPresenter(ConfigTypeAnswerFragment instance, NewsAnswerView presenter) {
      instance.presenter = presenter;
  }
}
