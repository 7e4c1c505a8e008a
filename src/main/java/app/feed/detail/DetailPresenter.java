/*
 * Drives a detail screen for a single feed item that is either an Event or a FeedEntry. It builds
 * a flat list of integer row types that the list is read through via getItemCount, getItemViewType
 * and getItem, loads the item's attachments, restores a saved answer, and routes row clicks either
 * to view actions or to a shared FeedPresenter for like, mark, file, reply and open. attachView
 * must come before most work: it stores the view, sets this object as the feed presenter's
 * callback, and starts the answer refresh and attachment load; stop clears the view and releases
 * the loaders and repositories. Asynchronous results return through callbacks that mostly return
 * early once the view is null, then rebuild itemTypes and redraw. The fields entry, itemTypes,
 * headerCount and the loading flags are shared state that buildItemList reads and the callbacks
 * update.
 */
package app.feed.detail;

import android.util.Pair;
import android.view.View;

import api.client.AttachmentService;
import api.client.DocumentService;
import api.client.EventService;
import api.client.FeedService;

import app.feed.FeedCallback;
import app.feed.FeedPresenter;
import app.models.requests.AttachmentsRequest;
import app.models.requests.MessageRequest;
import app.mvp.BasePresenter;
import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;

import callbacks.Callback;

import feed.answer.FeedItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import message.model.FeedResponse;

import util.StringUtils;

/**
 * Acts as its own callback. onSuccess and onError receive the attachment fetch from
 * attachmentRepository, and onComplete arrives through the FeedPresenter callback set in
 * attachView.
 */
public class DetailPresenter extends BasePresenter implements FeedListView, Callback<AttachmentsRequest>, FeedCallback {

    private final User user;
    private FeedItem entry;
    private FileDescriptor selectedFile;
    private DocumentService attachmentLoader;
    private AttachmentService attachmentRepository;
    private DetailView view;
    private FeedService entryMapper;
    private Callback<FeedResponse> eventCallback;
    private List<Integer> itemTypes;
    private EventService eventRepository;
    private AppComponents session;

    /**
     * True from the start of an attachment fetch until a result arrives; while it is set,
     * buildItemList lists file rows instead of the loading row.
     */
    private boolean loadingAttachments;
    /**
     * Set by the uploadFile callbacks; refreshAnswer calls loadAttachments again only while this
     * is false.
     */
    private boolean attachmentsLoaded;
    /**
     * While true, getItemCount reports 0 rows, so the list shows nothing during a reload.
     */
    private boolean refreshing;
    /**
     * Index of the first file row, set by buildItemList and subtracted in getItem. Example: rows
     * [0, 5, 3, 7, 1] give 2, so position 3 maps to file index 1.
     */
    private Integer headerCount;
    /**
     * Cleared only when attachments arrive in onSuccess, and set again by onError. While it is
     * set, and nothing is loading or selected, a single loading row 6 stands in for the files.
     */
    private boolean attachmentsPending;
    private final FeedPresenter feedInteractionsPresenter;

    public DetailPresenter(FeedService entryMapper, EventService eventRepository, DocumentService attachmentLoader, AttachmentService attachmentRepository, AppComponents session, FeedItem entry, FeedPresenter feedInteractionsPresenter) {
        this.session = session;
        this.attachmentLoader = attachmentLoader;
        this.attachmentRepository = attachmentRepository;
        this.feedInteractionsPresenter = feedInteractionsPresenter;
        this.eventRepository = eventRepository;
        this.entryMapper = entryMapper;
        User sessionUser = session.getUser();
        // Falls back to an empty User when the session has none, so user is never null in later
        // calls.
        this.user = sessionUser != null ? sessionUser : new User();
        this.entry = entry;

        this.loadingAttachments = false;
        this.attachmentsLoaded = false;
        this.refreshing = false;
        this.headerCount = 0;
        // Starts pending, so the first list build shows a loading row rather than files for an
        // item with attachments.
        this.attachmentsPending = true;
        // Runs before any view is attached, handing entry and user to the feed presenter.
        subscribeToInteractions();
    }

    /**
     * Error handler for the sendAnswer upload; does nothing once the view is detached.
     */
    private void showErrorInternal(Exception e) {
        if (view == null) return;
        view.showSendAnswerError(e);
    }

