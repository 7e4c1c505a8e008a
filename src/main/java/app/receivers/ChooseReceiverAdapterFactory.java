/*
 * Provides the choose-receiver adapter by passing the module a presenter from the given provider.
 * Each get builds a new adapter; the component wraps this factory in DoubleCheck so one instance
 * is kept. A null from the module is rejected with an exception.
 */
package app.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;

import choosereceiver.ChooseReceiverPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ChooseReceiverAdapterFactory implements Provider<ChooseReceiverAdapter> {
    private final ChooseReceiverModule module;

    private final Provider<ChooseReceiverPresenter> presenterProvider;

    public ChooseReceiverAdapterFactory(ChooseReceiverModule module,
                                        Provider<ChooseReceiverPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Pulls the presenter at call time, so the provider is only asked when an adapter is
     * requested.
     */
    @Override
    public ChooseReceiverAdapter get() {
        return provideAdapter(module, presenterProvider.get());
    }

    public static ChooseReceiverAdapterFactory create(ChooseReceiverModule module,
                                                      Provider<ChooseReceiverPresenter> presenterProvider) {
        return new ChooseReceiverAdapterFactory(module, presenterProvider);
    }

    /**
     * Static, so it can be called with explicit arguments and no factory instance; checkNotNull
     * throws a NullPointerException carrying the message if createAdapter returns null.
     */
    public static ChooseReceiverAdapter provideAdapter(ChooseReceiverModule instance,
                                                       ChooseReceiverPresenter presenter) {
        return Preconditions.checkNotNull(instance.createAdapter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
