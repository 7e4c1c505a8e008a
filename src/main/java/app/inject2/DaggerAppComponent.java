/*
 * Wires the app's object graph and hands parts of it to activities, fragments, services and the
 * application. Builder collects AppModule and supplies default DataModule and NetworkModule. The
 * constructor then runs initialize(), which links providers in a chain: context, then session,
 * then the HTTP stack and Retrofit, then the repositories. The AppComponent methods either return
 * an instance from one of those providers or fill a target's fields through its injector helper.
 * Providers wrapped in DoubleCheck hold one instance for the life of this component, so every
 * getter and inject method that reads one shares it. The create... helpers and the unwrapped
 * providers are not cached by the component, and the create... helpers build a new object on each
 * call.
 */
package app.inject2;

import app.request.AppComponents;
import app.request.RequestManager;

import android.content.Context;
import android.content.res.Resources;

import app.network.BaseUrlInterceptor;
import app.network.HeaderInterceptor;
import app.network.ProceedInterceptor;

import app.docs.DocsFragment;
import app.docs.DocsPresenter;
import app.docs.DocsPresenterInjector;

import app.gpstracker.GpsTrackerPresenter;
import app.gpstracker3.GpsTrackerFragmentInjector;

import app.activity.injection.BaseActivityInjector;

import app.chat.repository.FeedEntryRepository;
import app.chat.repository.FeedEntryRepositoryProvider;
import app.chat.repository.RequestRealmRepository;
import app.chat.repository.RequestRepositoryProvider;
import app.chat.repository.RequisitionRealmRepository;
import app.chat.repository.RequisitionRepositoryProvider;

import app.contextselector.ContextSelectorInjector;

import app.injector.GpsTrackerServiceInjector;
import app.injector.ManageGpsStackServiceInjector;

import app.repository.ChannelStoreFactory;
import app.repository.ConversationRepositoryFactory;
import app.repository.CalendarRepository;
import app.repository.CalendarRepositoryFactory;
import app.repository.FeedTimelineRepository;
import app.repository.FeedTimelineRepositoryFactory;
import app.repository.FileUploader;
import app.repository.FileUploaderFactory;
import app.repository.ItemsRepository;
import app.repository.MessageRepository;
import app.repository.MessageRepositoryFactory;
import app.repository.NewsPostRepository;
import app.repository.NewsPostRepositoryFactory;
import app.repository.ProfileRepository;
import app.repository.ProfileRepositoryFactory;
import app.repository.RemoteRepository;
import app.repository.RemoteRepositoryFactory;
import app.repository.SyncRepository;
import app.repository.SyncRepositoryFactory;
import app.repository.UserSessionManager;
import app.repository.GcmRegisterService;

import app.services.injectors.DocumentIntentServiceInjector;
import app.services.injectors.FeedIntentServiceInjector;
import app.services.injectors.RequisitionIntentServiceInjector;
import app.services.injectors.SendMessageIntentServiceInjector;
import app.services.injectors.SendRequisitionIntentServiceInjector;

import app.sync.ChildStore;
import app.sync.EventStore;
import app.sync.FeedStore;
import app.sync.UserStore;

import api.client.AccessService;
import api.client.AgendaService;
import api.client.EntranceService;
import api.client.FeedService;
import api.client.FileUploadApi;
import api.client.FolderService;
import api.client.PostService;
import api.client.PushTokenService;
import api.client.SolicitationService;
import api.client.UserProfileView;

import addUser.injection.AddUserFragmentInjector;

import password.change.ChangePasswordFragment;
import password.change.ChangePasswordFragmentInjector;
import password.change.ChangePasswordPresenter;

import notification.filter.ClientEntranceFilter;
import notification.filter.EntranceNotificationFilter;
import notification.filter.GpsNotificationFilter;

import ui.feed.MessagesPostedFragmentInjector;
import ui.feed.inject.FilededListActivityInjector;
import ui.feed.inject.FilterFeedActivityInjector;
import ui.feed.inject.FilteredListActivityInjector;
import ui.feed.inject.MarkedListActivityInjector;
import ui.feed.inject.PendingListActivityInjector;

