/*
 * Drives the detail screen of one requisition entry for one user. It fetches the entry's details,
 * its comments, the channel's standard replies and the latest feed item through the services, and
 * hands each result to the view. Entry changes are written as copies to the message store, and
 * comment entities are queried or removed by id in the event store. One pending attachment is
 * shared by sendComment and sendReply and cleared after a successful send. Methods that use user
 * and currentEntry return early when either is null, and callbacks touch the view only while one
 * is set, so stop() silences late results.
 */
package app.requisition;

import api.client.FeedService;
import api.client.SolicitationService;
import api.request.ChannelRequest;
import api.request.CommentsResponse;
import api.request.DefaultAnswersResponse;
import api.request.IdRequest;
import api.request.RequestsListResponse;
import app.mvp.BasePresenter;
import app.realm.ChildRecord;
import app.sync.BaseStore;
import app.sync.EventStore;
import app.sync.SyncCallback;
import util.StringUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;

import callbacks.Callback;
import io.reactivex.disposables.Disposable;
import io.realm.OrderedRealmCollection;
import java.util.Timer;
import java.util.TimerTask;
import message.model.FeedResponse;
import model.comment.CommentEntity;

public class FeedPostPresenter extends BasePresenter implements BaseRepository {
    private final FeedService feedService;
    private final BaseStore<ChildRecord> messageRepository;
    private FeedPostView view;
    private final SolicitationService postService;
    private final EventStore repository;
    /**
     * Starts as the constructor's entry and is replaced by each successful reloadPost, so later
     * requests use the most recently fetched version.
     */
    private ChildRecord currentEntry;
    /**
     * Only one timer is live at a time: startAutoRefresh cancels the previous one and stop cancels
     * the current one.
     */
    private Timer timer;
    /**
     * The single pending attachment. onFileSelected sets it, sendComment and sendReply send it,
     * and clearAttachment or a successful send with a view present resets it to null.
     */
    private Attachment attachment;
    private User user;

    public FeedPostPresenter(User user, ChildRecord currentEntry, SolicitationService postService,
                             EventStore repository, FeedService feedService, BaseStore<ChildRecord> messageRepository) {
        this.postService = postService;
        this.repository = repository;
        this.messageRepository = messageRepository;
        this.currentEntry = currentEntry;
        this.feedService = feedService;
        this.user = user;

        // With no user or entry the presenter stays inert, and the request-key check below is
        // skipped.
        if (user == null || currentEntry == null) {
            return;
        }

        // An empty request key makes the constructor delete the stored event records under this
        // entry's id.
        String requestKey = postService.buildRequestKey(user.getUserInternalKey(), currentEntry.getId());
        if (StringUtils.isEmpty(requestKey)) {
            this.repository.deleteById(currentEntry.getId());
        }
    }

    private void runFeedRequest(Callback<CommentsResponse> callback) {
        if (user == null || currentEntry == null) {
            return;
        }

        // The returned Disposable joins the base presenter's set, like the other requests.
        getDisposables().add(postService.fetchComments(user, currentEntry, callback));
    }

