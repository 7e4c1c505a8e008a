package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter;

import android.content.Context;
import android.content.Intent;

import app.inject2.AppComponent;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * The entries still waiting for the user (an answer or a confirmation). They come from the local store, newest first.
 */
public class PendingListActivity extends FeedListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PendingListActivity.class));
    }

    @Override
    protected void inject(AppComponent component) {
        component.pendingList(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.feed_pending_list_title;
    }

    @Override
    protected void loadEntries() {
        showEntries(navigator.findPending());
    }
}
