/*
 * Builds the presenters and repositories needed by the screens, fragments, menu view and resource
 * service listed in ActivityInjector, then wires them into those objects. A Builder takes a
 * PresenterModule and an AppComponent, and build rejects either one if it is missing; the
 * component keeps both for its lifetime. Each public inject method forwards to a private helper,
 * which creates the dependencies and hands them to per-type injector classes. Nothing is cached:
 * every provide call runs the module's factory methods again, so each injected object gets its own
 * presenter and its own repository.
 */
package app.di;

import app.activity.injection.BaseActivityInjector;
import app.calendar.CalendarFragmentBinder;
import app.inject.AddEventInjector;
import app.inject2.AppComponent;
import app.login.profile.UserProfileFragmentInjector;
import app.login.splash.SplashScreenActivityInjector;
import app.di.MenuView;
import app.menu.view.MenuViewInjector;
import app.navigation.MainActivityBinder;
import app.navigation.di.NavigationListFragmentInjector;
import app.services.injectors.ResourcesIntentServiceInjector;

import api.client.AppConfigService;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.ResourcesIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.addEvent.AddEventActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events.CalendarFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.profile.UserProfileFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.main.MainBaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.navigation.NavigationListFragment;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityInjector {
    /**
     * Supplies the Retrofit object, session, user API and notifications. Its getters are
     * null-checked at every use, so a null from any of them throws NullPointerException during
     * injection.
     */
    private final AppComponent appModule;
    private final PresenterModule presenterModule;

    private DaggerActivityComponent(PresenterModule presenterModule, AppComponent appModule) {
        this.appModule = appModule;
        this.presenterModule = presenterModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new AppConfigService, built by PresenterModule.provideRepository from the Retrofit
     * object that getAccountRepository supplies.
     */
    private AppConfigService providePresenter() {
        return RepositoryFactory.provideRepositoryImpl(this.presenterModule, Preconditions.checkNotNull(this.appModule.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Assembles a fresh LoginPresenter from a new repository, a new MenuBadgeUpdater and the
     * session from appModule. Several inject helpers call this, so injecting the calendar and then
     * the menu view yields two separate presenters with separate repositories.
     */
    private LoginPresenter provideLoginPresenter() {
        return PresenterFactory.providePresenter(this.presenterModule, providePresenter(), MenuUseCaseFactory.provideMenuUseCase(this.presenterModule), Preconditions.checkNotNull(this.appModule.getSession(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * First fills the base-activity presenter slot with the user API, then fills the add-event
     * slot with a new login presenter; the main and splash helpers follow the same two steps.
     */
    private AddEventActivity injectAddEvent2(AddEventActivity instance) {
        BaseActivityInjector.injectPresenter(instance, Preconditions.checkNotNull(this.appModule.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        AddEventInjector.injectPresenter(instance, provideLoginPresenter());
        return instance;
    }

    /**
     * Sets a login presenter as the calendar's events presenter and the app component's
     * notifications object as its filter presenter.
     */
    private CalendarFragment injectCalendar2(CalendarFragment instance) {
        CalendarFragmentBinder.setEventsPresenter(instance, provideLoginPresenter());
        CalendarFragmentBinder.setFilterPresenter(instance, Preconditions.checkNotNull(this.appModule.getNotifications(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private MainBaseActivity injectMainBase2(MainBaseActivity instance) {
        BaseActivityInjector.injectPresenter(instance, Preconditions.checkNotNull(this.appModule.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        MainActivityBinder.setPresenter(instance, provideLoginPresenter());
        return instance;
    }

    private NavigationListFragment injectNavigation2(NavigationListFragment instance) {
        NavigationListFragmentInjector.injectPresenter(instance, provideLoginPresenter());
        return instance;
    }

    private MenuView injectMenuView2(MenuView instance) {
        MenuViewInjector.injectPresenter(instance, provideLoginPresenter());
        return instance;
    }

    /**
     * The resource service gets no presenter; it receives a bare repository plus the session
     * object.
     */
    private ResourcesIntentService injectResourcesService2(ResourcesIntentService instance) {
        ResourcesIntentServiceInjector.injectResourceService(instance, providePresenter());
        ResourcesIntentServiceInjector.injectSessionManager(instance, Preconditions.checkNotNull(this.appModule.getSession(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private SplashScreenActivity injectSplash2(SplashScreenActivity instance) {
        BaseActivityInjector.injectPresenter(instance, Preconditions.checkNotNull(this.appModule.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        SplashScreenActivityInjector.injectPresenter(instance, provideLoginPresenter());
        return instance;
    }

    private UserProfileFragment injectUserProfile2(UserProfileFragment instance) {
        UserProfileFragmentInjector.injectPresenter(instance, provideLoginPresenter());
        return instance;
    }

    /**
     * Each public inject method discards the helper's return value, because the instance is
     * changed in place.
     */
    @Override
    public void injectCalendar(CalendarFragment fragment) {
        injectCalendar2(fragment);
    }

    @Override
    public void injectMenuView(MenuView menuView) {
        injectMenuView2(menuView);
    }

    @Override
    public void injectResourcesService(ResourcesIntentService service) {
        injectResourcesService2(service);
    }

    @Override
    public void injectMainBase(MainBaseActivity activity) {
        injectMainBase2(activity);
    }

    @Override
    public void injectAddEvent(AddEventActivity activity) {
        injectAddEvent2(activity);
    }

    @Override
    public void injectNavigation(NavigationListFragment fragment) {
        injectNavigation2(fragment);
    }

    @Override
    public void injectSplash(SplashScreenActivity activity) {
        injectSplash2(activity);
    }

    @Override
    public void injectUserProfile(UserProfileFragment fragment) {
        injectUserProfile2(fragment);
    }

    /**
     * Collects both modules. Either setter may be called first, and calling a setter twice keeps
     * the last value.
     */
    public static final class Builder {
        private PresenterModule presenterModule;

        private AppComponent appModule;

        private Builder() {
        }

        public Builder appModule(AppComponent appModule) {
            // Passing null throws NullPointerException here, rather than at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Throws IllegalStateException if either module was never set, so a built component never
         * holds a null module.
         */
        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(this.presenterModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(this.appModule, AppComponent.class);
            return new DaggerActivityComponent(this.presenterModule, this.appModule);
        }

        public Builder presenterModule(PresenterModule presenterModule) {
            this.presenterModule = Preconditions.checkNotNull(presenterModule);
            return this;
        }
    }
}
