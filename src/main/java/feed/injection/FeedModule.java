/*
 * Holds the User given at construction and builds the feed's objects from it and from passed-in
 * services. The same-package factories call these methods and add null checks.
 * provideFeedInteractor binds the module's own user into app.feed.FeedPresenterImpl, while
 * providePresenter uses whatever user it is passed. Each provide method creates a new object per
 * call.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.FeedService;
import api.client.SolicitationService;
import app.chat.repository.LastUpdateRepository;
import app.di.LoginPresenter;
import app.feed.repository.FeedRepositoryImpl;
import app.request.AppComponents;
import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;

import interactor.FeedInteractor;

public class FeedModule {

    private final User user;

    public FeedModule(User user) {
        this.user = user;
    }

    /**
     * Package-private, so only same-package callers such as UserFactory can reach it.
     */
    User provideUser() {
        return user;
    }

    public FeedPresenter providePresenter(User user, FeedService feedService, FeedStore feedStore, AppComponents permissionChecker, app.feed.FeedPresenter interactor) {
        return new FeedPresenterImpl(user, feedService, feedStore, permissionChecker, interactor);
    }

    /**
     * Uses the module's stored user rather than a parameter, so the result is tied to the user
     * given to the constructor.
     */
    public app.feed.FeedPresenter provideFeedInteractor(FeedInteractor repository, LoginPresenter sessionStore) {
        return new app.feed.FeedPresenterImpl(
                repository,
                this.user,
                sessionStore);
    }

    public FeedInteractor provideRepository(
            SolicitationService solicitationService,
            ChildStore childStore,
            FeedService feedService,
            FeedStore feedStore,
            ScheduleStore sessionStore
    ) {
        return new FeedRepositoryImpl(
                solicitationService,
                childStore,
                feedService,
                feedStore,
                sessionStore
        );
    }


    /**
     * Returns a new LastUpdateRepository on each call, typed as ScheduleStore; nothing is shared
     * between calls.
     */
    public ScheduleStore provideSessionStore() {
        return new LastUpdateRepository();
    }
}
