package app.gpstracker2;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;

import dranerex.EditGpsPresenter;

/**
 * Builds a new adapter on each get(), asking the presenter provider for a presenter at that
 * moment.
 */
public final class EditDraneRexAdapterProvider implements me.a_2 {
    private final EditDraneRexModule module;
    private final me.a_2<EditGpsPresenter> presenterProvider;

    public EditDraneRexAdapterProvider(EditDraneRexModule editDraneRexModule, me.a_2<EditGpsPresenter> provider) {
        this.module = editDraneRexModule;
        this.presenterProvider = provider;
    }

    public static EditDraneRexAdapterProvider create(EditDraneRexModule editDraneRexModule, me.a_2<EditGpsPresenter> provider) {
        return new EditDraneRexAdapterProvider(editDraneRexModule, provider);
    }

    /**
     * Usable without a provider instance; the adapter comes from the module's createEditAdapter
     * with the given presenter.
     */
    public static EditDraneRexAdapter provideEditAdapter(EditDraneRexModule editDraneRexModule, EditGpsPresenter editGpsPresenter) {
        return yc.b_2.c(editDraneRexModule.createEditAdapter(editGpsPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final EditDraneRexAdapter get() {
        return EditDraneRexAdapterProvider.provideEditAdapter(this.module, this.presenterProvider.get());
    }
}
