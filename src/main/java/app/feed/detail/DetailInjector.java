/*
 * Declares the two injection entry points for this screen: one fills a DetailActivity, the other
 * an InteractionsIntentService.
 */
package app.feed.detail;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.InteractionsIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;

public interface DetailInjector {

    void injectActivity(DetailActivity detailActivity);

    void injectService(InteractionsIntentService interactionsIntentService);

}
