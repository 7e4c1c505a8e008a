/*
 * Provider that builds a PermissionsAdapter on demand by pulling a presenter from its presenter
 * provider and passing it to PermissionsModule.providePermissionsAdapter. The static
 * providePermissionsAdapter lets callers reach the module method directly while keeping the
 * non-null check.
 */
package app.permissions.di;

import app.permissions2.PermissionsPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsAdapterFactory implements Provider<PermissionsAdapter> {
    private final PermissionsModule module;
    private final Provider<PermissionsPresenter> presenterProvider;

    public PermissionsAdapterFactory(PermissionsModule module, Provider<PermissionsPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static PermissionsAdapterFactory create(PermissionsModule module, Provider<PermissionsPresenter> presenterProvider) {
        return new PermissionsAdapterFactory(module, presenterProvider);
    }

    public static PermissionsAdapter providePermissionsAdapter(PermissionsModule instance, PermissionsPresenter presenter) {
        // A null from the module becomes a NullPointerException here, so consumers never receive a
        // null adapter.
        return Preconditions.checkNotNull(instance.providePermissionsAdapter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PermissionsAdapter get() {
        return providePermissionsAdapter(module, presenterProvider.get());
    }
}
