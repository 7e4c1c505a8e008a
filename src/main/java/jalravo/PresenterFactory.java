/*
 * Provider that builds a ChooseReceiverPresenter. It takes an interactor from its wrapped provider
 * and hands it to the module's providePresenter. Every get repeats both steps, and a null
 * presenter from the module throws with the message below.
 */
package jalravo;

import choosereceiver.ChooseReceiverPresenter;
import presentation.receivers.ReceiverListPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Provider {
    private final ReceiverModule module;
    private final Provider<ReceiverListPresenter> provider;

    public PresenterFactory(ReceiverModule module,
                            Provider<ReceiverListPresenter> provider) {
        this.module = module;
        this.provider = provider;
    }
    public static PresenterFactory
    create(ReceiverModule module,
           Provider<ReceiverListPresenter> provider) {
        return new PresenterFactory(module, provider);
    }

    public static ChooseReceiverPresenter providePresenter(ReceiverModule module,
                                       ReceiverListPresenter interactor) {
        return Preconditions.checkNotNull(
                module.providePresenter(interactor),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public ChooseReceiverPresenter get() {
        // Resolves the interactor first. When the interactor provider is scoped, every presenter
        // built here receives the same interactor instance.
        return providePresenter(module, provider.get());
    }
}
