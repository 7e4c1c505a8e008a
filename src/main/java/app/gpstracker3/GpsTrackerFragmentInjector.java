/*
 * Injects the GpsTrackerPresenter into ManageEntrancesFragment by writing its presenter field
 * directly.
 */
package app.gpstracker3;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;

public final class GpsTrackerFragmentInjector {
    public static void injectPresenter(ManageEntrancesFragment fragment, GpsTrackerPresenter presenter) {
        fragment.presenter = presenter;
    }
}
