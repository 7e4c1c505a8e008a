package app.gpstracker2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.GpsModalAdapter;

import api.client.EntranceService;

import app.inject2.AppComponent;

import dranerex.EditGpsInjector;
import dranerex.EditGpsPresenter;

/**
 * Wires the edit-GPS-notifications fragment from its module and the app component. Providers are
 * chained: service feeds presenter, presenter feeds the edit adapter.
 */
public final class EditDraneRexComponent implements EditDraneRexInjector {
  private me.a_2<EditDraneRexAdapter> adapterProvider;

  private me.a_2<GpsModalAdapter> modalAdapterProvider;

  private me.a_2<EditGpsPresenter> presenterProvider;

  private me.a_2<EntranceService> serviceProvider;

  private EditDraneRexComponent(EditDraneRexModule editDraneRexModuleParam,
      AppComponent appComponentParam) {
    initialize(editDraneRexModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final EditDraneRexModule editDraneRexModuleParam,
      final AppComponent appComponentParam) {

    // The service comes from the app component, not from the module.
    this.serviceProvider = new GpsServiceProvider(appComponentParam);

    // Order matters: this line reads serviceProvider and the next reads presenterProvider, so each
    // must be assigned first; a field read too early is still null.
    this.presenterProvider = yc.a_2.a(GpsPresenterProvider.create(editDraneRexModuleParam, serviceProvider));

    this.adapterProvider = yc.a_2.a(EditDraneRexAdapterProvider.create(editDraneRexModuleParam, presenterProvider));

    this.modalAdapterProvider = yc.a_2.a(GpsModalAdapterProvider.create(editDraneRexModuleParam));
  }

  private EditDraneRexFragment injectMembers(
      EditDraneRexFragment editDraneRexFragmentParam) {
    EditGpsInjector.injectPresenter(editDraneRexFragmentParam, presenterProvider.get());
    EditGpsInjector.injectAdapter(editDraneRexFragmentParam, adapterProvider.get());
    EditGpsInjector.injectModalAdapter(editDraneRexFragmentParam, modalAdapterProvider.get());
    return editDraneRexFragmentParam;
  }

  @Override
  public void injectFragment(EditDraneRexFragment editDraneRexFragment) {
    injectMembers(editDraneRexFragment);
  }

  public static final class Builder {
    private AppComponent appComponentParam;

    private EditDraneRexModule editDraneRexModuleParam;

    private Builder() {
    }

    public Builder setDependencies(AppComponent app) {
      this.appComponentParam = yc.b_2.b(app);
      return this;
    }

    /**
     * Call setModule and setDependencies first; both values are passed to yc.b_2.a before the
     * component is built.
     */
    public EditDraneRexInjector build() {
      yc.b_2.a(this.editDraneRexModuleParam, EditDraneRexModule.class);
      yc.b_2.a(this.appComponentParam, AppComponent.class);
      return new EditDraneRexComponent(this.editDraneRexModuleParam, this.appComponentParam);
    }

    public Builder setModule(EditDraneRexModule module) {
      this.editDraneRexModuleParam = yc.b_2.b(module);
      return this;
    }
  }

  /**
   * Asks the app component for the service on every get() call, rather than once at construction.
   */
  private static class GpsServiceProvider implements me.a_2<EntranceService> {
    private final AppComponent appComponentParam;

    GpsServiceProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public EntranceService get() {
      return yc.b_2.c(appComponentParam.getEntranceService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
