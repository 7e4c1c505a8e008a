/*
 * Builds the object graph for the change-profile-photo screen and injects it into a
 * ChangeProfilePicFragment. The Builder collects a ChangeProfilePicModule, a PresenterModule and
 * an AppComponent, all required; the constructor then wires providers in initialize, where three
 * small AppComponent adapters feed the factory chain. ProfilePhotoService,
 * ChangeProfilePicPresenter and FilePickerPresenter are wrapped in DoubleCheck, so each component
 * instance creates them once and hands the same objects to every fragment it injects. Fields are
 * written only in initialize and read only through get().
 */
package app.profilepic.di;

import api.client.AppConfigService;
import api.client.FileUploadApi;
import api.client.ProfilePhotoService;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.filepicker.FilePickerPresenter;
import app.inject2.AppComponent;
import app.menu.MenuBadgeUpdater;
import app.profilepic.ChangeProfilePicBinder;
import app.profilepic.ChangeProfilePicPresenter;
import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.user.changeImage.ChangeProfilePicFragment;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger 2 component class that injects classes required to changing profile photo flow
 */
public final class ChangeProfilePicComponent implements ChangeProfilePicInjector {
    /**
     * These first three providers read straight from appComponent on each get() and hold no
     * instance themselves.
     */
    private Provider<Retrofit> retrofitProvider;
    private Provider<AppComponents> cacheManagerProvider;
    private Provider<FileUploadApi> uploadFilesServiceProvider;

    /**
     * Cached per component through DoubleCheck and consumed by the profile presenter factory.
     */
    private Provider<ProfilePhotoService> profileServiceProvider;
    private Provider<ChangeProfilePicPresenter> profilePresenterProvider;
    /**
     * This provider and the next two are not wrapped in DoubleCheck here, so this component adds
     * no caching to them.
     */
    private Provider<AppConfigService> presenterDependencyProvider;
    private Provider<MenuBadgeUpdater> resourceDataProvider;
    private Provider<LoginPresenter> resourcesPresenterProvider;
    private Provider<FilePickerPresenter> uploadPresenterProvider;

    /**
     * Private constructor used by the builder to build the Component instance
     */
    private ChangeProfilePicComponent(ChangeProfilePicModule module, PresenterModule resourcesModule, AppComponent appComponent) {
        initialize(module, resourcesModule, appComponent);
    }

    /**
     * Gets a new instance of the {@link ChangeProfilePicComponent.Builder}
     */
    public static ChangeProfilePicComponent.Builder builder() {
        return new ChangeProfilePicComponent.Builder();
    }

    private void initialize(final ChangeProfilePicModule module, PresenterModule resourcesModule, final AppComponent appComponent) {
        this.retrofitProvider = new ChangeProfilePicComponent.RetrofitProvider(appComponent);
        this.cacheManagerProvider = new ChangeProfilePicComponent.CacheManagerProvider(appComponent);
        this.uploadFilesServiceProvider = new UploadFilesServiceProvider(appComponent);
        // The three source providers must be assigned before this line because the factory
        // captures them as constructor arguments; nothing is resolved until the first get().
        this.profileServiceProvider = DoubleCheck.provider(ProfileServiceFactory.create(module, retrofitProvider, cacheManagerProvider, uploadFilesServiceProvider));
        this.presenterDependencyProvider = RepositoryFactory.create(resourcesModule, retrofitProvider);
        this.resourceDataProvider = MenuUseCaseFactory.create(resourcesModule);
        // Builds the LoginPresenter provider from the repository, menu use-case and session
        // providers assigned just above.
        this.resourcesPresenterProvider = PresenterFactory.create(resourcesModule, presenterDependencyProvider, resourceDataProvider, this.cacheManagerProvider);
        // Because the profile presenter is cached, resourcesPresenterProvider is consulted only
        // when it is first built, so every injected fragment shares one LoginPresenter through it.
        this.profilePresenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(module, profileServiceProvider, resourcesPresenterProvider));
        // Shares uploadFilesServiceProvider with the profile service, but each get() on that
        // provider asks appComponent.getMessageRepository() again.
        this.uploadPresenterProvider = DoubleCheck.provider(UploadPresenterFactory.create(module, uploadFilesServiceProvider));
    }

    /**
     * Method that injects the dependencies of {@link ChangeProfilePicFragment}
     */
    private ChangeProfilePicFragment injectFragment(ChangeProfilePicFragment changeProfilePicFragment) {
        // The first get() on each DoubleCheck provider triggers construction of the whole chain
        // beneath it; later injections reuse those objects.
        ChangeProfilePicBinder.setPresenter(changeProfilePicFragment, profilePresenterProvider.get());
        // The file-picker presenter is handed to the fragment through
        // ChangeProfilePicBinder.setResourcesPresenter.
        ChangeProfilePicBinder.setResourcesPresenter(changeProfilePicFragment, uploadPresenterProvider.get());
        return changeProfilePicFragment;
    }

    @Override
    public void inject(ChangeProfilePicFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Builder class used to construct an instance of {@link ChangeProfilePicComponent}
     */
    public static final class Builder {
        private ChangeProfilePicModule module;
        private PresenterModule resourcesModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(ChangeProfilePicModule module) {
            // Null arguments are rejected here with a NullPointerException, so build() only has to
            // detect setters that were never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder resourcesModule(PresenterModule resourcesModule) {
            this.resourcesModule = Preconditions.checkNotNull(resourcesModule);
            return this;
        }

        /**
         * Builds the instance of {@link ChangeProfilePicInjector} based on the class that implements it.
         * For it to occur it is necessary that all the dependencies have been provided, otherwise an exception will be thrown.
         *
         * @return an instance of {@link ChangeProfilePicComponent}
         */
        public ChangeProfilePicInjector build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing class if any
            // setter was skipped; setter order does not matter.
            Preconditions.checkBuilderRequirement(module, ChangeProfilePicModule.class);
            Preconditions.checkBuilderRequirement(resourcesModule, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ChangeProfilePicComponent(module, resourcesModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

    }

    /**
     * Adapts appComponent.getMessageRepository() to Provider<FileUploadApi>, failing with
     * NullPointerException if the app component returns null.
     */
    private static class UploadFilesServiceProvider implements Provider<FileUploadApi> {
        private final AppComponent appComponent;

        UploadFilesServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FileUploadApi get() {
            return Preconditions.checkNotNull(appComponent.getMessageRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CacheManagerProvider implements Provider<AppComponents> {
        private final AppComponent appComponent;

        CacheManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppComponents get() {
            // The session from appComponent.getSession() serves as the AppComponents dependency of
            // both the profile service and the LoginPresenter.
            return Preconditions.checkNotNull(appComponent.getSession(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // The Retrofit instance comes from appComponent.getAccountRepository(); a null return
            // fails here instead of inside ProfilePhotoServiceImpl.
            return Preconditions.checkNotNull(appComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
