/*
 * Declares the single injection entry point that EditDraneRexComponent implements for an
 * EditDraneRexFragment.
 */
package app.gpstracker2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;

public interface EditDraneRexInjector {
    void injectFragment(EditDraneRexFragment notificationsFragment);
}
