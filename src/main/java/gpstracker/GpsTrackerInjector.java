package gpstracker;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.NewPermissionFragment;

/**
 * Writes the presenter straight into the fragment's field, replacing any earlier value.
 */
public final class GpsTrackerInjector {

    public static void injectPresenter(NewPermissionFragment instance, GpsTrackerPresenter presenter) {
        instance.presenter = presenter;
    }
}
