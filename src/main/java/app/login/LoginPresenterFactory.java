/*
 * Provider that builds a new LoginPresenterImpl on every get(), taking one AccessService and one
 * UserStore from its two providers at that moment. Caching is left to the caller, and
 * DaggerLoginComponent wraps it in DoubleCheck so that only one presenter is made per component.
 */
package app.login;

import api.client.AccessService;
import app.sync.UserStore;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Provider {
    private final Provider<AccessService> repositoryProvider;
    private final Provider<UserStore> userManagerProvider;

    public LoginPresenterFactory(Provider<AccessService> repositoryProvider, Provider<UserStore> userManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static LoginPresenterFactory create(Provider<AccessService> repositoryProvider, Provider<UserStore> userManagerProvider) {
        return new LoginPresenterFactory(repositoryProvider, userManagerProvider);
    }

    @Override
    public LoginPresenterImpl get() {
        return new LoginPresenterImpl(repositoryProvider.get(), userManagerProvider.get());
    }
}
