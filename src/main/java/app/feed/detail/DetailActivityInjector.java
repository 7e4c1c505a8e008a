/*
 * Sets a DetailPresenter into a DetailActivity's presenter field, so the activity gets it without
 * building it.
 */
package app.feed.detail;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;

public final class DetailActivityInjector {

    public static void injectPresenter(DetailActivity activity, DetailPresenter presenter) {
        activity.presenter = presenter;
    }

}
