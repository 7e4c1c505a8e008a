/*
 * Provider for the support form presenter: get() fetches an app.di.LoginPresenter from
 * presenterProvider and hands it to CreateSupportModule.providePresenter. A null result throws
 * NullPointerException with the message shown. Nothing is cached, so each get() makes a new
 * presenter, which starts its own login request.
 */
package app.support;

import app.di.LoginPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateSupportPresenterFactory implements Provider {
    private final CreateSupportModule module;
    private final Provider<LoginPresenter> presenterProvider;

    public CreateSupportPresenterFactory(CreateSupportModule module, Provider<LoginPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static CreateSupportPresenterFactory create(CreateSupportModule module, Provider<LoginPresenter> presenterProvider) {
        return new CreateSupportPresenterFactory(module, presenterProvider);
    }

    public static CreateSupportPresenter providePresenter(CreateSupportModule module, LoginPresenter presenter) {
        return Preconditions.checkNotNull(module.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CreateSupportPresenter get() {
        return providePresenter(module, presenterProvider.get());
    }
}
