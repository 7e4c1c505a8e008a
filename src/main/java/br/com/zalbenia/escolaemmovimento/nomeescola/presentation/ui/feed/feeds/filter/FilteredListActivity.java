/*
 * Runs a MessageSearch passed in the intent and lists the matches through FeedListActivity. Each
 * load needs both the search and a logged user; without either it shows the empty list. Offline,
 * the local store's findByReference answers. Online, the search goes through the feed service, and
 * each returned Message becomes a FeedEntry. Only one request is kept: a new load or the screen's
 * end disposes the one before it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.feeds.filter;

import android.app.Activity;
import android.content.Intent;

import app.inject2.AppComponent;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.Callback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import message.model.Message;
import message.model.MessageListResponse;
import message.model.MessageSearch;

import util.StringUtils;

/**
 * The entries that match a search (types, text and period), as FilterFeedActivity built it. The
 * server searches them (/api/v1/feed/pesquisa); without a connection the local store does.
 */
public class FilteredListActivity extends FeedListActivity {

    /**
     * The key under which start puts the Parcelable search and loadEntries reads it back.
     */
    private static final String EXTRA_SEARCH = "EXTRA_SEARCH";

    private Disposable request;

    public static void start(Activity activity, MessageSearch search) {
        Intent intent = new Intent(activity, FilteredListActivity.class);
        intent.putExtra(EXTRA_SEARCH, search);
        activity.startActivity(intent);
    }

    @Override
    protected void inject(AppComponent component) {
        component.filteredList(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.feed_filtered_list_title;
    }

    @Override
    protected void loadEntries() {
        MessageSearch search = getIntent().getParcelableExtra(EXTRA_SEARCH);
        User user = feedAdapter.getUser();

        if (search == null || user == null) {
            showEntries(null);
            return;
        }

        if (!StringUtils.isNetworkAvailable(this)) {
            showEntries(navigator.findByReference(search));
            return;
        }

        // onResume reloads on each return, so an older request is dropped before a newer one
        // starts; otherwise its reply could replace the newer list.
        if (request != null) {
            request.dispose();
        }
        // The token is set on the search object read from the intent, on every online load.
        search.setToken(user.getToken());
        request = presenter.searchFeed(user, search, new Callback<MessageListResponse>() {
            @Override
            public void onSuccess(MessageListResponse response) {
                List<FeedEntry> entries = new ArrayList<>();
                // A reply with no message list shows as an empty list rather than failing.
                if (response.getMessages() != null) {
                    for (Message message : response.getMessages()) {
                        entries.add(new FeedEntry(message));
                    }
                }
                showEntries(entries);
            }

            @Override
            public void onError(Exception error) {
                // The list is emptied before the error is handled.
                showEntries(null);
                handleError(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending search so its callback does not reach this screen's views after it
        // closes.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
