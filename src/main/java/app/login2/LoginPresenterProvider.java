/*
 * Builds a LoginView from the factory and service; if the factory returns null, it throws
 * NullPointerException with a message.
 */
package app.login2;

import api.client.AccessService;

import dagger.internal.Preconditions;

/**
 * Classe de instanciação de Presenter
 */
public final class LoginPresenterProvider {
    public static LoginView providePresenter(LoginPresenterFactory factory, AccessService service) {
        return Preconditions.checkNotNull(factory.createPresenter(service),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
