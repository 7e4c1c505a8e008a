/*
 * Declares what the app-wide graph can do. Each void method fills the injectable fields of the
 * object passed in, whatever the method's name says. Each accessor returns the graph's binding for
 * its return type, which child components and other callers use. The method names often do not
 * describe the returned type, so go by the parameter and return types.
 */
package app.inject2;

import app.request.AppComponents;
import app.request.RequestManager;

import android.content.Context;

import app.docs.DocsFragment;

import app.sync.ChildStore;
import app.sync.EventStore;
import app.sync.FeedStore;

import api.client.AccessService;
import api.client.AgendaService;
import api.client.EntranceService;
import api.client.FeedService;
import api.client.FileUploadApi;
import api.client.FolderService;
import api.client.PostService;
import api.client.SolicitationService;
import api.client.UserProfileView;

import password.change.ChangePasswordFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl.PeriodicalGCMRegisterService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.DocumentIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.FeedIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.RequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendMessageIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.SendRequisitionIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.chat.messages.ChatActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.SimpleMenuFragmentActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilededListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilterFeedActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilteredListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.MarkedListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.PendingListActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances.ManageEntrancesFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.sendPosition.SendPositionFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.addUser.AddUserFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.contextSelector.ContextSelectorFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.messages.MessagesPostedFragment;

import retrofit2.Retrofit;

/**
 * The app-wide graph, built once by DefaultApplication (DaggerAppComponent). The screen and
 * service components take it as their parent and read the shared objects through the accessors;
 * the void methods fill the injectable fields of the object passed in.
 */
public interface AppComponent {

    // ---- injection ----

    void application(DefaultApplication target);

    /**
     * Dagger's members injection for a base type fills only the fields declared in BaseActivity
     * and its supertypes. Fields a subclass adds need an injection method of their own.
     */
    void baseActivity(BaseActivity target);

    /**
     * Like baseActivity, this fills only the fields visible on SimpleMenuFragmentActivity.
     */
    void simpleMenu(SimpleMenuFragmentActivity target);

    void contextSelector(ContextSelectorFragment target);

    void addUser(AddUserFragment target);

    /**
     * Injects a ChangePasswordFragment.
     */
    void dialogHelper(ChangePasswordFragment target);

    void filterFeed(FilterFeedActivity target);

    void filteredList(FilteredListActivity target);

    void filededList(FilededListActivity target);

    void markedList(MarkedListActivity target);

    void pendingList(PendingListActivity target);

    void messagesPosted(MessagesPostedFragment target);

    void chat(ChatActivity target);

    /**
     * Injects a DocsFragment.
     */
    void syncManager(DocsFragment target);

    void sendPosition(SendPositionFragment target);

    void manageEntrances(ManageEntrancesFragment target);

    /**
     * Injects the FeedIntentService.
     */
    void feedService(FeedIntentService target);

    void documentService(DocumentIntentService target);

    void requisitionService(RequisitionIntentService target);

    void sendRequisition(SendRequisitionIntentService target);

    void sendMessage(SendMessageIntentService target);

    void gpsTracker(GpsTrackerIntentService target);

    void manageGpsStack(ManageGpsStackIntentService target);

    /**
     * The last injection target; the accessors for shared objects follow.
     */
    void periodicalGcm(PeriodicalGCMRegisterService target);

    // ---- shared objects ----

    Context getContext();

    /** The session and preferences store. */
    AppComponents getSession();

    /** The Volley request queue. */
    RequestManager getPreferences();

    /** The Retrofit client every api.client service is created from. */
    Retrofit getAccountRepository();

    /**
     * Returns the AccessService binding.
     */
    AccessService getContextRepository();

    UserProfileView getUserApi();

    AgendaService getNotifications();

    /**
     * Returns the FeedService used by the feed repository and the intent services.
     */
    FeedService getFeedRepository();

    PostService getPostRepository();

    /**
     * Returns the FileUploadApi.
     */
    FileUploadApi getMessageRepository();

    /**
     * Returns the FolderService.
     */
    FolderService getGpsRepository();

    /**
     * Returns the SolicitationService.
     */
    SolicitationService getRequisitionRepository();

    /** A new EntranceService on every call. */
    EntranceService getPositionService();

    /**
     * The create prefix does not mean a new object: whether these three return a shared instance
     * depends on the scope of their bindings.
     */
    ChildStore createAppRouter();

    /**
     * Returns the FeedStore.
     */
    FeedStore createNetworkHelper();

    /**
     * Returns the EventStore.
     */
    EventStore createJsonHelper();
}
