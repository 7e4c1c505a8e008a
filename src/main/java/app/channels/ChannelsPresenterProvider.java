/*
 * Supplies a ChannelsView by passing the service from the service provider to
 * ChannelsModule.providePresenter on each get call. The static providePresenter throws
 * NullPointerException if the module returns null. DaggerChannelsComponent wraps this provider in
 * DoubleCheck, so one component builds the presenter only once.
 */
package app.channels;

import api.client.SolicitationService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ChannelsPresenterProvider implements Provider<ChannelsView> {
  private final ChannelsModule module;

  private final Provider<SolicitationService> serviceProvider;

  public ChannelsPresenterProvider(ChannelsModule module,
      Provider<SolicitationService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  public static ChannelsPresenterProvider create(ChannelsModule module,
      Provider<SolicitationService> serviceProvider) {
    return new ChannelsPresenterProvider(module, serviceProvider);
  }

  public static ChannelsView providePresenter(ChannelsModule instance,
      SolicitationService service) {
    return Preconditions.checkNotNull(instance.providePresenter(service), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChannelsView get() {
    return providePresenter(module, serviceProvider.get());
  }
}
