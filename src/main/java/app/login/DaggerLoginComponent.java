/*
 * Wires the login screens' dependencies by hand. The builder demands a PresenterModule and an
 * AppComponent, the constructor stores them, and initialize sets up the providers. The three
 * public inject methods then fill fields on LoginFragment, ChangePasswordOnFirstLoginFragment and
 * RecoverPasswordActivity. All three receive the same LoginPresenterImpl, because
 * presenterProvider keeps the first instance it builds. Values taken from the AppComponent are
 * checked for null when they are fetched, so a missing dependency fails with NullPointerException
 * during injection rather than later.
 */
package app.login;

import api.client.AccessService;
import api.client.AppConfigService;
import app.activity.injection.BaseActivityInjector;
import app.chat.repository.UserRepositoryProvider;
import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.inject2.AppComponent;
import app.recover.RecoverPasswordInjector;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.forgetPassword.RecoverPasswordActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.LoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin.ChangePasswordOnFirstLoginFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.login.changePasswordOnFirstLogin.ChangePasswordOnFirstLoginInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import login.LoginInjector;

public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Set in initialize rather than at declaration, so it cannot be final; each get() asks the
     * AppComponent again for its context repository.
     */
    private Provider<AccessService> repositoryProvider;
    /**
     * Wrapped in DoubleCheck, so the first get() builds the presenter and every later call, from
     * any of the three injection paths, returns that same instance.
     */
    private Provider<LoginPresenterImpl> presenterProvider;
    private final AppComponent appComponent;
    private final PresenterModule module;

    private DaggerLoginComponent(
            PresenterModule presenterModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        this.module = presenterModuleParam;
        initialize(presenterModuleParam, appComponentParam);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    /**
     * Builds a new AppConfigService on every call from the module and the app's account
     * repository; a null repository throws NullPointerException with the message shown.
     */
    private AppConfigService provideService() {
        return RepositoryFactory.provideRepositoryImpl(module, Preconditions.checkNotNull(
                appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Not cached: every call, including each LoginFragment injection, builds a new presenter with
     * a new service and menu use case, plus the app session.
     */
    private LoginPresenter providePresenter() {
        return PresenterFactory.providePresenter(module, provideService(),
                MenuUseCaseFactory.provideMenuUseCase(module), Preconditions.checkNotNull(
                        appComponent.getSession(), "Cannot return null from a non-@Nullable component method"));
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            final PresenterModule presenterModuleParam, final AppComponent appComponentParam) {
        // repositoryProvider must exist before the presenter factory below captures it; neither
        // provider is invoked until presenterProvider.get() is first called.
        this.repositoryProvider = new RepositoryProvider(appComponentParam);
        this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory
                .create(repositoryProvider, UserRepositoryProvider.getInstance()));
    }

    private ChangePasswordOnFirstLoginFragment injectChangePasswordFragmentMembers(
            ChangePasswordOnFirstLoginFragment changePasswordOnFirstLoginFragment) {
        ChangePasswordOnFirstLoginInjector.injectPresenter(
                changePasswordOnFirstLoginFragment, presenterProvider.get());
        return changePasswordOnFirstLoginFragment;
    }

    private LoginFragment injectLoginFragmentMembers(LoginFragment loginFragment) {
        // LoginFragment gets two objects: the shared LoginPresenterImpl, and a fresh presenter
        // from providePresenter as its navigator.
        LoginInjector.injectPresenter(loginFragment, presenterProvider.get());
        LoginInjector.injectNavigator(loginFragment, providePresenter());
        return loginFragment;
    }

    private RecoverPasswordActivity injectRecoverPasswordActivityMembers(
            RecoverPasswordActivity recoverPasswordActivity) {
        // The base-activity field is filled first, with the user API from the AppComponent, and
        // then the recover-password field, with the shared presenter.
        BaseActivityInjector.injectPresenter(recoverPasswordActivity, Preconditions.checkNotNull(
                appComponent.getUserApi(), "Cannot return null from a non-@Nullable component method"));
        RecoverPasswordInjector.injectPresenter(recoverPasswordActivity, presenterProvider.get());
        return recoverPasswordActivity;
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
        injectLoginFragmentMembers(loginFragment);
    }

    @Override
    public void injectChangePasswordFragment(
            ChangePasswordOnFirstLoginFragment changePasswordOnFirstLoginFragment) {
        injectChangePasswordFragmentMembers(changePasswordOnFirstLoginFragment);
    }

    @Override
    public void injectRecoverPasswordActivity(RecoverPasswordActivity recoverPasswordActivity) {
        injectRecoverPasswordActivityMembers(recoverPasswordActivity);
    }

    public static final class LoginComponentBuilder {
        private PresenterModule module;
        private AppComponent appComponent;

        private LoginComponentBuilder() {
        }

        public LoginComponentBuilder presenterModule(PresenterModule presenterModule) {
            // A null argument is rejected here, at the setter, with NullPointerException.
            this.module = Preconditions.checkNotNull(presenterModule);
            return this;
        }

        public LoginComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LoginComponent build() {
            // Both setters must have been called; a missing one makes build() throw
            // IllegalStateException naming the absent type.
            Preconditions.checkBuilderRequirement(module, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLoginComponent(module, appComponent);
        }
    }

    /**
     * Turns the AppComponent's context-repository getter into a Provider without caching, so every
     * get() returns whatever the component returns at that moment.
     */
    private static class RepositoryProvider implements Provider<AccessService> {
        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AccessService get() {
            return Preconditions.checkNotNull(
                    appComponent.getContextRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
