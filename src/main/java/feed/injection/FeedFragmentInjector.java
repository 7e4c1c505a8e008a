/*
 * Declares two injection entry points, one for RequisitionsFragment and one for FeedFragment; an
 * implementation fills each fragment's dependencies.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.FeedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;

public interface FeedFragmentInjector {

    void injectRequisitions(RequisitionsFragment fragment);

    void injectFeed(FeedFragment fragment);
}
