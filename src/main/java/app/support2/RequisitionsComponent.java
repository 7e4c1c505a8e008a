package app.support2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;

/**
 * Fills the stores and the feed presenter of the support requests list.
 */
public interface RequisitionsComponent {

    void injectRequisitions(RequisitionsFragment fragment);
}
