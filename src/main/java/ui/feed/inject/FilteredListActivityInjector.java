/*
 * Assigns four dependencies straight into fields of FilteredListActivity: feedAdapter, context,
 * navigator and presenter. Each method only stores its argument with no checks, so the calls can
 * run in any order and a null argument leaves that field null.
 */
package ui.feed.inject;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilteredListActivity;

import api.client.FeedService;

import app.request.AppComponents;

import app.sync.FeedStore;

public final class FilteredListActivityInjector {

  public static void injectFeedAdapter(FilteredListActivity target, AppComponents feedAdapter) {
    target.feedAdapter = feedAdapter;
  }

  public static void injectContext(FilteredListActivity target, Context context) {
    target.context = context;
  }

  public static void injectNavigator(FilteredListActivity target, FeedStore navigator) {
    target.navigator = navigator;
  }

  public static void injectPresenter(FilteredListActivity target, FeedService presenter) {
    target.presenter = presenter;
  }
}
