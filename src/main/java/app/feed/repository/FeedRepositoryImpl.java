/*
 * Carries out the feed screen's actions on entries and reports the results to one
 * FeedInteractorCallback. Local changes go through FeedStore with a shared error callback. Server
 * calls go through FeedService or SolicitationService, and their subscriptions are collected so
 * that release or stop can cancel them. The callback is set by attachCallback and cleared by stop,
 * and every result checks it first, so results that arrive with no callback are dropped. Marks and
 * files are only sent from here; the local flags are written separately by updateMarked and
 * updateFiled.
 */
package app.feed.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;

import api.client.FeedService;
import api.client.SolicitationService;
import api.request.ChannelIdRequest;
import api.request.ChannelsResponse;

import app.models.Interaction;
import app.models.InteractionsResponse;
import app.realm.ChildRecord;
import app.sync.ChildStore;
import app.sync.FeedStore;
import app.sync.ScheduleStore;
import app.sync.SyncCallback;

import callbacks.Callback;

import feed.answer.FeedItem;

import interactor.FeedInteractor;
import interactor.FeedInteractorCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import models.ApiResponse;

import task.async.ItemStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed entry interactions over the support channels (SolicitationService), the local
 * requests (ChildStore), the feed routes (FeedService), the local feed (FeedStore) and the store
 * of interactions not yet sent (ScheduleStore). Each mark, file or like is sent at once as an
 * Interaction; one that fails is kept in the store, for InteractionsIntentService to send later.
 */
public class FeedRepositoryImpl implements FeedInteractor {

    /**
     * The interaction type of a like; FeedEntryRepository.saveReferences applies only this one.
     */
    private static final String TYPE_LIKE = "CURTIDA_APP";

    private final SolicitationService solicitationService;
    private final ChildStore childStore;
    private final FeedService feedService;
    private final FeedStore feedStore;
    /**
     * Written only when a send fails, keyed by the user's internal key.
     */
    private final ScheduleStore interactionStore;
    /**
     * Holds the channel fetches and interaction sends still running, so that release and stop can
     * cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until attachCallback runs and again after stop.
     */
    private FeedInteractorCallback callback;

    public FeedRepositoryImpl(
            SolicitationService solicitationService,
            ChildStore childStore,
            FeedService feedService,
            FeedStore feedStore,
            ScheduleStore interactionStore
    ) {
        this.solicitationService = solicitationService;
        this.childStore = childStore;
        this.feedService = feedService;
        this.feedStore = feedStore;
        this.interactionStore = interactionStore;
    }

