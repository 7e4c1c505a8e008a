/*
 * Dagger component that wires the support-request screen: initialize chains providers from the app
 * component and the two modules into the request presenter, the list adapter and the file-picker
 * presenter, and injectCreateSupportFragment hands those three to the fragment. The builder
 * requires all three module arguments. The presenter, adapter and file-picker providers are
 * wrapped in DoubleCheck, so within one component instance each is created once and the adapter
 * receives the same presenter instance the fragment holds.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport;

import javax.inject.Provider;

import api.client.AppConfigService;
import api.client.FileUploadApi;
import app.di.LoginPresenter;
import app.di.MenuUseCaseFactory;
import app.di.PresenterFactory;
import app.di.PresenterModule;
import app.di.RepositoryFactory;
import app.filepicker.FilePickerPresenter;
import app.inject2.AppComponent;
import app.menu.MenuBadgeUpdater;
import retrofit2.Retrofit;
import app.request.AppComponents;
import app.support.CreateSupportAdapterFactory;
import app.support.CreateSupportComponent;
import app.support.CreateSupportFileSelectorFactory;
import app.support.CreateSupportInjector;
import app.support.CreateSupportModule;
import app.support.CreateSupportPresenter;
import app.support.CreateSupportPresenterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerCreateSupportComponent implements CreateSupportComponent {
	/**
	 * Field names do not match their types; each provider is identified by what initialize assigns
	 * to it.
	 */
	private Provider<Retrofit> userProvider;
	private Provider<AppConfigService> repositoryProvider;
	private Provider<MenuBadgeUpdater> preferencesProvider;
	private Provider<AppComponents> analyticsProvider;
	private Provider<LoginPresenter> interactorProvider;
	private Provider<CreateSupportPresenter> presenterProvider;
	private Provider<CreateSupportAdapter> adapterProvider;
	private Provider<FileUploadApi> sessionProvider;
	private Provider<FilePickerPresenter> attachmentPresenterProvider;

	private DaggerCreateSupportComponent(
		final CreateSupportModule fragmentModule,
		final PresenterModule networkModule,
		final AppComponent appModule
	) {
		this.initialize(
			fragmentModule,
			networkModule,
			appModule
		);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(
		final CreateSupportModule fragmentModule,
		final PresenterModule networkModule,
		final AppComponent appModule
	) {
		// The three nested providers call the app component on every get and reject null results.
		this.userProvider = new UserProvider(appModule);
		this.repositoryProvider =
			RepositoryFactory.create(
				networkModule,
				userProvider
			);

		this.preferencesProvider = MenuUseCaseFactory
				.create(networkModule);

		this.analyticsProvider =
			new AnalyticsProvider(appModule);

		this.interactorProvider =
			PresenterFactory.create(
				networkModule,
				repositoryProvider,
				preferencesProvider,
				analyticsProvider
			);

		// The interactor provider is reached only through this cached provider, so its factory is
		// asked for a value once per component along this path.
		this.presenterProvider =
			DoubleCheck.provider(CreateSupportPresenterFactory.create(fragmentModule, interactorProvider));

		// Built from the cached presenter provider, so adapter and fragment share one presenter.
		this.adapterProvider =
			DoubleCheck.provider(CreateSupportAdapterFactory.create(fragmentModule, presenterProvider));

		this.sessionProvider = new SessionProvider(appModule);

		this.attachmentPresenterProvider =
			DoubleCheck.provider(CreateSupportFileSelectorFactory
				.create(
					fragmentModule,
					sessionProvider
				));
	}

	@Override
	public void injectCreateSupportFragment(
		final CreateSupportFragment fragment
	) {
		this.injectFragment(fragment);
	}

	/**
	 * Sets presenter, adapter and file selector on the fragment through CreateSupportInjector, in
	 * that order.
	 */
	private CreateSupportFragment injectFragment(
		final CreateSupportFragment aFragment
	) {
		CreateSupportInjector.setPresenter(
			aFragment,
			presenterProvider.get()
		);

		CreateSupportInjector.setAdapter(
			aFragment,
			adapterProvider.get()
		);

		CreateSupportInjector.setFileSelector(
			aFragment,
			attachmentPresenterProvider.get()
		);

		return aFragment;
	}

	public static final class Builder {
		private CreateSupportModule fragmentModule;
		private PresenterModule networkModule;
		private AppComponent appModule;

		private Builder() {
		}

		/**
		 * Each setter rejects null at once with a NullPointerException.
		 */
		public Builder fragmentModule(final CreateSupportModule fragmentModule) {
			this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
			return this;
		}

		public Builder networkModule(final PresenterModule networkModule) {
			this.networkModule = Preconditions.checkNotNull(networkModule);
			return this;
		}

		public Builder appModule(final AppComponent appModule) {
			this.appModule = Preconditions.checkNotNull(appModule);
			return this;
		}

		/**
		 * Throws IllegalStateException when any of the three modules was never set.
		 */
		public CreateSupportComponent build() {
			Preconditions.checkBuilderRequirement(fragmentModule, CreateSupportModule.class);
			Preconditions.checkBuilderRequirement(networkModule, PresenterModule.class);
			Preconditions.checkBuilderRequirement(appModule, AppComponent.class);

			return new DaggerCreateSupportComponent(
				fragmentModule,
				networkModule,
				appModule
			);
		}
	}

	/**
	 * Supplies the FileUploadApi used by the file-picker presenter, taken from
	 * getMessageRepository on the app component.
	 */
	private static class SessionProvider implements Provider<FileUploadApi> {
		private final AppComponent component;

		SessionProvider(final AppComponent component) {
			this.component = component;
		}

		@Override
		public FileUploadApi get() {
			return Preconditions
				.checkNotNull(
					component.getMessageRepository(),
					"Cannot return null from a non-@Nullable component method"
				);
		}
	}

	/**
	 * Supplies AppComponents from getSession on the app component.
	 */
	private static class AnalyticsProvider implements Provider<AppComponents> {
		private final AppComponent component;

		AnalyticsProvider(final AppComponent component) {
			this.component = component;
		}

		@Override
		public AppComponents get() {
			return Preconditions.checkNotNull(
				component.getSession(),
				"Cannot return null from a non-@Nullable component method"
			);
		}
	}

	/**
	 * Supplies Retrofit from getAccountRepository on the app component.
	 */
	private static class UserProvider implements Provider<Retrofit> {
		private final AppComponent component;

		UserProvider(final AppComponent component) {
			this.component = component;
		}

		@Override
		public Retrofit get() {
			return Preconditions.checkNotNull(
				component.getAccountRepository(),
				"Cannot return null from a non-@Nullable component method"
			);
		}
	}
}
