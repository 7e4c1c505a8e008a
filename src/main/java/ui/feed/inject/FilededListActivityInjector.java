/*
 * Assigns four dependencies straight into fields of FilededListActivity: feedAdapter, context,
 * navigator and presenter. Each method only stores its argument with no checks, so the calls can
 * run in any order and a null argument leaves that field null.
 */
package ui.feed.inject;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilededListActivity;

import api.client.FeedService;

import app.request.AppComponents;

import app.sync.FeedStore;

public final class FilededListActivityInjector {

  public static void injectFeedAdapter(FilededListActivity target, AppComponents feedAdapter) {
    target.feedAdapter = feedAdapter;
  }

  public static void injectContext(FilededListActivity target, Context context) {
    target.context = context;
  }

  public static void injectNavigator(FilededListActivity target, FeedStore navigator) {
    target.navigator = navigator;
  }

  public static void injectPresenter(FilededListActivity target, FeedService presenter) {
    target.presenter = presenter;
  }
}
