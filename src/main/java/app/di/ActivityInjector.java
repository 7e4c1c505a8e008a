/*
 * Declares one injection entry point per screen, fragment, menu view and service. Each call fills
 * the given instance's dependencies in place and returns nothing, so callers pass an
 * already-created object and must call it before using the fields it sets.
 */
package app.di;

import app.di.MenuView;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ResourcesIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent.AddEventActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events.CalendarFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;

/**
 * DaggerActivityComponent implements every method here, and callers get an instance of it only
 * through its Builder.
 */
public interface ActivityInjector {
    void injectCalendar(CalendarFragment fragment);

    void injectMenuView(MenuView menuView);

    void injectResourcesService(ResourcesIntentService service);

    void injectMainBase(MainBaseActivity activity);

    void injectAddEvent(AddEventActivity activity);

    void injectNavigation(NavigationListFragment fragment);

    void injectSplash(SplashScreenActivity activity);

    void injectUserProfile(UserProfileFragment fragment);
}