    /**
     * Used by click code 11 for events: the event is converted to a FeedEntry because the feed
     * presenter's toggleMarked takes one.
     */
    private void markEvent() {
        FeedEntry feedEntry = toFeedEntry((Event) entry);
        feedInteractionsPresenter.toggleMarked(feedEntry, user);
    }

    /**
     * Gates refreshAnswer: true only when the item accepts an answer and no file is selected.
     */
    private boolean canSubmitAnswer() {
        return entry.isValidTypeAnswer() && selectedFile == null;
    }

    private void toggleLike() {
        // Flips the local flag and the count after the like request has been sent, and redraws.
        FeedEntry eventEntry = (FeedEntry) entry;
        FeedInteractions interactions = eventEntry.getInteractions();
        interactions.setSentLike(!interactions.getSentLike());
        // A null count is treated as 0, so a first like gives 1; with 3 likes and the flag flipped
        // off, the count becomes 2.
        int likes = interactions.getAmountLikes() != null ? interactions.getAmountLikes() : 0;
        interactions.setAmountLikes(likes + (interactions.getSentLike() ? 1 : -1));
        view.refreshList();
    }

    /**
     * Only a FeedEntry carries interactions; for any other item nothing is marked and nothing is
     * shown.
     */
    private void markReplied() {
        if (entry instanceof FeedEntry) {
            ((FeedEntry) entry).getInteractions().setSentReply(true);
            view.showReplySent();
        }
    }

    private void showMessage(String message) {
        if (view != null)
            view.showInfoMessage(message);
    }

    /**
     * Builds the url list on the computation scheduler and delivers it on the Android main thread.
     * The subscription is kept in getDisposables() with the presenter's other subscriptions.
     */
    private void openImages(String url, View shared) {
        io.reactivex.disposables.Disposable disposable =
                Flowable
                        .fromCallable(() -> buildImageUrls(url))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(x -> showImageGallery(shared, x));
        getDisposables().add(disposable);
    }

    /**
     * Returns false for a null or non-video descriptor so that callers can fall back. Descriptors
     * flagged by isYoutubeVideo go to openYoutubeVideo, and all other videos go to openVideo.
     */
    private boolean openVideoDescriptor(FileDescriptor descriptor) {
        if (descriptor == null || !descriptor.isVideo()) {
            return false;
        }

        if (descriptor.isYoutubeVideo()) {
            view.openYoutubeVideo(descriptor);
        } else {
            view.openVideo(descriptor);
        }

        return true;
    }

    /**
     * False when there is no view, when the item is not a FeedEntry, or when it has no video
     * descriptor; click code 7 then opens the image gallery.
     */
    private boolean openVideoFor(FeedItem entry) {
        if (view == null) return false;
        if (!(entry instanceof FeedEntry)) return false;
        return openVideoDescriptor(((FeedEntry) entry).getVideoDescriptor());
    }

    /**
     * Reached from refreshAnswer while attachmentsLoaded is false. Success and failure both end in
     * submitAnswer; failure also shows the error.
     */
    private void loadAttachments() {
        if (view == null) return;

        view.showProgress();

        attachmentLoader.uploadFile(
                user,
                entry,
                status -> onAttachmentsLoaded(status),
                error -> onAttachmentsFailed(error)
        );
    }

    /**
     * Events use the files they already hold; other items with attachments are fetched while they
     * are still pending; everything else is left as is.
     */
    private void loadAttachmentsIfNeeded() {
        if (view == null) return;

        // Events already hold their files, so no request is needed.
        if (entry instanceof Event && (entry.getListFiles().size() > 0 || entry.getHasAttach())) {
            // Goes through the same onSuccess path as a fetched result, which clears the pending
            // flags and rebuilds the rows.
            onSuccess(new AttachmentsRequest(entry.getListFiles()));
            return;
        }

        // Each call made while attachments are still pending sets the loading state again.
        if (entry.getHasAttach() && attachmentsPending) {
            loadingAttachments = true;
            view.showAttachmentsLoading();

            // Only a FeedEntry triggers a request, with this presenter as callback; any other item
            // is shown as loading, but nothing is fetched for it.
            if (entry instanceof FeedEntry) {
                MessageRequest request = new MessageRequest(
                        user.getToken(), entry.getId());
                attachmentRepository.fetchAttachments(request, this);
            }
        }
    }


