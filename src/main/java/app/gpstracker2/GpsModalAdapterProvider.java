/*
 * Supplies a GpsModalAdapter through the module's createModalAdapter, which needs no other
 * dependency. get and the static provideModalAdapter share one path that turns a null result into
 * a failure with the stated message. The component wraps this provider in DoubleCheck, so the
 * factory runs at most once per component.
 */
package app.gpstracker2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.GpsModalAdapter;

public final class GpsModalAdapterProvider implements Provider {
    private final EditDraneRexModule module;

    public GpsModalAdapterProvider(EditDraneRexModule editDraneRexModule) {
        this.module = editDraneRexModule;
    }

    public static GpsModalAdapterProvider create(EditDraneRexModule editDraneRexModule) {
        return new GpsModalAdapterProvider(editDraneRexModule);
    }

    public static GpsModalAdapter provideModalAdapter(EditDraneRexModule editDraneRexModule) {
        return Preconditions.checkNotNull(editDraneRexModule.createModalAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final GpsModalAdapter get() {
        return GpsModalAdapterProvider.provideModalAdapter(this.module);
    }
}
