/*
 * Drives the feed screen. It keeps the attached view and a Realm list of entries, writes local
 * changes through the FeedStore, fetches pages through FeedService, and forwards replies, opening,
 * marking and lifecycle calls to the app.feed.FeedPresenter interactor. attachView gives this
 * class and the interactor the same view, and stop clears it, so callbacks that touch the view
 * check it for null first. getAllEntries loads the list that getEntriesByFilter narrows.
 */
package feed.injection;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import api.client.FeedService;
import app.http.NoConnectionError;
import app.mvp.BasePresenter;
import app.request.AppComponents;
import app.sync.FeedStore;
import app.sync.SyncCallback;
import io.reactivex.disposables.Disposable;
import callbacks.Callback;
import io.realm.OrderedRealmCollection;
import message.model.FeedResponse;
import message.model.StudentMessageRequest;

public class FeedPresenterImpl extends BasePresenter implements FeedPresenter {
    private FeedView view;
    /**
     * Null until getAllEntries runs; it is the base list that findByFilter narrows.
     */
    private OrderedRealmCollection<FeedEntry> entries;

    private final FeedService feedService;
    private final app.feed.FeedPresenter interactor;
    private final FeedStore entryRepository;
    private final AppComponents permissionChecker;

    private User user;
    /**
     * Sent as the app version on every feed request; it is set once in the constructor.
     */
    private String apiVersion;
    /**
     * Null until setStudentId is called; only values that pass isValidId reach the request.
     */
    private String studentId;

    public FeedPresenterImpl(
            User user,
            FeedService feedService,
            FeedStore entryRepository,
            AppComponents permissionChecker,
            app.feed.FeedPresenter interactor

    ) {
        this.feedService = feedService;
        this.user = user;
        this.apiVersion = "10.0.11";
        this.entryRepository = entryRepository;
        this.permissionChecker = permissionChecker;
        this.interactor = interactor;
    }

    private void openEntryVideo(FeedEntry entry) {
        FileDescriptor descriptor = entry.getVideoDescriptor();

        // Entries without a descriptor, or with a non-video one, are ignored, so action 10 can be
        // sent for any entry.
        if (descriptor == null || !descriptor.isVideo()) {
            return;
        }

        if (descriptor.isYoutubeVideo()) {
            view.playYoutubeVideo(descriptor);
        } else {
            view.playVideo(descriptor);
        }
    }

    @Override
    public void hideEntry(final User user, FeedEntry entry, final int position) {
        // The row is removed on success only if a view is still attached, and errors are ignored.
        // interactor.setFiled runs right after this call, whatever the store reports.
        entryRepository.updateEntry(user.getUserInternalKey(), entry.getId(), true, false, new SyncCallback() {
            @Override
            public void onSuccess() {
                if (view != null)
                    view.removeEntryAt(position);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        interactor.setFiled(entry, user, true);
    }

    @Override
    public void handleEntryAction(FeedEntry entry, int action, int position) {
        if (view == null) return;
        if (entry == null) return;
        // Every branch uses the result of the store's copyItem, not the passed entry, so
        // markEntryRead changes and saves that copy.
        FeedEntry copy = entryRepository.copyItem(entry);

        // 0 opens the entry detail, 10 plays the attached video
        switch (action) {
            case 0:
                // Entries with detail disabled do nothing. For an unread entry at position 3, the
                // order is refreshFeed, then the unread flag is cleared and saved, then
                // showEntryDetail(copy, 3).
                if (copy.getEnableDetail()) {
                    if (copy.getIsUnread()) {
                        refreshUser();
                    }
                    markEntryRead(copy);
                    view.showEntryDetail(copy, position);
                }
                break;
            // The reply is delegated with its flag set to false. Any action value outside the five
            // cases matches nothing and has no effect.
            case 2:
                interactor.replyToEntry(copy, user, false);
                break;
            case 1:
                interactor.openEntry(copy, user);
                break;
            case 11:
                interactor.toggleMarked(copy, user);
                break;
            case 10:
                openEntryVideo(copy);
                break;
        }

    }


    @Override
    public void release() {
        entryRepository.close();
    }

    @Override
    public boolean isValidId(String userId) {
        // Null, empty and "0" are invalid; any other string, such as "42" or "00", is valid.
        if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public void showEntry(User user, FeedEntry entry, final int position) {
        // Same pattern as hideEntry: on success the row is redrawn if a view is attached, errors
        // are dropped, and interactor.setMarked follows.
        entryRepository.updateFiledAndMarked(user.getUserInternalKey(), entry.getId(), true, false, new SyncCallback() {
            @Override
            public void onSuccess() {
                if (view != null)
                    view.updateEntryAt(position);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        interactor.setMarked(entry, user, true);
    }


    @Override
    public void requestFeed(Integer feedType, final Boolean forceSync) {
        // Without a user there is no token, so nothing is sent. A null type alone still proceeds,
        // with a null type set on the request.
        if (user == null) return;
        if (feedType == null && forceSync == null) return;

        StudentMessageRequest request = new StudentMessageRequest();
        request.setAppVersion(apiVersion);
        request.setToken(user.getToken());
        request.setDateTime("");
        request.setType(feedType);
        if (isValidId(studentId)) {
            request.setStudentId(studentId);
        }

        // Read once so both callbacks report the type the request was built with; a null type
        // reports 0, the newest page.
        final int requestType = feedType != null ? feedType : 0;

        Disposable requestHandle = feedService.fetchNewsList(
                user,
                request,
                new Callback<FeedResponse>() {
                    @Override
                    public void onSuccess(FeedResponse response) {
                        if (view != null)
                            view.appendEntries(response.getFeedEntries(), requestType);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.showError(e, requestType, forceSync);

                            // Access denied is shown in addition to the error, and only for a
                            // NoConnectionError on type 1.
                            if (e != null && e instanceof NoConnectionError && requestType == 1)
                                view.showAccessDenied();
                        }
                    }
                }
        );
        getDisposables().add(requestHandle);
    }

    @Override
    public void reload() {
        interactor.removeEntry();
    }

    public void refreshUser() {
        if (user == null) return;
        feedService.refreshFeed(user);
    }

    public void markEntryRead(FeedEntry entry) {
        if (entry == null || user == null) return;

        entry.setIsUnread(false);
        entryRepository.updateFeedEntry(entry, user.getUserInternalKey(), null);
    }

    @Override
    public void cancelRequests() {
        interactor.release();
    }

    @Override
    public OrderedRealmCollection<FeedEntry> getEntriesByFilter(String typeFeed) {
        return entryRepository.findByFilter(typeFeed, entries);
    }

    @Override
    public void attachView(FeedView view) {
        this.view = view;
        // The interactor receives the same view, so its own callbacks reach the screen this class
        // updates.
        interactor.attachView(view);
    }

    @Override
    public boolean hasPermission() {
        if (user == null) return false;
        return permissionChecker.checkPermission(user);
    }

    @Override
    public void stop() {
        // Inherited cleanup runs first and the view is cleared last, so later store or network
        // callbacks see null and skip it.
        super.stop();
        interactor.stop();
        this.view = null;
    }

    @Override
    public OrderedRealmCollection<FeedEntry> getAllEntries() {
        // Reloads from the store on every call, replacing the previous list, then applies a null
        // filter.
        this.entries = entryRepository.findAll();
        return getEntriesByFilter(null);
    }
}