    /**
     * Runs from attachView and updateEntry. Here showProgress is followed by restoring the saved
     * answer and, if attachments are not loaded yet, by loadAttachments.
     */
    private void refreshAnswer() {
        if (canSubmitAnswer()) {
            view.showProgress();
            submitAnswer();
            if (!attachmentsLoaded) {
                loadAttachments();
            }
        }
    }

    /**
     * Event path of click code 12: the event is converted to a FeedEntry so that openEntry can
     * take it.
     */
    private void shareEvent() {
        FeedEntry feedEntry = toFeedEntry((Event) entry);
        feedInteractionsPresenter.openEntry(feedEntry, user);
    }

    // Row types: 0 feed entry, 1 interactions, 2 event, 3 file, 5 html, 6 loading, 7 web page.
    private void buildItemList() {
        // Rows are ordered as header rows (2 for an event; 0, then 5 if showHtml, for a
        // FeedEntry), then the files or one loading row, then the interactions row last. Example:
        // a FeedEntry with html, a plain file, a WEBVIEW file and interactions, with attachments
        // received, gives [0, 5, 3, 7, 1].
        List<Integer> items = new ArrayList<>();

        if (entry instanceof Event) {
            items.add(2);
        }

        if (entry instanceof FeedEntry) {
            items.add(0);
            if (((FeedEntry) entry).showHtml())
                items.add(5);
        }

        if (entry.getHasAttach() || entry.getListFiles().size() > 0) {
            // Set only when the item has files or attachments; otherwise the previous value stays.
            headerCount = items.size();
            // Files are listed once loading has started, once attachments have arrived, or when a
            // file is selected. An empty file list in that state yields no file rows at all.
            if (loadingAttachments || !attachmentsPending || selectedFile != null) {
                for (FileDescriptor file : entry.getListFiles()) {
                    // The file type is compared case-insensitively, so "webview" also gives row
                    // type 7.
                    int type = file.getFileType().equalsIgnoreCase("WEBVIEW") ?
                            7 : 3;
                    items.add(type);
                }
            } else {
                items.add(6);
            }
        }

        // The interactions row appears only for a FeedEntry whose interactions are not null.
        if (entry instanceof FeedEntry && ((FeedEntry) entry).getInteractions() != null) {
            items.add(1);
        }

        this.itemTypes = items;
    }

    private int getAttachmentOffset() {
        return headerCount;
    }

    /**
     * Restores the answer saved in the session into both the entry and the view. The boolean
     * argument tells the view whether the answer is non-empty.
     */
    private void submitAnswer() {
        if (view == null) return;
        String answer = session.getSavedAnswer(user, entry);
        entry.setAnswer(answer);
        view.showAnswer(answer, StringUtils.isNotEmpty(answer));
        view.onAnswerSaved();
    }

    /**
     * Built once and then reused. On success it replaces the entry with the first returned entry
     * through updateEntry; an empty response only rebuilds the rows.
     */
    private Callback<FeedResponse> createAnswerCallback() {
        if (eventCallback == null) {
            eventCallback = new Callback<FeedResponse>() {
                @Override
                public void onError(Exception exception) {
                    if (view != null) {
                        refreshing = false;
                        view.setLoading(false);
                        view.showAttachmentsError(exception);
                        view.hideProgress();
                    }
                }

                @Override
                public void onSuccess(FeedResponse feedResponse) {
                    if (view != null) {
                        refreshing = false;
                        view.setLoading(false);

                        if (feedResponse.getFeedEntries().size() > 0) {
                            updateEntry(feedResponse.getFeedEntries().get(0));
                        }

                        buildItemList();
                        view.hideProgress();
                    }
                }
            };
        }

        return eventCallback;
    }