    @Override
    public void attachCallback(FeedInteractorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void openEntry(FeedEntry entry, User user) {
        // A missing entry or user does nothing and reports nothing.
        if (entry == null || user == null) return;
        feedStore.updateFeedEntry(entry, user.getUserInternalKey(), errorCallback());
    }

    @Override
    public void sendAttachment(FeedItem item, User user) {
        // Events are not kept in the local feed, so only entries are marked read.
        if (item instanceof FeedEntry) {
            openEntry((FeedEntry) item, user);
        }
    }

    /**
     * An open request about the entry is shown; with none, the entry's support channel is loaded
     * for a new one.
     */
    @Override
    public void replyToEntry(final FeedEntry entry, final User user, boolean isReply) {
        // A reply skips every lookup and reports onChannelLoaded with no channel and no record.
        if (isReply) {
            notifyChannel(null, null, true);
            return;
        }

        final FeedInteractions interactions = entry.getInteractions();
        // With no support channel id there is nothing to open, so onNothingToShow is reported.
        if (interactions == null || interactions.getIdSupportChannel() == null) {
            if (callback != null) callback.onNothingToShow();
            return;
        }

        // A request stored locally for this entry and user wins over the server: it is passed as
        // the record, with a null channel.
        final ChildRecord record = childStore.findChild(entry.getId(), user.getUserInternalKey());
        if (record != null) {
            notifyChannel(null, record, false);
            return;
        }

        // Safe to unbox here because the null case returned above.
        final int channelId = interactions.getIdSupportChannel();
        disposables.add(solicitationService.fetchChannels(
                new ChannelIdRequest(user.getToken(), channelId),
                new Callback<ChannelsResponse>() {
                    @Override
                    public void onSuccess(ChannelsResponse response) {
                        // Searches inside each group's list, for example channel 7 listed under
                        // its category. If it is not found the result is null, which becomes
                        // onNothingToShow.
                        DeliverChannel channel = findChannel(response.getChannels(), channelId);
                        // Checked again here because the callback can change while the request is
                        // running.
                        if (callback == null) return;
                        if (channel == null) {
                            callback.onNothingToShow();
                        } else if (channel.isInvalidChannel()) {
                            callback.onStudentFieldNeeded();
                        } else {
                            callback.onChannelLoaded(channel, null, false);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) callback.onRequestError(error);
                    }
                }));
    }

    @Override
    public void setMarked(FeedEntry entry, User user, boolean isMarked) {
        // Only sends the interaction; the local marked flag is written by updateMarked.
        send(new Interaction(entry, user, ItemStatus.MARCADA.name(), isMarked), user);
    }

    @Override
    public void updateMarked(String key, int id, boolean isMarked) {
        // An entry is either marked or filed.
        feedStore.updateFiledAndMarked(key, id, isMarked, false, errorCallback());
    }

    @Override
    public void setFiled(FeedEntry entry, User user, boolean isFiled) {
        send(new Interaction(entry, user, ItemStatus.ARQUIVADA.name(), isFiled), user);
    }

    @Override
    public void updateFiled(String key, int id, Boolean isFiled) {
        feedStore.updateEntry(key, id, isFiled, false, errorCallback());
    }

    /**
     * Flips the user's like on the entry, here and on the server.
     */
    @Override
    public void sendLike(FeedEntry entry, User user) {
        // An entry without interactions cannot be liked, so this returns with no report.
        if (entry.getInteractions() == null) return;
        // The new value is the opposite of the current one: a sent like of true builds an
        // interaction of false, which is an unlike.
        Interaction like = new Interaction(entry, user, TYPE_LIKE, !entry.getInteractions().getSentLike());
        List<Interaction> likes = new ArrayList<>();
        likes.add(like);
        // Applied locally before the send, so the local state does not wait for the server; a
        // failed send is kept for a retry.
        feedStore.saveReferences(likes, errorCallback());
        send(like, user);
    }

    @Override
    public void removeEntry(FeedEntry entry) {
        if (entry == null) return;
        // The server result is not watched. onComplete comes only from the local markRead.
        feedService.markFeedEntryRead(entry);
        feedStore.markRead(entry.getId(), false, new SyncCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) callback.onLoadError(new Exception(throwable));
            }
        });
    }

    @Override
    public void release() {
        // Cancels running requests but keeps the callback, so the same listener still hears later
        // calls.
        disposables.clear();
    }

    @Override
    public void stop() {
        this.callback = null;
        // Unlike release, this also drops the listener.
        disposables.clear();
    }

    private void notifyChannel(DeliverChannel channel, ChildRecord record, boolean isReply) {
        if (callback != null) callback.onChannelLoaded(channel, record, isReply);
    }

    private void send(final Interaction interaction, final User user) {
        List<Interaction> interactions = new ArrayList<>();
        interactions.add(interaction);
        InteractionsResponse request = new InteractionsResponse();
        request.setInteractions(interactions);

        // Success needs no action; only a failure has an effect, which is storing the interaction
        // under the user's internal key with no store callback.
        Disposable sending = feedService.sendInteraction(request, new Callback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
            }

            @Override
            public void onError(Exception error) {
                // Kept for the next run of InteractionsIntentService.
                interactionStore.insertItem(interaction, user.getUserInternalKey(), null);
            }
        });
        // Added so that release and stop can cancel a send that is still running.
        disposables.add(sending);
    }

    /**
     * The channels come grouped under their categories (MessageRepository.fetchChannels); a
     * channel without one is its own group and is listed in it too.
     */
    private static DeliverChannel findChannel(List<DeliverChannel> groups, int channelId) {
        // Only the channels inside each group's list are compared, never the group itself; groups
        // must not be null.
        for (DeliverChannel group : groups) {
            if (group.getChannels() != null) {
                for (DeliverChannel channel : group.getChannels()) {
                    if (channel.getId() == channelId) {
                        return channel;
                    }
                }
            }
        }
        return null;
    }

    private SyncCallback errorCallback() {
        // A new callback on each call. It reads the callback field when an error arrives, not when
        // the call was made.
        return new SyncCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) callback.onLoadError(new Exception(throwable));
            }
        };
    }
}
