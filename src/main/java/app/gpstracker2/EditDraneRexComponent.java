/*
 * Injects a presenter, an edit adapter and a modal adapter into an EditDraneRexFragment, using
 * providers built from an EditDraneRexModule and an AppComponent. The service comes from the
 * AppComponent. The presenter is made from the module and that service, and the edit adapter from
 * the module and the presenter. The presenter and both adapters are wrapped in DoubleCheck, so
 * each is created at most once per component and every injection sees the same instances.
 * Instances come only through Builder, which requires both inputs.
 */
package app.gpstracker2;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.GpsModalAdapter;

import api.client.EntranceService;

import app.inject2.AppComponent;

import dranerex.EditGpsInjector;
import dranerex.EditGpsPresenter;

public final class EditDraneRexComponent implements EditDraneRexInjector {
  private Provider<EditDraneRexAdapter> adapterProvider;

  private Provider<GpsModalAdapter> modalAdapterProvider;

  private Provider<EditGpsPresenter> presenterProvider;

  private Provider<EntranceService> serviceProvider;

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

    this.serviceProvider = new GpsServiceProvider(appComponentParam);

    // This must follow the serviceProvider assignment, because create captures the field's current
    // value; run any earlier, it would capture null.
    this.presenterProvider = DoubleCheck.provider(GpsPresenterProvider.create(editDraneRexModuleParam, serviceProvider));

    // This takes the cached presenter provider, so the adapter and the fragment end up sharing one
    // presenter instance.
    this.adapterProvider = DoubleCheck.provider(EditDraneRexAdapterProvider.create(editDraneRexModuleParam, presenterProvider));

    this.modalAdapterProvider = DoubleCheck.provider(GpsModalAdapterProvider.create(editDraneRexModuleParam));
  }

  private EditDraneRexFragment injectMembers(
      EditDraneRexFragment editDraneRexFragmentParam) {
    // The presenter is fetched first. The adapter's get then reuses that same cached presenter
    // instead of building a second one.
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
      // checkNotNull rejects a null component here, so the error surfaces at the setter rather
      // than later in build.
      this.appComponentParam = Preconditions.checkNotNull(app);
      return this;
    }

    /**
     * Call setModule and setDependencies first; both values are passed to Preconditions.checkBuilderRequirement before the
     * component is built.
     */
    public EditDraneRexInjector build() {
      Preconditions.checkBuilderRequirement(this.editDraneRexModuleParam, EditDraneRexModule.class);
      Preconditions.checkBuilderRequirement(this.appComponentParam, AppComponent.class);
      return new EditDraneRexComponent(this.editDraneRexModuleParam, this.appComponentParam);
    }

    public Builder setModule(EditDraneRexModule module) {
      this.editDraneRexModuleParam = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static class GpsServiceProvider implements Provider<EntranceService> {
    private final AppComponent appComponentParam;

    GpsServiceProvider(AppComponent appComponentParam) {
      this.appComponentParam = appComponentParam;
    }

    @Override
    public EntranceService get() {
      // This is not cached, so each get asks the AppComponent again. The presenter's DoubleCheck
      // wrapper calls it only once per component.
      return Preconditions.checkNotNull(appComponentParam.getPositionService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
