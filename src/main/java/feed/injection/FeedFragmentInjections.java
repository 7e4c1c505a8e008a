/*
 * Static helpers that write the feed store, the presenter and the LoginPresenter straight into
 * FeedFragment's fields. None of them checks for null, and calling one again overwrites the
 * earlier value.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.FeedFragment;

import app.di.LoginPresenter;
import app.sync.FeedStore;

public final class FeedFragmentInjections {

    public static void injectRepository(FeedFragment fragment, FeedStore repository){
        fragment.feedStore = repository;
    }

    public static void injectPresenter(FeedFragment fragment, FeedPresenter presenter){
        fragment.presenter = presenter;
    }

    public static void injectNavigator(FeedFragment fragment, LoginPresenter presenter){
        fragment.loginPresenter = presenter;
    }
}
