/*
 * Plugs three hooks into FeedListActivity: onCreate calls inject first, so the inherited fields
 * are set before the title from getTitleRes goes on the toolbar, and each onResume reloads the
 * list through loadEntries.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter;

import android.content.Context;
import android.content.Intent;

import app.inject2.AppComponent;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * The entries the user marked. They come from the local store, newest first.
 */
public class MarkedListActivity extends FeedListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MarkedListActivity.class));
    }

    @Override
    protected void inject(AppComponent component) {
        component.markedList(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.feed_marked_list_title;
    }

    @Override
    protected void loadEntries() {
        // navigator is filled by inject in onCreate; a null or empty result shows the empty text.
        showEntries(navigator.findMarked());
    }
}
