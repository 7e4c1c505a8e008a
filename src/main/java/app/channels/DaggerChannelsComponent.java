/*
 * Builds the channels presenter and wires it into a ChannelsFragment. build succeeds only after
 * both an AppComponent and a ChannelsModule are set. initialize then chains a service provider
 * backed by the app component into ChannelsPresenterProvider. That provider is wrapped in
 * DoubleCheck, so the presenter is created once per component. inject fetches the presenter and
 * assigns it to the fragment's field.
 */
package app.channels;

import api.client.SolicitationService;

import app.inject2.AppComponent;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerChannelsComponent implements ChannelsComponent {
  private Provider<SolicitationService> channelsProvider;

  private Provider<ChannelsView> presenterProvider;

  private DaggerChannelsComponent(ChannelsModule channelsModuleParam, AppComponent appComponentParam) {
    initialize(channelsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ChannelsModule channelsModuleParam,
      final AppComponent appComponentParam) {
    // Each get asks the app component for its requisition repository, which serves as the
    // SolicitationService.
    this.channelsProvider = new ChannelsProviderFactory(appComponentParam);
    this.presenterProvider = DoubleCheck.provider(ChannelsPresenterProvider.create(channelsModuleParam, channelsProvider));
  }

  @Override
  public void inject(ChannelsFragment fragment) {
    injectFragment(fragment);
  }

  private ChannelsFragment injectFragment(ChannelsFragment instance) {
    ChannelsFragmentInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ChannelsModule channelsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ChannelsComponent build() {
      // A missing dependency makes build throw IllegalStateException.
      Preconditions.checkBuilderRequirement(channelsModule, ChannelsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerChannelsComponent(channelsModule, appComponent);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder channelsModule(ChannelsModule channelsModule) {
      this.channelsModule = Preconditions.checkNotNull(channelsModule);
      return this;
    }
  }

  private static class ChannelsProviderFactory implements Provider<SolicitationService> {
    private final AppComponent appComponent;

    ChannelsProviderFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SolicitationService get() {
      // A null from the app component throws NullPointerException instead of reaching the
      // presenter.
      return Preconditions.checkNotNull(appComponent.getRequisitionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