    @Override
    public void startAutoRefresh() {
        // Cancelling the old timer first keeps a second call from leaving two refresh loops
        // running.
        if (timer != null) {
            timer.cancel();
        }
        final Runnable refresh = () -> {
            // Once stop or setView(null) clears the view, the next tick cancels its own timer
            // instead of refreshing.
            if (view == null) {
                FeedPostPresenter.this.timer.cancel();
            } else {
                // reloadPost and refreshFeed are both asynchronous, so the comments request starts
                // without waiting for the new entry.
                FeedPostPresenter.this.reloadPost();
                FeedPostPresenter.this.refreshFeed();
            }
        };

        //Repetir a cada 20 segundos indefinidamente:
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                refresh.run();
            }
        };
        // A delay of 0 runs the first refresh at once. The task runs on the Timer's own background
        // thread, not the caller's.
        timer.schedule(task, 0, 20_000);
    }

    @Override
    public void saveEntry(ChildRecord entry) {
        if (user == null || currentEntry == null || entry == null) {
            return;
        }

        // Stores the object returned by copy(), keyed by the user's internal key, rather than the
        // passed entry.
        ChildRecord newEntry = entry.copy();
        messageRepository.insertItem(newEntry, user.getUserInternalKey(), null);
    }

    @Override
    public boolean canAttachFile() {
        // Any null along the chain gives false, as does a channel that disallows attachments.
        return (user != null &&
                        currentEntry != null &&
                        currentEntry.getChannel() != null &&
                        currentEntry.getChannel().allowSendAttachment());
    }

    @Override
    public void sendComment(final CommentEntity comment) {
        if (user == null || currentEntry == null) {
            return;
        }

        // Comments are fetched first, and the new comment is posted only when that fetch succeeds.
        // A failed fetch reports a send error and posts nothing.
        runFeedRequest(new Callback<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse result) {
                // The attachment field is read when this inner call runs, so a file chosen while
                // the first fetch is pending is the one sent.
                postService.postComment(user, attachment, comment, new Callback<CommentsResponse>() {
                    @Override
                    public void onSuccess(CommentsResponse result) {
                        if (view != null) {
                            // The attachment is cleared only on success with a view present; on
                            // error it is kept.
                            attachment = null;
                            view.clearAttachmentPreview();
                            view.showComments(result.getComments());
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (view != null) {
                            view.showSendCommentError(exception);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception exception) {
                if (view != null) {
                    view.showSendCommentError(exception);
                }
            }
        });
    }

    @Override
    public void reloadPost() {
        if (user == null || currentEntry == null) {
            return;
        }

        Disposable observable = postService.fetchRequestDetails(
                new IdRequest(user.getToken(), currentEntry.getId()),
                user.getUserInternalKey(),
                new Callback<RequestsListResponse>() {
                    @Override
                    public void onSuccess(RequestsListResponse result) {
                        // Replaces the presenter's entry, so every later request and the
                        // auto-refresh use the server's copy.
                        currentEntry = result.getRequest();
                        if (view != null) {
                            view.showRequest(currentEntry);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (view != null) {
                            view.showRequestError(exception);
                        }
                    }
                });

        getDisposables().add(observable);
    }

    @Override
    public OrderedRealmCollection<CommentEntity> getFeedEntries() {
        if (user == null || currentEntry == null) {
            // Callers must handle null here, since no query runs without a user and an entry.
            return null;
        }

        return repository.queryAt(currentEntry.getId());
    }

    @Override
    public void updateEntryDate(ChildRecord entry, String today) {
        if (user == null || currentEntry == null || entry == null) {
            return;
        }

        ChildRecord newEntry = entry.copy();
        // The date string is stored as given; no format is checked here.
        newEntry.setUpdateDate(today);
        messageRepository.insertItem(newEntry, user.getUserInternalKey(), null);
    }

    @Override
    public void loadComments() {
        // Standard replies are looked up by channel id, so an entry without a channel loads
        // nothing.
        if (user == null || currentEntry == null || currentEntry.getChannel() == null) {
            return;
        }

        Disposable observable = postService.fetchStandardReplies(
                new ChannelRequest(user.getToken(), currentEntry.getChannel().getId()),
                new Callback<DefaultAnswersResponse>() {
                    @Override
                    public void onSuccess(DefaultAnswersResponse result) {
                        if (view != null) {
                            view.showDefaultAnswers(result.getDefaultAnswers());
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (view != null) {
                            view.showDefaultAnswersError(exception);
                        }
                    }
                });

        getDisposables().add(observable);
    }

    @Override
    public void loadFeedEntries(ChildRecord childRecord) {
        if (user == null || currentEntry == null) {
            return;
        }
        view.setLoading( true );
        // Looks up the news by the passed record's message id, not by currentEntry's.
        feedService.fetchLatestNews(user, childRecord.getMessageId(), new Callback<FeedResponse>() {
                    @Override
                    public void onSuccess(FeedResponse result) {
                        if (view != null) {
                            view.setLoading( false );
                            // Only the first item of the result is shown; an empty list just ends
                            // the loading state.
                            if (!result.getFeedEntries().isEmpty()) {
                                view.showFeedEntry( (FeedEntry) result.getFeedEntries().get( 0 ) );
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (view != null) {
                            view.setLoading( false );
                            view.showFeedError( exception );
                        }
                    }
                }
        );
    }

    @Override
    public void clearAttachment(int position) {
        // There is a single attachment slot, so it is cleared whatever position is passed.
        attachment = null;
        if (view != null) {
            view.clearAttachmentPreview();
        }
    }

    @Override
    public void markAsRead(CommentEntity entry) {
        // Removes the entity by id from the event store. Both callback branches are empty, so the
        // view gets no signal either way.
        repository.removeAt(entry.getId(), new SyncCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @Override
    public void setView(FeedPostView view) {
        this.view = view;
    }

    @Override
    public void stop() {
        super.stop();
        // With the view cleared, a timer tick that fires afterwards cancels the timer, and pending
        // callbacks skip the view.
        view = null;
        if (timer != null) {
            timer.cancel();
        }
        postService.release();
    }

    @Override
    public void sendReply(final CommentEntity entry, final String message) {
        if (user == null || currentEntry == null) {
            return;
        }

        // Sends the chosen reply entry, the current attachment and the typed message in one
        // request. On success the message is passed back to the view with the returned requests.
        postService.createRequest(user, currentEntry, entry, attachment, message, new Callback<RequestsListResponse>() {
            @Override
            public void onSuccess(RequestsListResponse result) {
                if (view != null) {
                    attachment = null;
                    view.showReplySent(result.getRequests(), message);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (view != null) {
                    view.showReplyError(exception);
                }
            }
        });
    }

    @Override
    public void onFileSelected(FileData data) {
        // Picks the type label from isImage and builds a new Attachment with id 0, replacing any
        // earlier one.
        String type = (data.isImage() ? "IMAGEM" : "ARQUIVO");
        attachment = new Attachment(0, type, "", data.getUri(), data.getName(), data.getSize());

        if (view != null) {
            view.showAttachment(attachment);
        }
    }

    @Override
    public void unmarkEntry(ChildRecord entry) {
        if (user == null || currentEntry == null || entry == null) {
            return;
        }

        ChildRecord newEntry = entry.copy();
        // Marks the copy as read (unread set to false) before storing it.
        newEntry.setUnread(false);
        messageRepository.insertItem(newEntry, user.getUserInternalKey(), null);
    }

    @Override
    public void refreshFeed() {
        if (user == null || currentEntry == null) {
            return;
        }

        // Unlike sendComment, this fetch shows comments through showRefreshedComments and errors
        // through showCommentsError.
        getDisposables().add(postService.fetchComments(user, currentEntry, new Callback<CommentsResponse>() {
                    @Override
                    public void onSuccess(CommentsResponse result) {
                        if (view != null) {
                            view.showRefreshedComments(result.getComments());
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (view != null) {
                            view.showCommentsError(exception);
                        }
                    }
                })
        );
    }
}
