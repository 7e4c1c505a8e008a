/*
 * Provider for the support form's adapter: get() takes a presenter from presenterProvider and
 * passes it, with the module, to provideAdapter, which delegates to
 * CreateSupportModule.provideAdapter. A null result from the module throws NullPointerException
 * with the message shown, and nothing is cached, so each call builds a new adapter.
 */
package app.support;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportAdapter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CreateSupportAdapterFactory implements Provider {
    private final CreateSupportModule module;
    private final Provider<CreateSupportPresenter> presenterProvider;

    public CreateSupportAdapterFactory(CreateSupportModule module, Provider<CreateSupportPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static CreateSupportAdapterFactory create(CreateSupportModule module, Provider<CreateSupportPresenter> presenterProvider) {
        return new CreateSupportAdapterFactory(module, presenterProvider);
    }

    public static CreateSupportAdapter provideAdapter(CreateSupportModule module, CreateSupportPresenter presenter) {
        return Preconditions.checkNotNull(module.provideAdapter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CreateSupportAdapter get() {
        return provideAdapter(module, presenterProvider.get());
    }
}