import app.modules.AppModule;
import app.modules.ApiServiceModule;
import app.modules.ContextModule;
import app.modules.ContextProvider;
import app.modules.DataModule;
import app.modules.DatabaseModule;
import app.modules.FeedModule;
import app.modules.GpsModule;
import app.modules.GpsTrackerModule;
import app.modules.LocationProvider;
import app.modules.LoginModule;
import app.modules.ManageEntrancesModule;
import app.modules.NetworkModule;
import app.modules.PositionTrackerModule;
import app.modules.PositionUseCase;
import app.modules.PreferencesModule;
import app.modules.RepositoryModule;
import app.modules.ResourcesProvider;
import app.modules.SessionModule;
import app.modules.SharedPrefsModule;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.ApplicationInjector;
import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.RequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendMessageIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendRequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilededListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilterFeedActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilteredListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.MarkedListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.PendingListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition.SendPositionFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition.SendPositionFragmentInjector;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.messages.MessagesPostedFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.messages.ChatActivity;
import app.repository.ChatMessageRepository;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.realm.RealmConfiguration;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * The three modules stay in fields after initialize() because several methods call static
     * module helpers with them at call time. appModule feeds the context and Resources lookups,
     * storageModule the presenter builders, and networkModule getPositionService().
     */
    private final AppModule appModule;
    private final NetworkModule networkModule;
    private final DataModule storageModule;
    /**
     * Not wrapped in DoubleCheck. It is handed to many factories in initialize(), and those read
     * the context through this provider.
     */
    private Provider<Context> appContext;
    private Provider<RequestManager> requestManager;
    private Provider<Gson> gson;
    private Provider<UserStore> userStore;
    private Provider<AppComponents> session;
    private Provider<HeaderInterceptor> headerInterceptor;
    private Provider<BaseUrlInterceptor> baseUrlInterceptor;
    private Provider<ProceedInterceptor> proceedInterceptor;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<Retrofit> retrofit;
    private Provider<FileUploader> fileUploaderFactory;
    private Provider<FileUploadApi> fileUploadApi;
    private Provider<NewsPostRepository> postRepository;
    private Provider<CalendarRepository> calendarRepositoryFactory;
    private Provider<AgendaService> agendaService;
    private Provider<ProfileRepository> profileRepository;
    private Provider<SyncRepository> syncRepository;
    private Provider<FeedTimelineRepository> feedTimelineRepository;
    private Provider<MessageRepository> messageRepositoryFactory;
    private Provider<SolicitationService> solicitationService;
    private Provider<RemoteRepository> remoteRepositoryFactory;
    private Provider<Object> remoteRepository;
    private Provider<UserSessionManager> userSessionManagerFactory;
    private Provider<UserProfileView> userProfileView;
    private Provider<RealmConfiguration> realmConfiguration;
    private Provider<ItemsRepository> itemsRepositoryFactory;
    private Provider<PushTokenService> pushTokenService;

    /**
     * Private, so the only way to build one is Builder.build(). Every provider field is assigned
     * by initialize() before the constructor returns, so no getter can see a null provider.
     */
    private DaggerAppComponent(AppModule appModule, DataModule storageModule, NetworkModule networkModule) {
        this.appModule = appModule;
        this.networkModule = networkModule;
        this.storageModule = storageModule;
        initialize(appModule, storageModule, networkModule);
    }

    /**
     * Entry point for building the component. Call appModule(...) before build(), or build()
     * throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new presenter is made for each call, but every one shares the single userProfileView
     * instance.
     */
    private ChangePasswordPresenter createUserApi() {
        return new ChangePasswordPresenter(this.userProfileView.get());
    }

    private Resources provideResources() {
        // Builds a Resources from the app module and its context on each call. The component keeps
        // no Resources of its own, so each EntranceService made by getPositionService() gets one
        // looked up at that moment.
        return ResourcesProvider.create(this.appModule, ContextProvider.provideContext(this.appModule));
    }

    private GpsTrackerPresenter createPositionTracker() {
        // Each call yields a new presenter with its own EntranceService from getPositionService()
        // and a new ClientEntranceFilter. Of the inputs, only session is an instance shared with
        // the rest of the graph.
        return PositionTrackerModule.create(this.storageModule, this.session.get(), getPositionService(), new ClientEntranceFilter());
    }

    private app.gpstracker3.GpsTrackerPresenter createManageEntrancesPresenter() {
        // Written with its full package name because app.gpstracker.GpsTrackerPresenter is also
        // imported. As in createPositionTracker(), the EntranceService and the
        // GpsNotificationFilter are new on each call, and the session is shared.
        return ManageEntrancesModule.create(this.storageModule, this.session.get(), getPositionService(), LocationProvider.create(this.storageModule), new GpsNotificationFilter());
    }

    /**
     * GpsTrackerModule supplies the DocsPresenter here. Each call makes a new presenter over the
     * shared session and syncRepository instances.
     */
    private DocsPresenter createFeedSource() {
        return GpsTrackerModule.create(this.storageModule, this.session.get(), this.syncRepository.get());
    }

    // Builds the provider graph; bindings wrapped by DoubleCheck.provider are created once and reused.
    private void initialize(AppModule appModule, DataModule storageModule, NetworkModule networkModule) {
        // Order matters here. Each factory keeps the provider fields passed to it, so a field must
        // be assigned before the line that passes it on. Moving the session line below
        // headerInterceptor, for example, would give LoginModule a null provider and fail on first
        // use.
        this.appContext = ContextProvider.create(appModule);
        // The single RequestManager built here is what getPreferences() returns and what each
        // EntranceService receives.
        this.requestManager = DoubleCheck.provider(ApiServiceModule.create(networkModule, appContext));
        this.gson = DoubleCheck.provider(SharedPrefsModule.create(networkModule));
        // userStore is not wrapped. It is only fed into session, so it is resolved when session
        // first resolves.
        this.userStore = GpsModule.create(networkModule);
        // One session instance for the component. getSession(), the interceptors, the repository
        // factories, most inject methods and every EntranceService all read this same object.
        this.session = DoubleCheck.provider(DatabaseModule.create(networkModule, appContext, userStore));
        // These three interceptor providers and okHttpClient are not wrapped. They are only read
        // by retrofit, so they are built when the single retrofit instance is first
        // resolved.
        this.headerInterceptor = LoginModule.create(networkModule, session);
        this.baseUrlInterceptor = SessionModule.create(networkModule, session, appContext);
        this.proceedInterceptor = PreferencesModule.create(networkModule, appContext);
        this.okHttpClient = RepositoryModule.create(networkModule, headerInterceptor, baseUrlInterceptor, proceedInterceptor);
        // Every repository factory below takes this retrofit provider. They therefore all share
        // one Retrofit, built with the gson instance and the interceptor chain above.
        this.retrofit = DoubleCheck.provider(FeedModule.create(networkModule, gson, okHttpClient));
        // The unwrapped factory is kept in its own field and then wrapped on the next line under
        // the FileUploadApi type. Outside initialize() only the wrapped field is read, but for
        // SendMessageIntentService, which gets an uploader of its own. The same
        // pair pattern applies to calendarRepositoryFactory/agendaService,
        // messageRepositoryFactory/solicitationService, remoteRepositoryFactory/remoteRepository,
        // userSessionManagerFactory/userProfileView and itemsRepositoryFactory/pushTokenService.
        this.fileUploaderFactory = FileUploaderFactory.create(retrofit);
        // The raw cast lets the DoubleCheck wrapper of the FileUploader factory be stored under
        // the FileUploadApi type parameter. The other raw casts below do the same for their pairs.
        this.fileUploadApi = DoubleCheck.provider((Provider) fileUploaderFactory);
        // The one post repository is returned by getPostRepository() and injected into both
        // MessagesPostedFragment and SendMessageIntentService.
        this.postRepository = DoubleCheck.provider(NewsPostRepositoryFactory.create(retrofit, session));
        this.calendarRepositoryFactory = CalendarRepositoryFactory.create(retrofit);
        this.agendaService = DoubleCheck.provider((Provider) calendarRepositoryFactory);
        this.profileRepository = DoubleCheck.provider(ProfileRepositoryFactory.create(retrofit, session));
        this.syncRepository = DoubleCheck.provider(SyncRepositoryFactory.create(session, retrofit));
        // FeedEntryRepositoryProvider.getInstance() is evaluated once, here, and its result is
        // handed to the factory. The resulting single repository serves getFeedRepository(),
        // FeedIntentService and the four list activities.
        this.feedTimelineRepository = DoubleCheck.provider(FeedTimelineRepositoryFactory.create(appContext, retrofit, FeedEntryRepositoryProvider.getInstance()));
        // Takes fileUploadApi, the wrapped field, so requisitions use the shared FileUploadApi
        // instance.
        this.messageRepositoryFactory = MessageRepositoryFactory.create(retrofit, appContext, RequestRepositoryProvider.getInstance(), RequisitionRepositoryProvider.getInstance(), fileUploadApi);
        this.solicitationService = DoubleCheck.provider((Provider) messageRepositoryFactory);
        this.remoteRepositoryFactory = RemoteRepositoryFactory.create(retrofit);
        this.remoteRepository = DoubleCheck.provider((Provider) remoteRepositoryFactory);
        this.userSessionManagerFactory = ConversationRepositoryFactory.create(retrofit, appContext);
        this.userProfileView = DoubleCheck.provider((Provider) userSessionManagerFactory);
        // Depends only on appModule, so it can be built without touching session or Retrofit. Its
        // only reader is injectApplication().
        this.realmConfiguration = DoubleCheck.provider(ContextModule.create(appModule));
        this.itemsRepositoryFactory = ChannelStoreFactory.create(session, retrofit);
        this.pushTokenService = DoubleCheck.provider((Provider) itemsRepositoryFactory);
    }

    /**
     * The fragment gets the shared UserProfileView, the same object getUserApi() returns and the
     * base activities receive.
     */
    private AddUserFragment injectAddUserFragment(AddUserFragment instance) {
        AddUserFragmentInjector.injectService(instance, this.userProfileView.get());
        return instance;
    }

    /**
     * BaseActivity, FilterFeedActivity and SimpleMenuFragmentActivity all receive this one
     * UserProfileView through BaseActivityInjector.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivityInjector.injectPresenter(instance, this.userProfileView.get());
        return instance;
    }

    /**
     * The presenter is created new for each fragment, unlike the shared userProfileView used by the
     * activity injections.
     */
    private ChangePasswordFragment injectDialogHelper(ChangePasswordFragment instance) {
        ChangePasswordFragmentInjector.injectPresenter(instance, createUserApi());
        return instance;
    }

    /**
     * The shared profileRepository goes in here, and getContextRepository() returns the same
     * object typed as AccessService.
     */
    private ContextSelectorFragment injectContextSelector(ContextSelectorFragment instance) {
        ContextSelectorInjector.injectWindow(instance, this.profileRepository.get());
        return instance;
    }


    /**
     * The first call resolves realmConfiguration through ContextModule. Later calls on this
     * component hand over the same configuration.
     */
    private DefaultApplication injectApplication(DefaultApplication instance) {
        ApplicationInjector.inject(instance, this.realmConfiguration.get());
        return instance;
    }

    /**
     * Each injection builds a new presenter through createFeedSource(). Injecting the same
     * fragment twice therefore replaces its presenter with a fresh one.
     */
    private DocsFragment injectSyncManager(DocsFragment instance) {
        DocsPresenterInjector.injectPresenter(instance, createFeedSource());
        return instance;
    }

    /**
     * Document and feed services share the single syncRepository and session instances with the
     * rest of the graph.
     */
    private DocumentIntentService injectDocumentService(DocumentIntentService instance) {
        DocumentIntentServiceInjector.injectDocumentService(instance, this.syncRepository.get());
        DocumentIntentServiceInjector.injectSessionManager(instance, this.session.get());
        return instance;
    }

    /**
     * The context is read straight from ContextProvider.provideContext at injection time, not
     * through the appContext provider. Session and feed repository are the shared instances.
     */
    private FeedIntentService injectFeedService(FeedIntentService instance) {
        FeedIntentServiceInjector.injectFeedContext(instance, ContextProvider.provideContext(this.appModule));
        FeedIntentServiceInjector.injectSessionManager(instance, this.session.get());
        FeedIntentServiceInjector.injectFeedService(instance, this.feedTimelineRepository.get());
        return instance;
    }

    /**
     * The four list activities get the same set of values: the shared session and
     * feedTimelineRepository, the app context, and a new FeedEntryRepository for each activity.
     */
    private FilededListActivity injectFilededList(FilededListActivity instance) {
        FilededListActivityInjector.injectFeedAdapter(instance, this.session.get());
        FilededListActivityInjector.injectPresenter(instance, this.feedTimelineRepository.get());
        FilededListActivityInjector.injectContext(instance, ContextProvider.provideContext(this.appModule));
        FilededListActivityInjector.injectNavigator(instance, new FeedEntryRepository());
        return instance;
    }

    /**
     * Unlike the other list screens, this activity gets no session or feed repository. It gets the
     * shared UserProfileView through BaseActivityInjector, plus a new FeedEntryRepository and the
     * context.
     */
    private FilterFeedActivity injectFilterFeed(FilterFeedActivity instance) {
        BaseActivityInjector.injectPresenter(instance, this.userProfileView.get());
        FilterFeedActivityInjector.injectNavigator(instance, new FeedEntryRepository());
        FilterFeedActivityInjector.injectContext(instance, ContextProvider.provideContext(this.appModule));
        return instance;
    }

    private FilteredListActivity injectFilteredList(FilteredListActivity instance) {
        FilteredListActivityInjector.injectFeedAdapter(instance, this.session.get());
        FilteredListActivityInjector.injectPresenter(instance, this.feedTimelineRepository.get());
        FilteredListActivityInjector.injectContext(instance, ContextProvider.provideContext(this.appModule));
        FilteredListActivityInjector.injectNavigator(instance, new FeedEntryRepository());
        return instance;
    }

    /**
     * The session listener is shared, while the repository is a new EntranceService built by
     * getPositionService() on each injection.
     */
    private GpsTrackerIntentService injectGpsTrackerService(GpsTrackerIntentService instance) {
        GpsTrackerServiceInjector.setEventListener(instance, this.session.get());
        GpsTrackerServiceInjector.setRepository(instance, getPositionService());
        return instance;
    }

    /**
     * The presenter comes from createManageEntrancesPresenter(), so each fragment instance gets
     * its own, with its own EntranceService.
     */
    private ManageEntrancesFragment injectManageEntrances(ManageEntrancesFragment instance) {
        GpsTrackerFragmentInjector.injectPresenter(instance, createManageEntrancesPresenter());
        return instance;
    }

    /**
     * Four values are set. The session is shared, while the EntranceService and the
     * EntranceNotificationFilter are new on each injection, and the context is looked up at that
     * time.
     */
    private ManageGpsStackIntentService injectManageGpsStack(ManageGpsStackIntentService instance) {
        ManageGpsStackServiceInjector.setEventListener(instance, this.session.get());
        ManageGpsStackServiceInjector.setRepository(instance, getPositionService());
        ManageGpsStackServiceInjector.setContext(instance, ContextProvider.provideContext(this.appModule));
        ManageGpsStackServiceInjector.setNotificationHelper(instance, new EntranceNotificationFilter());
        return instance;
    }

    private MarkedListActivity injectMarkedList(MarkedListActivity instance) {
        MarkedListActivityInjector.injectFeedAdapter(instance, this.session.get());
        MarkedListActivityInjector.injectPresenter(instance, this.feedTimelineRepository.get());
        MarkedListActivityInjector.injectContext(instance, ContextProvider.provideContext(this.appModule));
        MarkedListActivityInjector.injectNavigator(instance, new FeedEntryRepository());
        return instance;
    }

    /**
     * The presenter slot takes the shared postRepository, the same object getPostRepository()
     * returns.
     */
    private MessagesPostedFragment injectMessagesPosted(MessagesPostedFragment instance) {
        MessagesPostedFragmentInjector.injectPresenter(instance, this.postRepository.get());
        return instance;
    }

    private PendingListActivity injectPendingList(PendingListActivity instance) {
        PendingListActivityInjector.injectFeedAdapter(instance, this.session.get());
        PendingListActivityInjector.injectPresenter(instance, this.feedTimelineRepository.get());
        PendingListActivityInjector.injectContext(instance, ContextProvider.provideContext(this.appModule));
        PendingListActivityInjector.injectNavigator(instance, new FeedEntryRepository());
        return instance;
    }

    /**
     * pushTokenService is the wrapped form of the ChannelStoreFactory binding, so every
     * registration run sees the same PushTokenService.
     */
    private PeriodicalGCMRegisterService injectPeriodicalGcm(PeriodicalGCMRegisterService instance) {
        GcmRegisterService.inject(instance, this.pushTokenService.get());
        return instance;
    }


    /**
     * RequisitionIntentService, SendRequisitionIntentService and getRequisitionRepository() all
     * get the single solicitationService instance.
     */
    private RequisitionIntentService injectRequisitionService(RequisitionIntentService instance) {
        RequisitionIntentServiceInjector.injectRequisitionRepository(instance, this.solicitationService.get());
        return instance;
    }

    private SendMessageIntentService injectSendMessageService(SendMessageIntentService instance) {
        // The post repository is the shared instance of getPostRepository(); the file uploader is
        // the service's own, so a screen releasing the shared one does not drop these uploads.
        SendMessageIntentServiceInjector.injectSendUseCase(instance, this.postRepository.get());
        // Read from the unwrapped fileUploaderFactory rather than the DoubleCheck behind
        // getMessageRepository(). The component therefore does not cache this uploader between
        // injections.
        SendMessageIntentServiceInjector.injectAttachmentUploader(instance, this.fileUploaderFactory.get());
        return instance;
    }

    /**
     * The presenter is built first through createPositionTracker(). The session injected next is
     * the same shared instance the presenter was built over.
     */
    private SendPositionFragment injectSendPosition(SendPositionFragment instance) {
        SendPositionFragmentInjector.injectPresenter(instance, createPositionTracker());
        SendPositionFragmentInjector.injectSession(instance, this.session.get());
        return instance;
    }

    /**
     * Shares the requisition repository with RequisitionIntentService, so both services act on one
     * object.
     */
    private SendRequisitionIntentService injectSendRequisitionService(SendRequisitionIntentService instance) {
        SendRequisitionIntentServiceInjector.injectRequisitionUseCase(instance, this.solicitationService.get());
        return instance;
    }

    /**
     * Only the presenter is set, using the same shared UserProfileView as BaseActivity.
     */
    private SimpleMenuFragmentActivity injectSimpleMenu(SimpleMenuFragmentActivity instance) {
        BaseActivityInjector.injectPresenter(instance, this.userProfileView.get());
        return instance;
    }

    /**
     * The public inject methods just forward to the private inject helpers. Calling one again on
     * the same target re-runs every setter, which replaces the non-cached values with new objects.
     */
    @Override
    public void sendPosition(SendPositionFragment target) {
        injectSendPosition(target);
    }

    /**
     * Returns the shared FileUploadApi, the same instance messageRepositoryFactory was given in
     * initialize().
     */
    @Override
    public FileUploadApi getMessageRepository() {
        return this.fileUploadApi.get();
    }

    @Override
    public void manageEntrances(ManageEntrancesFragment target) {
        injectManageEntrances(target);
    }

    /**
     * Returns the shared retrofit instance, not the remoteRepositoryFactory binding.
     */
    @Override
    public Retrofit getAccountRepository() {
        return this.retrofit.get();
    }

    /**
     * The shared post repository, returned here under its PostService type.
     */
    @Override
    public PostService getPostRepository() {
        return this.postRepository.get();
    }

    /**
     * Not cached. Every call builds a new EntranceService over the shared requestManager, retrofit
     * and session instances, plus fresh Resources.
     */
    @Override
    public EntranceService getPositionService() {
        // Resolving requestManager, retrofit and session here builds those singletons on the first
        // call if nothing else has.
        return PositionUseCase.create(this.networkModule, this.requestManager.get(), this.retrofit.get(), this.session.get(), provideResources());
    }

    @Override
    public void addUser(AddUserFragment target) {
        injectAddUserFragment(target);
    }

    @Override
    public void application(DefaultApplication target) {
        injectApplication(target);
    }

    /**
     * No provider is involved. Each call returns a new RequestRealmRepository, typed as
     * ChildStore.
     */
    @Override
    public ChildStore createAppRouter() {
        return new RequestRealmRepository();
    }

    /**
     * Returns the shared syncRepository typed as FolderService. It is the same object
     * DocumentIntentService and the DocsPresenter receive.
     */
    @Override
    public FolderService getGpsRepository() {
        return this.syncRepository.get();
    }

    @Override
    public void gpsTracker(GpsTrackerIntentService target) {
        injectGpsTrackerService(target);
    }

    @Override
    public void filteredList(FilteredListActivity target) {
        injectFilteredList(target);
    }

    @Override
    public void sendRequisition(SendRequisitionIntentService target) {
        injectSendRequisitionService(target);
    }

    @Override
    public void syncManager(DocsFragment target) {
        injectSyncManager(target);
    }

    @Override
    public void feedService(FeedIntentService target) {
        injectFeedService(target);
    }

    @Override
    public void simpleMenu(SimpleMenuFragmentActivity target) {
        injectSimpleMenu(target);
    }

    @Override
    public void messagesPosted(MessagesPostedFragment target) {
        injectMessagesPosted(target);
    }

    /**
     * The conversation's messages are fetched over Volley into the device's store, which the
     * screen lists.
     */
    @Override
    public void chat(ChatActivity target) {
        // messageStore must be assigned first, because the next line passes it into
        // ChatMessageRepository, so both fields end up using one store. Each chat() call replaces
        // both with new objects, and neither is cached by the component.
        target.messageStore = new app.chat.repository.MessageRepository();
        target.listingService = new ChatMessageRepository(ContextProvider.provideContext(this.appModule), target.messageStore);
    }

    @Override
    public void dialogHelper(ChangePasswordFragment target) {
        injectDialogHelper(target);
    }

    @Override
    public void sendMessage(SendMessageIntentService target) {
        injectSendMessageService(target);
    }

    @Override
    public Context getContext() {
        // Looks the context up through ContextProvider on each call instead of reading the
        // appContext provider.
        return ContextProvider.provideContext(this.appModule);
    }

    @Override
    public void filterFeed(FilterFeedActivity target) {
        injectFilterFeed(target);
    }

    @Override
    public void pendingList(PendingListActivity target) {
        injectPendingList(target);
    }

    @Override
    public RequestManager getPreferences() {
        // Exposes the single RequestManager under the name getPreferences().
        return this.requestManager.get();
    }

    @Override
    public void markedList(MarkedListActivity target) {
        injectMarkedList(target);
    }

    @Override
    public void contextSelector(ContextSelectorFragment target) {
        injectContextSelector(target);
    }

    @Override
    public SolicitationService getRequisitionRepository() {
        // The single solicitationService, the same one both requisition services receive.
        return this.solicitationService.get();
    }

    @Override
    public FeedStore createNetworkHelper() {
        // A new FeedEntryRepository on each call, typed as FeedStore, like the ones the list
        // activities get.
        return new FeedEntryRepository();
    }

    @Override
    public AgendaService getNotifications() {
        // Returns the DoubleCheck-wrapped form of the CalendarRepositoryFactory binding, typed as
        // AgendaService.
        return this.agendaService.get();
    }

    @Override
    public AppComponents getSession() {
        // The same session instance injected throughout the graph.
        return this.session.get();
    }

    @Override
    public void baseActivity(BaseActivity target) {
        injectBaseActivity(target);
    }

    @Override
    public void periodicalGcm(PeriodicalGCMRegisterService target) {
        injectPeriodicalGcm(target);
    }

    /**
     * Returns the shared feedTimelineRepository instance, which is the same FeedTimelineRepository
     * the list activities and FeedIntentService receive.
     */
    @Override
    public FeedService getFeedRepository() {
        return this.feedTimelineRepository.get();
    }

    @Override
    public void filededList(FilededListActivity target) {
        injectFilededList(target);
    }

    @Override
    public EventStore createJsonHelper() {
        // A new RequisitionRealmRepository on each call, typed as EventStore. No provider is
        // involved.
        return new RequisitionRealmRepository();
    }

    @Override
    public UserProfileView getUserApi() {
        return this.userProfileView.get();
    }

    @Override
    public void documentService(DocumentIntentService target) {
        injectDocumentService(target);
    }

    @Override
    public void manageGpsStack(ManageGpsStackIntentService target) {
        injectManageGpsStack(target);
    }

    @Override
    public AccessService getContextRepository() {
        // The shared profileRepository, the one ContextSelectorFragment receives, typed here as
        // AccessService.
        return this.profileRepository.get();
    }

    @Override
    public void requisitionService(RequisitionIntentService target) {
        injectRequisitionService(target);
    }

    /**
     * Collects the modules for one component. appModule is required, while the other two fall back
     * to defaults in build().
     */
    public static final class Builder {
        private AppModule appModule;
        private DataModule storageModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null argument throws NullPointerException here, when set, instead of later in
            // build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException naming AppModule if appModule(...) was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Builder has no setter for storageModule or networkModule. Both fields are therefore
            // always null at this point, and build() always uses new default modules.
            if (storageModule == null) {
                this.storageModule = new DataModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // Each build() call makes a separate component with its own set of DoubleCheck
            // singletons. Two components never share a session, Retrofit or repository.
            return new DaggerAppComponent(appModule, storageModule, networkModule);
        }
    }
}