    /**
     * The index is taken before the file is added, so it points at that file's slot. Example:
     * header image a, files pdf p, image x and image y, with atUrl y: the list grows a → a,x →
     * a,x,y, and atIndex becomes 2. When nothing matches, the index stays 0.
     */
    private Pair buildImageUrls(String atUrl) throws Exception {
        int atIndex = 0;
        List<String> url = new ArrayList<>();
        if (StringUtils.isNotEmpty(entry.getImageUrl()))
            url.add(entry.getImageUrl());

        if (entry.getListFiles().size() > 0) {
            for (FileDescriptor file : entry.getListFiles()) {
                if (atUrl.equalsIgnoreCase(file.getFileUrl()))
                    atIndex = url.size();
                if (file.isImage())
                    url.add(file.getFileUrl());
            }
        }
        // then, parse the list to a string[] array
        String[] parsedUrls = new String[url.size()];
        url.toArray(parsedUrls);
        return new Pair(atIndex, parsedUrls);
    }

    /**
     * Unpacks the raw Pair: first is the start index, second is the url array.
     */
    private void showImageGallery(View shared, Pair pair) throws Exception {
        if (view != null) {
            String[] urls = (String[]) pair.second;
            view.openImageGallery(urls, (Integer) pair.first, shared);
        }
    }

    /**
     * Marks the attachments as loaded, so refreshAnswer will not call uploadFile again, then
     * restores the answer.
     */
    private void onAttachmentsLoaded(String status) {
        if (view == null) return;
        attachmentsLoaded = true;
        submitAnswer();
    }

    /**
     * attachmentsLoaded stays false, so the next refreshAnswer tries again; the saved answer is
     * still restored before the error is shown.
     */
    private void onAttachmentsFailed(Exception error) {
        if (view == null) return;
        attachmentsLoaded = false;
        submitAnswer();
        view.showError(error);
    }

    /**
     * Success handler of loadEvent: updateEntry swaps in the fetched event, then the rows are
     * rebuilt.
     */
    private void onEventRefreshed(Event event) {
        if (view == null) return;

        refreshing = false;
        view.setLoading(false);
        updateEntry(event);

        buildItemList();
        view.hideProgress();
    }

    /**
     * Error handler of loadEvent: turns the loading indicator off and shows the error.
     */
    private void onEventRefreshFailed(Exception exception) {
        if (view == null) return;
        view.setLoading(false);
        view.showAttachmentsError(exception);
    }

    /**
     * The answer is written to the live entry only here, after the upload succeeds; sendAnswer
     * worked on a copy.
     */
    private void onAnswerSubmitted(String answer, String status) {
        if (view == null) return;
        entry.setAnswer(answer);
        view.onAnswerUpdated();
    }

    @Override
    public void reloadMissingVideoDescriptor() {
        // Acts only for a FeedEntry that reports a missing video descriptor.
        if (entry instanceof FeedEntry && ((FeedEntry) entry).isMissingVideoDescriptor()) {
            // Empties the list through getItemCount until createAnswerCallback clears the flag.
            refreshing = true;

            buildItemList();
            view.hideProgress();
            view.setLoading(true);

            // The returned disposable joins the presenter's disposables; the result goes to the
            // shared answer callback.
            getDisposables().add(entryMapper.fetchNewsPage(
                    user, entry.getId(),
                    Boolean.TRUE, createAnswerCallback()
            ));
        }
    }

    /**
     * Receives attachments from attachmentRepository, or from the event path in
     * loadAttachmentsIfNeeded. It clears both loading flags, so the next build lists the file
     * rows.
     */
    @Override
    public void onSuccess(AttachmentsRequest data) {
        if (view == null) return;
        loadingAttachments = false;
        attachmentsPending = false;
        entry.setListFiles(data.getAttachments());
        buildItemList();
        view.refreshList();
    }

