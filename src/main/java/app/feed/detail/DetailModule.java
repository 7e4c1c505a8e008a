/*
 * Holds the feed item and user for one detail screen and turns injected collaborators into the
 * services the screen uses, each method binding an interface type to a concrete class. The
 * Provide*Factory classes in this package call these methods from their get(). createFileLoader
 * consumes an ActivityService, the type createEntryLoader produces, and
 * createFeedInteractionsPresenter consumes a FeedInteractor, the type createInteractionsManager
 * produces.
 */
package app.feed.detail;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.ActivityService;
import api.client.AttachmentService;
import api.client.DocumentService;
import api.client.EventService;
import api.client.FeedService;
import api.client.SolicitationService;

import app.di.LoginPresenter;
import app.chat.repository.LastUpdateRepository;
import app.feed.FeedPresenter;
import app.feed.FeedPresenterImpl;
import app.feed.repository.FeedRepositoryImpl;
import app.repository.DocumentRepository;
import app.repository.EventRepository;
import app.repository.PreferencesStore;
import app.repository.SortedItemsRepository;
import app.request.AppComponents;
import app.request.RequestManager;
import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;

import feed.answer.FeedItem;

import interactor.FeedInteractor;

public class DetailModule {

    private final FeedItem entry;
    private final User user;

    /**
     * Both values are fixed for the module's life: getEntry hands out the item, and the user goes
     * into every FeedPresenterImpl built here.
     */
    public DetailModule(FeedItem feed, User user) {
        this.entry = feed;
        this.user = user;
    }

    public FeedInteractor createInteractionsManager(
            SolicitationService requestManager,
            ChildStore childRepository,
            FeedService entryMapper,
            FeedStore entryRepository,
            ScheduleStore lastUpdates
    ) {
        // The five arguments reach FeedRepositoryImpl unchanged and in declared order.
        return new FeedRepositoryImpl(
                requestManager,
                childRepository,
                entryMapper,
                entryRepository,
                lastUpdates
        );
    }

    EventService createEventRepository(Context context) {
        return new EventRepository(context);
    }

    AttachmentService createAttachmentRepository(retrofit2.Retrofit gateway) {
        return new SortedItemsRepository(gateway);
    }

    DocumentService createFileLoader(
            RequestManager requestManager,
            AppComponents session,
            ActivityService entryLoader
    ) {
        // The order changes here: session comes first in DocumentRepository's constructor, ahead
        // of requestManager.
        return new DocumentRepository(session, requestManager, entryLoader);
    }

    FeedItem getEntry() {
        return this.entry;
    }

    ActivityService createEntryLoader(Context context) {
        return new PreferencesStore(context);
    }

    public FeedPresenter createFeedInteractionsPresenter(
            FeedInteractor interactionsManager,
            LoginPresenter session
    ) {
        // The module's own user is passed alongside the two arguments.
        return new FeedPresenterImpl(interactionsManager, user, session);
    }

    public ScheduleStore createSchedulers() {
        return new LastUpdateRepository();
    }
}
