package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.client.FeedService;

import app.inject2.AppComponent;
import app.request.AppComponents;
import app.sync.FeedStore;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivityFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.DetailActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import callbacks.ItemClickListener;

import ui.feed.FeedAdapter;

/**
 * Base of the feed's list screens (search results, filed, marked and pending entries): the
 * screen's title in a toolbar over the entries, in the feed's own rows; a row opens the entry's
 * detail. The four fields are written directly by the ui.feed.inject injectors, so they stay
 * public.
 */
public abstract class FeedListActivity extends BaseActivityFragment implements ItemClickListener {

    /**
     * The session store; it gives the logged user.
     */
    public AppComponents feedAdapter;

    /**
     * The feed's server routes.
     */
    public FeedService presenter;

    /**
     * The local (Realm) store of the feed's entries; closed with the screen.
     */
    public FeedStore navigator;

    public Context context;

    private FeedAdapter adapter;
    private View loadingView;
    private View emptyView;

    /**
     * Fills the four fields through the component's method for the screen.
     */
    protected abstract void inject(AppComponent component);

    protected abstract int getTitleRes();

    /**
     * Gets the screen's entries and hands them to showEntries.
     */
    protected abstract void loadEntries();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(getAppComponent());
        setContentView(R.layout.feed_list_activity);

        setupToolbar(getString(getTitleRes()), (Toolbar) findViewById(R.id.toolbar), false);

        RecyclerView recyclerView = findViewById(R.id.feed_list_recycler_view);
        loadingView = findViewById(R.id.feed_list_loading_view);
        emptyView = findViewById(R.id.feed_list_empty_view);

        adapter = new FeedAdapter(this, new ArrayList<FeedEntry>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Loaded again on each return, so what the detail changed (marked, filed, answered) shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadEntries();
    }

    /**
     * Replaces the list; null or no entries shows the empty text.
     */
    protected void showEntries(List<FeedEntry> entries) {
        loadingView.setVisibility(View.GONE);
        adapter.setEntries(entries != null ? entries : new ArrayList<FeedEntry>());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail works on a copy of a stored entry, as the feed's does; opened, the entry is read.
        FeedEntry entry = adapter.getEntry(position);
        entry = entry.isManaged() ? navigator.copyItem(entry) : entry;
        navigator.updateFeedEntry(entry, feedAdapter.getUser().getUserInternalKey(), null);
        DetailActivity.start(this, entry);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (navigator != null) {
            navigator.close();
        }
        super.onDestroy();
    }
}
