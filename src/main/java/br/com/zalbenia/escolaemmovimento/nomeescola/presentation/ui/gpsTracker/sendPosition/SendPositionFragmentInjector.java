package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition;

import app.gpstracker.GpsTrackerPresenter;
import app.request.AppComponents;

/**
 * Field injection that writes the given collaborators straight into the fragment.
 */
public final class SendPositionFragmentInjector {

    public static void injectPresenter(SendPositionFragment fragment, GpsTrackerPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectSession(SendPositionFragment fragment, AppComponents session) {
        fragment.session = session;
    }
}
