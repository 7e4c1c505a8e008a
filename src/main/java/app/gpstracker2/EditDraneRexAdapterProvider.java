/*
 * Supplies an EditDraneRexAdapter by taking a presenter from the injected presenter provider and
 * passing it to the module's createEditAdapter factory. The static create and provideEditAdapter
 * methods let callers build the provider, or the adapter, without an instance. Both paths end in
 * the same null check, so a factory that returns null fails with the stated message.
 */
package app.gpstracker2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex.EditDraneRexAdapter;

import dranerex.EditGpsPresenter;

public final class EditDraneRexAdapterProvider implements Provider {
    private final EditDraneRexModule module;
    private final Provider<EditGpsPresenter> presenterProvider;

    public EditDraneRexAdapterProvider(EditDraneRexModule editDraneRexModule, Provider<EditGpsPresenter> provider) {
        this.module = editDraneRexModule;
        this.presenterProvider = provider;
    }

    public static EditDraneRexAdapterProvider create(EditDraneRexModule editDraneRexModule, Provider<EditGpsPresenter> provider) {
        return new EditDraneRexAdapterProvider(editDraneRexModule, provider);
    }

    public static EditDraneRexAdapter provideEditAdapter(EditDraneRexModule editDraneRexModule, EditGpsPresenter editGpsPresenter) {
        return Preconditions.checkNotNull(editDraneRexModule.createEditAdapter(editGpsPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final EditDraneRexAdapter get() {
        // Each call fetches a presenter. In EditDraneRexComponent that provider is cached, so
        // repeated calls reuse one presenter.
        return EditDraneRexAdapterProvider.provideEditAdapter(this.module, this.presenterProvider.get());
    }
}
