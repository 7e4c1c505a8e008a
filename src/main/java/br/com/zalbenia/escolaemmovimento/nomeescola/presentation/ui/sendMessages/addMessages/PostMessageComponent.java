/*
 * Wires the post-message screen by building a chain of providers over the parent AppComponent and
 * the PresenterModule, then injecting a PostMessageFragment with a presenter and a
 * FilePickerPresenterImpl. The builder must receive both a module and an app component before
 * build(), and the constructor calls initialize so every provider exists before any injection.
 * Four small nested providers read session, upload, post and Retrofit objects from the app
 * component on each get(). The module's factories combine these into a LoginPresenter provider,
 * and all of them feed the presenter factory. The presenter is held behind DoubleCheck, so one
 * component instance hands the same presenter to every fragment it injects.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import api.client.AppConfigService;
import api.client.FileUploadApi;
import api.client.PostService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;

import app.filepicker.FilePickerPresenterImpl;

import app.inject2.AppComponent;

import javax.inject.Provider;

import app.menu.MenuBadgeUpdater;

import postmessage.PostMessageFieldSetters;
import postmessage.PostMessageInjector;
import postmessage.PostMessagePresenterImpl;
import postmessage.PostMessagePresenterImpl_Factory;

import retrofit2.Retrofit;

import app.request.AppComponents;

public final class PostMessageComponent implements PostMessageInjector {

    /**
     * Kept after initialize because provideHelper reads the message repository from it directly at
     * each injection, not through a provider.
     */
    private final AppComponent appComponent;

    private PostMessageComponent(
            PresenterModule module,
            AppComponent appComponent
    ) {
        this.appComponent = appComponent;

        initialize(module, appComponent);
    }

    public static PostMessageComponentBuilder builder() {
        return new PostMessageComponentBuilder();
    }

    /**
     * These provider fields are set once by initialize; none has an initializer, so they stay null
     * until the constructor runs it.
     */
    private Provider<AppComponents> appComponentsProvider;
    private Provider<FileUploadApi> fileUploadApiProvider;
    private Provider<PostService> postServiceProvider;
    private Provider<Retrofit> remoteGatewayProvider;
    private Provider<AppConfigService> appConfigServiceProvider;
    private Provider<MenuBadgeUpdater> menuBadgeUpdaterProvider;
    private Provider<LoginPresenter> loginPresenterProvider;
    private Provider<PostMessagePresenterImpl> presenter;

    /**
     * Order matters here because each provider is passed to the factories below it. The
     * app-component readers come first, then appConfigService and menuBadgeUpdater, which the
     * LoginPresenter factory needs, and the presenter comes last. Moving a line above the one that
     * fills its input would hand a null provider to a factory.
     */
    private void initialize(final PresenterModule module, final AppComponent appComponent) {
        appComponentsProvider = new SessionProvider(appComponent);
        fileUploadApiProvider = new ConfigProvider(appComponent);
        postServiceProvider = new RepositoryProvider(appComponent);
        // remoteGatewayProvider is assigned inline so the Retrofit reader exists before
        // RepositoryFactory receives it.
        appConfigServiceProvider = RepositoryFactory.create(module, remoteGatewayProvider = new ServiceProvider(appComponent));
        menuBadgeUpdaterProvider = MenuUseCaseFactory.create(module);
        loginPresenterProvider = PresenterFactory.create(module, appConfigServiceProvider, menuBadgeUpdaterProvider, appComponentsProvider);
        // DoubleCheck makes the presenter lazy and single for this component: the factory runs on
        // the first get() only, and later calls return that same instance.
        presenter = DoubleCheck.provider(PostMessagePresenterImpl_Factory.create(appComponentsProvider, fileUploadApiProvider, postServiceProvider, loginPresenterProvider));
    }

    @Override
    public void injectView(PostMessageFragment fragment) {
        // The value returned by injectFragment is discarded; injection works by setting fields on
        // the fragment that was passed in.
        injectFragment(fragment);
    }

    private PostMessageFragment injectFragment(PostMessageFragment fragment) {
        PostMessageFieldSetters.setPresenter(fragment, presenter.get());
        // Unlike the presenter, a new FilePickerPresenterImpl is built on every injection.
        PostMessageFieldSetters.setTranslator(fragment, provideHelper());
        return fragment;
    }

    private FilePickerPresenterImpl provideHelper() {
        // checkNotNull turns a null message repository into a NullPointerException carrying this
        // message, instead of passing null into the constructor.
        return new FilePickerPresenterImpl(Preconditions.checkNotNull(appComponent.getMessageRepository(),
                "Cannot return null from a non-@Nullable component method"));
    }

    public static final class PostMessageComponentBuilder {

        private AppComponent appComponent;

        private PresenterModule module;

        private PostMessageComponentBuilder() {
        }

        public PostMessageComponentBuilder appComponent(AppComponent appComponent) {
            // A null app component is rejected here with a NullPointerException, before build() is
            // reached.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both setters must have been called first. checkBuilderRequirement throws
         * IllegalStateException naming the missing type, so build() fails at once instead of
         * wiring nulls.
         */
        public PostMessageInjector build() {
            Preconditions.checkBuilderRequirement(module, PresenterModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PostMessageComponent(module, appComponent);
        }

        public PostMessageComponentBuilder module(PresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Each of the four readers below keeps the app component and calls its getter on every get()
     * without caching, so sharing is decided by the app component; a null result throws.
     */
    private static class ServiceProvider implements Provider<Retrofit> {

        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNull(appComponent.getAccountRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RepositoryProvider implements Provider<PostService> {

        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PostService get() {
            return Preconditions.checkNotNull(appComponent.getPostRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigProvider implements Provider<FileUploadApi> {

        private final AppComponent appComponent;

        ConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FileUploadApi get() {
            return Preconditions.checkNotNull(appComponent.getMessageRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SessionProvider implements Provider<AppComponents> {

        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppComponents get() {
            return Preconditions.checkNotNull(appComponent.getSession(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
