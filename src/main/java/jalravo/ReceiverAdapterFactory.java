/*
 * Provider that builds a ChooseReceiverAdapter. It fetches a presenter from its wrapped provider
 * and passes it to the module's provideAdapter. Each get repeats both steps, and a null adapter
 * from the module throws instead of being returned.
 */
package jalravo;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;

import choosereceiver.ChooseReceiverPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ReceiverAdapterFactory implements Provider {

    private final ReceiverModule module;
    private final Provider<ChooseReceiverPresenter> provider;

    public ReceiverAdapterFactory(ReceiverModule module,
                                  Provider<ChooseReceiverPresenter> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ReceiverAdapterFactory create(ReceiverModule module,
                                                Provider<ChooseReceiverPresenter> provider) {
    return new ReceiverAdapterFactory(module, provider);
  }

    public static ChooseReceiverAdapter
    provideAdapter(ReceiverModule module,
                   ChooseReceiverPresenter presenter) {
    // Throws NullPointerException with this message if the module's provideAdapter returns null.
    return Preconditions.checkNotNull(module.provideAdapter(presenter),
            "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public ChooseReceiverAdapter get() {
      // The adapter is bound to whatever presenter the injected provider returns. A scoped
      // provider makes that presenter shared with anyone else who requests it.
      return provideAdapter(module, provider.get());
    }
}
