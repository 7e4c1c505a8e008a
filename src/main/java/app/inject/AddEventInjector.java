/*
 * Assigns a LoginPresenter directly to an AddEventActivity's presenter field, so that field must
 * be reachable from this package.
 */
package app.inject;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent.AddEventActivity;

public final class AddEventInjector {
    public static void injectPresenter(AddEventActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
