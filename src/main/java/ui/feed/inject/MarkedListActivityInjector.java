/*
 * Assigns four dependencies straight into fields of MarkedListActivity: feedAdapter, context,
 * navigator and presenter. Each method only stores its argument with no checks, so the calls can
 * run in any order and a null argument leaves that field null.
 */
package ui.feed.inject;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.MarkedListActivity;

import api.client.FeedService;

import app.request.AppComponents;

import app.sync.FeedStore;

public final class MarkedListActivityInjector {

  public static void injectFeedAdapter(MarkedListActivity target, AppComponents feedAdapter) {
    target.feedAdapter = feedAdapter;
  }

  public static void injectContext(MarkedListActivity target, Context context) {
    target.context = context;
  }

  public static void injectNavigator(MarkedListActivity target, FeedStore navigator) {
    target.navigator = navigator;
  }

  public static void injectPresenter(MarkedListActivity target, FeedService presenter) {
    target.presenter = presenter;
  }
}
