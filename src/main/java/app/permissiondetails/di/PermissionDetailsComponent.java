/*
 * A Dagger-style component that fills a `NewPermissionDetailsFragment` with a file-picker
 * presenter and an entrance service. Its builder requires both the module and `AppComponent`
 * before it creates the component. `initialize` wires a provider that asks
 * `AppComponent.getMessageRepository` for the `FileUploadApi` into a `PresenterFactory`. That
 * factory is wrapped in `DoubleCheck`, so one presenter is created per component and shared by
 * every `inject` call.
 */
package app.permissiondetails.di;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.newPermission.details.NewPermissionDetailsFragment;

import api.client.FileUploadApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.filepicker.FilePickerPresenter;

import app.inject2.AppComponent;

import javax.inject.Provider;

public final class PermissionDetailsComponent implements PermissionDetailsInjector {

    /**
     * Asks `AppComponent` again on every `get`; nothing is cached at this level.
     */
    private Provider<FileUploadApi> uploadFilesServiceProvider;

    private Provider<FilePickerPresenter> presenterProvider;

    private final AppComponent dependencies;

    private PermissionDetailsComponent(PermissionDetailsModule permissionDetailsModule, AppComponent dependencies) {
        this.dependencies = dependencies;
        initialize(permissionDetailsModule, dependencies);
    }

    public static PermissionDetailsComponentBuilder builder() {
        return new PermissionDetailsComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PermissionDetailsModule permissionDetailsModule, final AppComponent dependencies){
        this.uploadFilesServiceProvider = new UploadFilesServiceProvider(dependencies);
        // `DoubleCheck` keeps the first presenter it produces, so every fragment injected by this
        // component receives that same instance.
        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(permissionDetailsModule, uploadFilesServiceProvider));
    }

    @Override
    public void inject(NewPermissionDetailsFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * The presenter is set before the entrance service, which is fetched from
     * `AppComponent.getPositionService` on each injection; a null result fails immediately with
     * the given message.
     */
    private NewPermissionDetailsFragment injectFragment(NewPermissionDetailsFragment instance) {
        PermissionDetailsFragmentInjector.injectPresenter(instance, presenterProvider.get());
        PermissionDetailsFragmentInjector.injectDependency(instance, Preconditions.checkNotNull(dependencies.getPositionService(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class PermissionDetailsComponentBuilder {
        private PermissionDetailsModule permissionDetailsModule;

        private AppComponent dependencies;

        private PermissionDetailsComponentBuilder() {
        }

        public PermissionDetailsComponentBuilder permissionDetailsModule(PermissionDetailsModule permissionDetailsModule) {
            this.permissionDetailsModule = Preconditions.checkNotNull(permissionDetailsModule);
            return this;
        }

        public PermissionDetailsComponentBuilder dependencies(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Fails if either the module or `AppComponent` was never supplied, so a half-configured
         * component cannot be created.
         */
        public PermissionDetailsInjector build() {
            Preconditions.checkBuilderRequirement(permissionDetailsModule, PermissionDetailsModule.class);
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            return new PermissionDetailsComponent(permissionDetailsModule, dependencies);
        }
    }

    /**
     * Adapts `AppComponent.getMessageRepository` to a `Provider<FileUploadApi>`, rejecting a null
     * repository at the moment it is requested.
     */
    private static class UploadFilesServiceProvider implements Provider<FileUploadApi> {
        private final AppComponent dependencies;

        UploadFilesServiceProvider(AppComponent dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public FileUploadApi get() {
            return Preconditions.checkNotNull(dependencies.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
