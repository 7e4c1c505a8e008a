/*
 * Static helpers that inject dependencies into a CalendarFragment by writing straight to its
 * fields. Each method sets exactly one field, and a later call overwrites the earlier value.
 */
package app.calendar;

import api.client.AgendaService;

import app.di.LoginPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events.CalendarFragment;

public final class CalendarFragmentBinder {
    public static void setEventsPresenter(CalendarFragment target, LoginPresenter loginPresenter) {
        target.loginPresenter = loginPresenter;
    }

    public static void setFilterPresenter(CalendarFragment target, AgendaService agendaService) {
        target.agendaService = agendaService;
    }
}
