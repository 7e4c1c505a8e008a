/*
 * Wraps ReceiverTypeModule.providePresenter in a null check. A null presenter from the module
 * fails here with a NullPointerException carrying the given message, instead of reaching the
 * fragment.
 */
package belneBex.injection;

import belneBex.presenter.ReceiverTypePresenter;
import dagger.internal.Preconditions;
import di.ProvisionFactory;

public final class ReceiverTypePresenterFactory implements ProvisionFactory {

  public static ReceiverTypePresenter providePresenter(ReceiverTypeModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
