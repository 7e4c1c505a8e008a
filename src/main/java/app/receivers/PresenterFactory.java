/*
 * Provides the ChooseReceiverPresenter by passing the module a ReceiverListView from the given
 * provider. No caching happens here; the component wraps this in DoubleCheck, so the adapter and
 * the fragment end up sharing one presenter. A null from the module raises an exception.
 */
package app.receivers;

import choosereceiver.ChooseReceiverPresenter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import receivers2.ReceiverListView;

public final class PresenterFactory implements Provider<ChooseReceiverPresenter> {
    private final ChooseReceiverModule module;

    private final Provider<ReceiverListView> interactorProvider;

    public PresenterFactory(ChooseReceiverModule module,
                            Provider<ReceiverListView> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    /**
     * The interactor is resolved at call time, so nothing is built until a presenter is requested.
     */
    @Override
    public ChooseReceiverPresenter get() {
        return providePresenter(module, interactorProvider.get());
    }

    public static PresenterFactory create(ChooseReceiverModule module,
                                          Provider<ReceiverListView> interactorProvider) {
        return new PresenterFactory(module, interactorProvider);
    }

    /**
     * Static and usable without a factory instance; checkNotNull throws if createPresenter yields
     * null.
     */
    public static ChooseReceiverPresenter providePresenter(ChooseReceiverModule instance,
                                                           ReceiverListView interactor) {
        return Preconditions.checkNotNull(instance.createPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
