/*
 * Assigns context and navigator directly into fields of FilterFeedActivity; each method only
 * stores its argument, so the order of calls does not matter.
 */
package ui.feed.inject;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter.FilterFeedActivity;

import app.sync.FeedStore;

public final class FilterFeedActivityInjector {

  public static void injectContext(FilterFeedActivity target, Context context) {
    target.context = context;
  }

  public static void injectNavigator(FilterFeedActivity target, FeedStore navigator) {
    target.navigator = navigator;
  }
}