    @Override
    public void onItemClick(View view, int type, int position) {
        // getItem decides the path: a FileDescriptor opens by kind, an Integer comes from the
        // loading row, and anything else is handled by the click code in type.
        if (this.view == null) return;

        Object itemData = getItem(position);

        if (itemData instanceof FileDescriptor) {
            FileDescriptor descriptor = (FileDescriptor) itemData;
            String fileType = descriptor.getFileType();

            // Files without a url can only be opened when they are links.
            if (StringUtils.isEmpty(descriptor.getFileUrl()) && !fileType.equalsIgnoreCase("LINK")) {
                return;
            }

            // The isPDF, isVideo and isImage checks come before the string file types, so those
            // flags take priority.
            if (descriptor.isPDF()) {
                this.view.openPdf(descriptor);
            } else if (descriptor.isVideo()) {
                openVideoDescriptor(descriptor);
            } else if (descriptor.isImage()) {
                openImages(descriptor.getFileUrl(), null);
            } else if (fileType.equalsIgnoreCase("ARQUIVO")) {
                this.view.openFile(descriptor);
            } else if (fileType.equalsIgnoreCase("LINK")) {
                // A LINK without a url opens its file name as the address.
                if (StringUtils.isEmpty(descriptor.getFileUrl())) {
                    this.view.openLink(descriptor.getFileName(), false);
                } else {
                    this.view.openLink(descriptor.getFileUrl(), false);
                }
            } else if (fileType.equalsIgnoreCase("DOCUMENTO")) {
                this.view.openDocument(descriptor.getIdDocument());
            } else if (fileType.equalsIgnoreCase("WEBVIEW")) {
                // WEBVIEW opens with isLinkFile true, while LINK uses false.
                this.view.openLink(descriptor.getFileUrl(), true);
            } else {
                this.view.openFile(descriptor);
            }
        } else if (itemData instanceof Integer) {
            // A click on the loading row asks for the attachments again.
            loadAttachmentsIfNeeded();
        } else {
            // Click codes sent by the list adapter.
            switch (type) {
                case 2:
                    feedInteractionsPresenter.replyToEntry((FeedEntry) entry, user, false);
                    break;
                case 7:
                    // Falls back to the gallery, starting from the header image, with the clicked
                    // view as the shared element.
                    if (!openVideoFor(entry)) {
                        openImages(entry.getImageUrl(), view);
                    }
                    break;
                case 1:
                    // The like request is sent first; toggleLike then updates the local count.
                    feedInteractionsPresenter.sendLike((FeedEntry) entry, user);
                    toggleLike();
                    break;
                case 12: {
                    if (entry != null && entry instanceof FeedEntry) {
                        feedInteractionsPresenter.openEntry((FeedEntry) entry, user);
                    } else {
                        shareEvent();
                    }
                    break;
                }
                // The mark flag is flipped locally right after the toggle request; a marked entry is no longer filed.
                case 11: {
                    if (entry != null && entry instanceof FeedEntry) {
                        feedInteractionsPresenter.toggleMarked((FeedEntry) entry, user);
                        ((FeedEntry) entry).setIsMarked(!((FeedEntry) entry).getIsMarked());
                        ((FeedEntry) entry).setIsFiled(false);
                        this.view.refreshList();
                    } else {
                        markEvent();
                    }

                    break;
                }
                // Filing, like marking, flips the flag locally right after the request; a filed
                // entry is no longer marked.
                case 13: {
                    FeedEntry feedEntry = (FeedEntry) entry;
                    feedInteractionsPresenter.toggleFiled(feedEntry, user);
                    feedEntry.setIsFiled(!Boolean.TRUE.equals(feedEntry.getIsFiled()));
                    feedEntry.setIsMarked(false);
                    this.view.refreshList();
                    break;
                }
                case 8:
                    // Passes entry.getEvent() to the view.
                    this.view.openEvent(this.entry.getEvent());
                    break;
                case 3:
                    showMessage("S");
                    break;
                case 4:
                    showMessage("N");
                    break;
                case 5:
                    showMessage("T");
                    break;
                case 6:
                    showMessage("EC");
                    break;
                case 9: {
                    // Acts only while a file is selected, opening it as a link file.
                    if (selectedFile != null) {
                        this.view.openLink(selectedFile.getFileUrl(), true);
                    }
                    break;
                }

            }
        }

        timber.log.Timber.d("OnClickListener");
    }

    @Override
    public Integer getItemViewType(int position) {
        // Reads itemTypes directly, so the list must already be built; getItemCount builds it when
        // it is missing.
        return this.itemTypes.get(position);
    }

    @Override
    public void loadEvent(String key) {
        // Same sequence as reloadMissingVideoDescriptor, except that the result arrives through
        // onEventRefreshed.
        refreshing = true;

        buildItemList();
        view.hideProgress();
        view.setLoading(true);

        eventRepository.loadEventByCode(
                user.getToken(),
                key,
                event -> onEventRefreshed(event),
                error -> onEventRefreshFailed(error)
        );
    }

