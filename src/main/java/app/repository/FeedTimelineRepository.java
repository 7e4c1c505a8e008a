/*
 * Loads and caches a per-user news timeline. Server pages are fetched with Retrofit on the io
 * scheduler, sorted, and stored in FeedStore before the callback runs. Two date cursors and an
 * unread count are kept in per-user preferences: one cursor for the newest item and one for the
 * oldest. fetchNewsList reads these cursors to ask only for newer or older items, then moves them
 * forward from the page that came back. Single entries are served from the local store when
 * present, falling back to a server page.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;

import api.client.FeedService;
import retrofit2.Retrofit;
import util.Logger;
import app.request.AppComponents;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Single;
import app.sync.FeedStore;
import app.sync.SyncCallback;
import models.ApiResponse;
import app.error.AppException;
import app.models.InteractionsResponse;
import util.DateUtils;
import util.StringUtils;
import callbacks.Callback;
import message.model.FeedResponse;
import message.model.MessageListResponse;
import message.model.MessageSearch;
import message.model.StudentMessageRequest;
import prefs.PrefKeys;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedTimelineRepository extends BaseRepository implements FeedService {

    /**
     * Local entry storage; package-visible so TimelineObserver can insert entries before
     * dispatching.
     */
    final FeedStore localStore;
    private Context context;
    private AppComponents prefs;
    /**
     * Retrofit instance from which each call creates a FeedApi proxy.
     */
    private final Retrofit gateway;

    /**
     * The user argument is not used; only the search parameters are sent.
     */
    @Override
    public Disposable searchFeed(final User user, MessageSearch searchParams, final Callback<MessageListResponse> callback) {
        return gateway.create(FeedService.FeedApi.class).searchFeed(searchParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<MessageListResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MessageListResponse messages) {
                        dispatchResult(messages, callback);
                    }
                });
    }

    @Override
    public Disposable sendInteraction(InteractionsResponse interactions, final Callback<ApiResponse> callback) {
        return gateway.create(FeedService.FeedApi.class).sendInteraction(interactions)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // The callback may be null here; errors are then dropped, but a result is
                        // still passed to dispatchResult.
                        if (callback != null) callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        dispatchResult(apiResponse, callback);
                    }
                });
    }

    /**
     * Returns whatever findEntry gives back directly. The callback is used only on store failure,
     * with a fixed AppException code of "-1".
     */
    @Override
    public FeedEntry createFeedEntry(final User user, Event targetEvent, final Callback<FeedResponse> callback) {
        return localStore.findEntry(targetEvent.getId(), user, new SyncCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable t) {
                callback.onError(new AppException("-1", "Não foi possível completar a operação", -1));
            }
        });
    }

    @Override
    public Disposable fetchLatestNews(final User user, Integer idCustomer, final Callback<FeedResponse>
            callback) {
        // A locally stored entry is served at once. The server is contacted only when none exists,
        // and that fetch also stores the page locally unless told otherwise.
        final FeedEntry entry = localStore.findEntryLocal(idCustomer, user);
        if (entry == null) {
            return fetchNewsPage(user, idCustomer, false, callback);
        }

        // The local entry is wrapped in a one-item response so callers handle both paths the same
        // way.
        FeedResponse response = new FeedResponse("0", new ArrayList<FeedEntry>());
        response.getFeedEntries().add(entry);
        dispatchResult(response, callback);

        // No request was made, so the Disposable is null on this path and callers must allow for
        // it.
        return null;
    }

    @Override
    public void refreshFeed(User user) {
        final String cacheFeedKey = prefs.getUserPrefsName(PrefKeys.FEED_CACHE_PREFS_NAME, user);
        // Resets the new-items count to 0 in the user's feed cache group.
        prefs.putInt(cacheFeedKey, PrefKeys.FEED_NEW_ITEMS_COUNT_KEY, 0);
    }

    /**
     * Cursor for fetching items newer than the last refresh, written by updateCursors for types 1
     * and 0.
     */
    public String getNewestDate(User user) {
        final String cacheFeedKey = prefs.getUserPrefsName(PrefKeys.FEED_CACHE_PREFS_NAME, user);
        return prefs.getString(cacheFeedKey, PrefKeys.UPDATE_TIMESTAMP_PREFS_NAME);
    }

    /**
     * Cursor for fetching older items, written by updateCursors for types 2 and 0.
     */
    public String getOldestDate(User user) {
        final String cacheFeedKey = prefs.getUserPrefsName(PrefKeys.FEED_CACHE_PREFS_NAME, user);
        return prefs.getString(cacheFeedKey, PrefKeys.SHOW_MORE_TIMESTAMP_PREFS_NAME);
    }

    public void saveUnreadCount(User user, int unreadCount) {
        final String cacheFeedKey = prefs.getUserPrefsName(PrefKeys.FEED_CACHE_PREFS_NAME, user);
        prefs.putInt(cacheFeedKey, PrefKeys.FEED_NEW_ITEMS_COUNT_KEY, unreadCount);
    }

    /**
     * Keeps the application context rather than the one passed in, so the repository does not hold
     * a shorter-lived context.
     */
    public FeedTimelineRepository(Context context, Retrofit gateway, FeedStore feedStore) {
        this.context = context.getApplicationContext();
        this.prefs = AppComponents.getInstance(this.context);
        this.localStore = feedStore;
        this.gateway = gateway;
        // Every construction resets the new-items count of the user currently stored in
        // preferences.
        this.refreshFeed(prefs.getUser());
    }

    /**
     * Expects the list already sorted; the first and last entries are taken as the newest and
     * oldest ends. An empty list, or a non-empty fourth argument, leaves both cursors unchanged.
     */
    public void updateCursors(User user, List<FeedEntry> list, int updateType, String lastMessageId) {
        if (list == null || list.size() == 0 || !TextUtils.isEmpty(lastMessageId)) {
            return;
        }
        String key;
        String value;
        switch (updateType) {
            // Type 1 moves only the newest cursor, using the later of the first entry's update and
            // entry dates.
            case 1:
                key = PrefKeys.UPDATE_TIMESTAMP_PREFS_NAME;
                value = latestEntryDate(list.get(0));
                break;
            // The oldest cursor always uses the entry date, never the update date.
            case 2:
                // fetchMore, keep the date of the last item
                key = PrefKeys.SHOW_MORE_TIMESTAMP_PREFS_NAME;
                value = list.get(list.size() - 1).getEntryDate();
                break;
            // Type 0 is a full load and sets both cursors: first the newest from the first entry,
            // then the oldest from the last entry.
            case 0:
                saveTimelineCursor(user, PrefKeys.UPDATE_TIMESTAMP_PREFS_NAME, latestEntryDate(list.get(0)));
                key = PrefKeys.SHOW_MORE_TIMESTAMP_PREFS_NAME;
                value = list.get(list.size() - 1).getEntryDate();
                break;
            // Any other type writes nothing.
            default:
                return;
        }
        saveTimelineCursor(user, key, value);
    }

    @Override
    public Disposable fetchNewsPage(final User user, Integer customerId, final Boolean isInitial,
                                    final Callback<FeedResponse> callback) {
        // Always asks with type 0 and the fixed string shown, so cursors and unread count are
        // neither read nor changed.
        StudentMessageRequest search = new StudentMessageRequest(user.getToken(), 0,
                "10.0.11", customerId);
        return gateway.create(FeedService.FeedApi.class).fetchLatestNews(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new TimelineObserver(this, isInitial, user, callback));
    }

    @Override
    public void markFeedEntryRead(final FeedEntry feedEntry) {
        localStore.updateOrder(feedEntry.getUserSessionKey(), feedEntry.getId(), null, new SyncCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public Disposable fetchNewsList(final User user, final StudentMessageRequest request, final Callback<FeedResponse> callback) {
        // Only types 1 and 2 read a cursor. Any other type, or a missing cursor, leaves the date
        // empty and turns the request into type 0, a full load.
        String updateDate = null;
        if (request.getType() == 1)
            updateDate = getNewestDate(user);
        if (request.getType() == 2)
            updateDate = getOldestDate(user);

        request.setDateTime(updateDate);
        if (StringUtils.isEmpty(updateDate))
            request.setType(0);

        Logger.e("retrieveTimeline");
        // The flatMap comes after observeOn, so sorting, cursor writes and counting run on the
        // main thread.
        return gateway.create(FeedService.FeedApi.class).fetchLatestNews(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<FeedResponse, Single<FeedResponse>>() {
                    @Override
                    public Single<FeedResponse> apply(FeedResponse feedResponse) throws Exception {
                        // Sorts by FeedEntry's natural ordering, which decides which entries
                        // updateCursors treats as first and last.
                        Collections.sort(feedResponse.getFeedEntries());
                        // The request's student id is passed as the fourth argument, so cursors
                        // move only when it is empty.
                        updateCursors(user, feedResponse.getFeedEntries(), request.getType(), request.getStudentId());
                        int unreadItems = 0;
                        // For type 1 every returned entry is flagged unread, but only approved
                        // ones are counted. For example, 3 entries with 2 approved save a count of
                        // 2.
                        if (request.getType() == 1) {
                            for (FeedEntry entry : feedResponse.getFeedEntries()) {
                                if (entry.isApproved())
                                    unreadItems++;
                                entry.setIsUnread(true);
                            }
                            saveUnreadCount(user, unreadItems);
                        }
                        return Single.just(feedResponse);
                    }
                })
                .toObservable()
                .subscribeWith(new DisposableObserver<FeedResponse>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(final FeedResponse response) {
                        // The callback runs only after the entries are stored, so a store failure
                        // is reported as an error even though the server call succeeded.
                        localStore.insertAll(response.getFeedEntries(), user.getUserInternalKey(), new SyncCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess(response);
                            }

                            @Override
                            public void onError(Throwable t) {
                                callback.onError(new Exception(t));
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }
                });
    }

    /**
     * For example, an entry edited after it was created returns its update date, and a tie returns
     * the entry date.
     */
    private String latestEntryDate(FeedEntry feedEntry) {
        if (TextUtils.isEmpty(feedEntry.getUpdateDate()))
            return feedEntry.getEntryDate();
        Date updateDate = parseDate(feedEntry.getUpdateDate());
        Date entryDate = parseDate(feedEntry.getEntryDate());

        // If either date cannot be parsed, the raw update text is returned without comparing.
        if (updateDate == null || entryDate == null)
            return feedEntry.getUpdateDate();

        return updateDate.after(entryDate) ? feedEntry.getUpdateDate() : feedEntry.getEntryDate();
    }

    private Date parseDate(String dateAsString) {
        final String[] dateFormats = {
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss.SS",
                "yyyy-MM-dd'T'HH:mm:ss.S",
                "yyyy-MM-dd'T'HH:mm:ss"
        };
        // The pattern is chosen by text length alone: a 23-character string uses the three-digit
        // fraction pattern, and 19 characters uses the one without a fraction.
        if (StringUtils.isEmpty(dateAsString)) return null;
        // the quoted 'T' makes each pattern two characters longer than its text
        for (String format : dateFormats) {
            if (dateAsString.length() == format.length() - 2) {
                try {
                    return DateUtils.parse(dateAsString, format);
                } catch (ParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The cursor is kept in the user's feed cache group, the same group getNewestDate and
     * getOldestDate read from.
     */
    private void saveTimelineCursor(User user, String key, String date) {
        final String cacheFeedKey = prefs.getUserPrefsName(PrefKeys.FEED_CACHE_PREFS_NAME, user);
        prefs.putString(cacheFeedKey, key, date);
    }
}
