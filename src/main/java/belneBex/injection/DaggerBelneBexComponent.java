/*
 * Builds a component that injects a presenter into BelneBexFragment. The builder must receive both
 * a ReceiverTypeModule and an AppComponent before build. The component keeps the module. On each
 * injectFragment call, ReceiverTypePresenterFactory asks the module for a presenter, and
 * ReceiverTypeFragmentMembersInjector sets that presenter on the fragment.
 */
package belneBex.injection;

import app.di.PresenterModule;
import app.inject2.AppComponent;
import belneBex.presenter.ReceiverTypeFragmentMembersInjector;
import dagger.internal.Preconditions;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiverType.BelneBexFragment;

/**
 * Component that sets the presenter on BelneBexFragment from ReceiverTypeModule.
 */
public final class DaggerBelneBexComponent implements BelneBexInjector {
  private final ReceiverTypeModule receiverTypeModule;

  private DaggerBelneBexComponent(
      ReceiverTypeModule receiverTypeModuleParam,
      AppComponent appComponentParam) {
    this.receiverTypeModule = receiverTypeModuleParam;
  }

  public static ReceiverTypeComponentBuilder builder() {
    return new ReceiverTypeComponentBuilder();
  }

  private BelneBexFragment injectReceiverTypeFragment(
      BelneBexFragment instance) {
    // A presenter is requested on every call, and ReceiverTypeModule builds a new one each time,
    // so two injected fragments get separate presenters.
    ReceiverTypeFragmentMembersInjector.injectPresenter(instance,
        ReceiverTypePresenterFactory.providePresenter(receiverTypeModule));
    return instance;
  }

  @Override
  public void injectFragment(BelneBexFragment fragment) {
    injectReceiverTypeFragment(fragment);
  }

  public static final class ReceiverTypeComponentBuilder {
    private ReceiverTypeModule module;
    private AppComponent appComponent;

    private ReceiverTypeComponentBuilder() {
    }

    @Deprecated
    public ReceiverTypeComponentBuilder setModuleCompat(PresenterModule presenterModule) {
      Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public BelneBexInjector build() {
      // Each check throws if its setter was never called, so build fails instead of creating a
      // component with a missing module.
      Preconditions.checkBuilderRequirement(module, ReceiverTypeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerBelneBexComponent(module, appComponent);
    }

    public ReceiverTypeComponentBuilder setModule(ReceiverTypeModule module) {
      // Null is rejected at the setter call, so the failure appears there and not later during
      // injection.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ReceiverTypeComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