    /**
     * Order matters: the entry is swapped first so that every later step reads the new item, then
     * the answer is restored, attachments are loaded if needed, and the rows are rebuilt.
     */
    public void updateEntry(FeedItem entry) {
        this.entry = entry;
        refreshAnswer();
        loadAttachmentsIfNeeded();
        buildItemList();
        view.hideProgress();
    }

    @Override
    public void subscribeToInteractions() {
        // Hands the current entry and user to the feed presenter.
        feedInteractionsPresenter.sendAttachment(entry, user);
    }

    @Override
    public Integer getHeaderCount() {
        // Always reports 0; the file-row offset used in getItem comes from headerCount instead.
        return 0;
    }

    @Override
    public void attachView(DetailView view) {
        // The view is stored first, since the steps that follow return early without it.
        this.view = view;
        feedInteractionsPresenter.attachView(view);
        // Registers this presenter, so that onComplete arrives here.
        feedInteractionsPresenter.setCallback(this);
        refreshAnswer();
        loadAttachmentsIfNeeded();
    }

    @Override
    public FeedEntry toFeedEntry(Event event) {
        // Converts an Event to a FeedEntry through entryMapper, so events can use the
        // FeedPresenter actions.
        return entryMapper.createFeedEntry(
                user, event, eventCallback
        );
    }

    @Override
    public int getListFilesCount() {
        // A null file list counts as 0.
        return entry.getListFiles() != null ?
                entry.getListFiles().size() : 0;
    }

    @Override
    public void unbind() {
        // Releases only the feed presenter; the other services are released in stop.
        feedInteractionsPresenter.release();
    }

    @Override
    public void sendAnswer(String answer) {
        // Works on a copy, so the shown entry keeps its old answer until onAnswerSubmitted
        // succeeds.
        FeedItem entry = this.entry.copy();
        entry.setAnswer(answer);

        attachmentLoader.uploadImage(
                user,
                entry,
                str -> onAnswerSubmitted(answer, str),
                error -> showErrorInternal(error)
        );
    }

    @Override
    public void replyToEntry() {
        // Marks the reply locally, then asks the feed presenter to remove the entry.
        markReplied();
        feedInteractionsPresenter.removeEntry();
    }

    @Override
    public Object getItem(int position) {

        // Returns the item for file rows, or the loading marker, or the interactions. null comes
        // back for an out-of-range file index, an unmapped type, or any exception, which is
        // printed, such as a position outside itemTypes.
        FeedItem entry = this.entry;

        try {
            int itemType = itemTypes.get(position);
            switch (itemType) {
                case 0:
                case 2:
                case 5:
                    return entry;
                case 3:
                case 7: {
                    // Example: rows [0, 5, 3, 7, 1] with headerCount 2, at position 3: file index
                    // 1 is returned if the list has at least 2 files.
                    if (entry.getListFiles().size() > position - getAttachmentOffset()) {
                        return entry.getListFiles().get(position - getAttachmentOffset());
                    }
                    break;
                }
                case 6:
                    // The boxed 6 is what onItemClick treats as the loading row.
                    return 6;
                case 1:
                    return ((FeedEntry) entry).getInteractions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean isAnswerDateExpired() {
        return entry.isAnswerDateExpired();
    }

    @Override
    public int getItemCount() {
        // Checked before the lazy build, so a refresh always shows an empty list.
        if (refreshing) {
            return 0;
        }

        if (itemTypes == null) {
            buildItemList();
        }

        return itemTypes.size();
    }

    @Override
    public void onError(Exception exception) {
        if (view == null) return;
        // The rebuild runs before the flags are reset, so this build still reflects the loading
        // state; later builds show the loading row again, which a click retries.
        buildItemList();
        attachmentsPending = true;
        loadingAttachments = false;
        view.showLoadError(new Exception(exception));
    }

    @Override
    public void stop() {
        super.stop();
        // With the view null, late callbacks return early.
        view = null;
        feedInteractionsPresenter.stop();
        attachmentLoader.release();
        attachmentRepository.release();
        eventRepository.release();
        // Detaching the callback stops onComplete from reaching this stopped presenter.
        feedInteractionsPresenter.setCallback(null);
    }

    @Override
    public void onComplete() {
        // Reached through the FeedPresenter callback; marks the entry as replied.
        markReplied();
    }
}
