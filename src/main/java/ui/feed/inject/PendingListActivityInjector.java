/*
 * Assigns four dependencies straight into fields of PendingListActivity: feedAdapter, context,
 * navigator and presenter. Each method only stores its argument with no checks, so the calls can
 * run in any order and a null argument leaves that field null.
 */
package ui.feed.inject;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.PendingListActivity;

import api.client.FeedService;

import app.request.AppComponents;

import app.sync.FeedStore;

public final class PendingListActivityInjector {

  public static void injectFeedAdapter(PendingListActivity target, AppComponents feedAdapter) {
    target.feedAdapter = feedAdapter;
  }

  public static void injectContext(PendingListActivity target, Context context) {
    target.context = context;
  }

  public static void injectNavigator(PendingListActivity target, FeedStore navigator) {
    target.navigator = navigator;
  }

  public static void injectPresenter(PendingListActivity target, FeedService presenter) {
    target.presenter = presenter;
  }
}
