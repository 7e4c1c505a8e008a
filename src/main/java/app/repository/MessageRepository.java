/*
 * Talks to the solicitation web API through Retrofit and keeps the local channel and message
 * stores and per-key SharedPreferences in step with the responses. Calls that carry an attachment
 * first upload the file and send the request only after the upload reports a remote item. Requests
 * run on the io scheduler and are observed on the Android main thread. Observer classes then check
 * each response for errors, persist its data through the stores, and pass the response to
 * dispatchResult with the caller's callback. Timestamps written by the save methods are read back
 * by getChannelUrl and buildRequestKey and sent with later requests.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import api.client.FileUploadApi;
import api.client.SolicitationService;
import api.request.ChannelIdRequest;
import api.request.ChannelRequest;
import api.request.ChannelsResponse;
import api.request.CommentsResponse;
import api.request.DefaultAnswersResponse;
import api.request.IdRequest;
import api.request.MessageIdsRequest;
import api.request.MessageRequest;
import api.request.ReplyTemplateRequest;
import api.request.RequestsListResponse;
import api.request.StatusUpdateRequest;
import api.request.TimestampedRequestId;
import app.attachment.RemoteItem;
import app.request.AppComponents;
import app.sync.BaseStore;
import app.sync.ChildStore;
import app.sync.SyncCallback;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import callbacks.Callback;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import model.comment.CommentEntity;
import app.realm.ChildRecord;
import prefs.PrefKeys;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageRepository extends BaseRepository implements SolicitationService {
    /**
     * The upload flow reports a string id to a first callback and a remote item to a second; only
     * the second one drives the follow-up request in this class.
     */
    private final FileUploadApi uploader;
    /**
     * Package-visible so SaveRequisitionObserver can insert fetched comments into it directly.
     */
    final BaseStore<CommentEntity> messageStore;
    private AppComponents storage;
    private Context context;
    private final Retrofit api;
    /**
     * Local store of channel records: findAll feeds the id comparisons, and its insert and delete
     * calls report back through SyncCallback.
     */
    private final ChildStore channelRepository;

    public MessageRepository(Retrofit api,
                             Context context,
                             ChildStore channelRepository,
                             BaseStore<CommentEntity> messageStore,
                             FileUploadApi uploader) {
        this.api = api;
        this.context = context;
        // Preferences access comes from the app-wide AppComponents instance for this context
        // rather than from a constructor argument.
        this.storage = AppComponents.getInstance(context);
        this.channelRepository = channelRepository;
        this.messageStore = messageStore;
        this.uploader = uploader;
    }

    /**
     * Chains to BaseRepository's release before releasing the file uploader this repository was
     * given.
     */
    @Override
    public void release() {
        super.release();
        uploader.release();
    }

    /**
     * With an attachment, the comment is sent only after the upload returns a remote item; without
     * one it is sent at once. An upload failure from either callback goes straight to the caller's
     * callback.
     */
    @Override
    public void postComment(final User user,
                            final Attachment attachmentInfo,
                            final CommentEntity comment,
                            final Callback<CommentsResponse> callback) {
        if (attachmentInfo != null) {
            this.uploader.uploadFile(context, attachmentInfo.getUri(), attachmentInfo.isImage(),
                new Callback<String>() {
                    // The upload id delivered here is not used; the follow-up waits for the remote
                    // item callback below.
                    @Override
                    public void onSuccess(String attachmentUploadId) {
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }, new Callback<RemoteItem>() {
                    @Override
                    public void onSuccess(RemoteItem remoteAttachment) {
                        // updateRating receives the remote item's id, so the comment carries the
                        // uploaded attachment before it is sent.
                        comment.updateRating(remoteAttachment.getId());
                        submitRequisition(user, comment, callback);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }
            );
        }
        else {
            submitRequisition(user, comment, callback);
        }
    }

    /**
     * The status-update request is built before any upload, so it captures user, channel, comment
     * and reason as they are at the time of the call. The reply is handled as a channel list and
     * stored.
     */
    @Override
    public void createRequest(final User user,
                              final ChildRecord channel,
                              final CommentEntity comment,
                              final Attachment attachment,
                              String reason,
                              final Callback<RequestsListResponse> callback) {
        // Captured once so that the immediate path and the post-upload path use the same key.
        final String userKey = user.getUserInternalKey();
        final StatusUpdateRequest request = new StatusUpdateRequest(user, channel, comment, reason);
        if (attachment != null) {
            this.uploader.uploadFile(context, attachment.getUri(), attachment.isImage(),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String attachmentUploadId) {
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }, new Callback<RemoteItem>() {
                    @Override
                    public void onSuccess(RemoteItem remoteAttachment) {
                        // The copy returned by withAttachmentId is what gets sent, so the request
                        // built earlier gains the uploaded id here.
                        sendMessageRequest(
                                request.withAttachmentId(remoteAttachment.getId()),
                                userKey, callback
                        );
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }
            );
        }
        else {
            sendMessageRequest(request, userKey, callback);
        }
    }


    /**
     * Every comment in the response is stamped with requisitionId through updatePositionIndex
     * before SaveRequisitionObserver saves the comments. A null comment list is passed on
     * unchanged. Because observeOn comes first, the stamping runs on the main thread.
     */
    private <T extends CommentsResponse> Disposable fetchRequisition(final int requisitionId,
                                                                     Single<T> request,
                                                                     String userKey,
                                                                     final Callback<T> callback) {
        return request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<T, Single<T>>() {
                                 @Override
                                 public Single<T> apply(T responseOrigin) {
                                     final List<CommentEntity> comments = responseOrigin.getComments();

                                     if (comments != null) {
                                         for (CommentEntity comment : comments) {
                                             comment.updatePositionIndex(requisitionId);
                                         }
                                     }

                                     return Single.just(responseOrigin);
                                 }
                             }
                    )
                    .toObservable()
                    .subscribeWith(new SaveRequisitionObserver(this, callback, userKey, requisitionId));
    }

    /**
     * Hands each response to SaveChannelListObserver, which stores the returned channels; isSaving
     * decides whether the response timestamp is also written to preferences afterwards.
     */
    private <T extends RequestsListResponse> Disposable fetchChannelMessages(
            Single<T> request,
            String userKey,
            Callback<T> callback,
            boolean isSaving
    ) {
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new SaveChannelListObserver(this, callback, userKey, isSaving));
    }

    /**
     * Unlike fetchChannelMessages, nothing from the response is stored here: SyncChannelsObserver
     * only deletes local channels that are absent from the allowed ids before calling back.
     */
    private <T extends RequestsListResponse> Disposable syncRequests(
            Single<T> request,
            String userKey,
            Callback<T> callback
    ) {
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new SyncChannelsObserver(this, callback, userKey));
    }

    /**
     * Two-step sync. The first call sends only the timestamp. Once local channels outside its
     * allowed list are deleted, the allowed ids not yet stored are requested in a second call. The
     * channels from that call are stored without updating the saved timestamps. Example: stored
     * ids 1, 2, 3 and allowed 2, 3, 4 delete 1 and request only 4.
     */
    @Override
    public Disposable fetchRequests(final User user, final Integer timestamp,
                                    final Callback<RequestsListResponse> callback) {
        final SolicitationService.SolicitationApi solicitationApi = this.api
                .create(SolicitationService.SolicitationApi.class);

        return syncRequests(
                solicitationApi.fetchRequests(new MessageIdsRequest(
                        user.getToken(), null, timestamp, null
                )), user.getUserInternalKey(),
                new Callback<RequestsListResponse>() {
                    @Override
                    public void onSuccess(final RequestsListResponse firstCallResponse) {
                        List<Integer> messageIdsList = filterNewChannelIds(
                                firstCallResponse.getRequests(), firstCallResponse.getAllowed()
                        );

                        // The second call sends the value getChannelUrl reads for this user, which
                        // is the timestamp saveTimestamp last wrote under the same preferences
                        // key.
                        MessageIdsRequest messageIdsRequest = new MessageIdsRequest(
                                user.getToken(), getChannelUrl(user.getUserInternalKey()), null, messageIdsList
                        );

                        // isSaving is false, so this path leaves the stored timestamps as they
                        // are.
                        fetchChannelMessages(
                                solicitationApi.fetchRequests(messageIdsRequest),
                                user.getUserInternalKey(), callback, false
                        );
                    }

                    @Override
                    public void onError(final Exception e) {
                        // The caller's callback may be null on this path, so it is checked before
                        // reporting.
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Same two-step flow as fetchRequests, but requestId is used wherever fetchRequests uses the
     * user's key. It selects the preferences whose timestamp is sent in both calls and is the key
     * passed to the stores.
     */
    @Override
    public Disposable fetchRequestById(
            final User user,
            final String requestId,
            final Callback<RequestsListResponse> callback
    ) {
        final SolicitationService.SolicitationApi solicitationApi = this.api
                .create(SolicitationService.SolicitationApi.class);
        return syncRequests(
                solicitationApi.fetchRequests(new MessageIdsRequest
                        (user.getToken(), getChannelUrl(requestId),
                                null, null)
                ), requestId,
                new Callback<RequestsListResponse>() {
                    @Override
                    public void onSuccess(final RequestsListResponse firstCallResponse) {
                        List<Integer> messageIdsList = filterNewChannelIds(
                                firstCallResponse.getRequests(), firstCallResponse.getAllowed()
                        );

                        MessageIdsRequest messageIdsRequest = new MessageIdsRequest(
                                user.getToken(), getChannelUrl(requestId), null, messageIdsList
                        );

                        // isSaving is true here, so SaveChannelListCallback writes the response
                        // timestamp to both the last-update and the read-control preferences for
                        // requestId.
                        fetchChannelMessages(
                                solicitationApi.fetchRequests(messageIdsRequest),
                                requestId, callback, true
                        );
                    }

                    @Override
                    public void onError(final Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Sends a status change and treats the reply as a channel list, stored without saving
     * timestamps; the subscription joins getSubscriptions.
     */
    public void sendMessageRequest(StatusUpdateRequest statusUpdateRequest, String userKey,
                                   final Callback<RequestsListResponse> callback) {
        final SolicitationService.SolicitationApi solicitationApi = this.api
                .create(SolicitationService.SolicitationApi.class);
        Single<RequestsListResponse> order = solicitationApi.changeStatus(statusUpdateRequest);
        getSubscriptions().add(fetchChannelMessages(order, userKey, callback, false));
    }

    /**
     * With a null user it returns without calling the callback. The comment's position index value
     * serves as the requisition id, both for the saved timestamp and for stamping the returned
     * comments.
     */
    private void submitRequisition(final User user,
                                   final CommentEntity comment,
                                   final Callback<CommentsResponse> callback) {
        if(user == null) {
            return;
        }

        final SolicitationService.SolicitationApi solicitationApi = api.create(SolicitationService.SolicitationApi.class);
        ReplyTemplateRequest replyTemplateRequest = new ReplyTemplateRequest(user, comment);
        // The raw Single reaches fetchRequisition through an unchecked conversion, so its response
        // type is not checked at compile time.
        Single order = solicitationApi.postComment(replyTemplateRequest);
        getSubscriptions().add(fetchRequisition(comment.getPositionIndexValue(), order, user.getUserInternalKey(), callback));
    }

    /**
     * The request is built from the user and channel as they are now, so an uploaded attachment id
     * has to be on the channel before this runs.
     */
    private void submitChannelMessage(
            final User user,
            final ChildRecord channel,
            final Callback<RequestsListResponse> callback
    ) {
        final SolicitationService.SolicitationApi solicitationApi = api.create(SolicitationService.SolicitationApi.class);
        MessageRequest messageRequest = new MessageRequest(user, channel);
        Single<RequestsListResponse> order = solicitationApi.createRequest(messageRequest);
        getSubscriptions().add(fetchChannelMessages(order, user.getUserInternalKey(), callback, false));
    }

    /**
     * The uploaded attachment id is written to the channel with setUploadedUrl before the channel
     * is sent; without an attachment the channel is sent as is.
     */
    @Override
    public void updateRequest(final User user, final Attachment attachment,
                              final ChildRecord channel,
                              final Callback<RequestsListResponse> callback) {
        if (attachment != null) {
            uploader.uploadFile(context, attachment.getUri(), attachment.isImage(),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String attachmentUploadId) {
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }, new Callback<RemoteItem>() {
                    @Override
                    public void onSuccess(RemoteItem remoteAttachment) {
                        channel.setUploadedUrl(remoteAttachment.getId());
                        submitChannelMessage(user, channel, callback);
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                }
            );
        }
        else {
            submitChannelMessage(user, channel, callback);
        }
    }

    /**
     * Stores one requisition's response timestamp under a key made by replacing {requisitionID} in
     * the template; for requisition 42 the placeholder becomes 42. buildRequestKey reads the same
     * key back.
     */
    public void saveRequisitionUrl(String userInternalKey, int requisitionId, String checksum) {
        String checksumKey = PrefKeys.REQUISITIONS_COMMENTS_LAST_UPDATE_DATE_KEY.replace("{requisitionID}", Integer.toString(requisitionId));
        SharedPreferences preferences = storage.getPreferences(
                PrefKeys.REQUISITIONS_DATA_PREFS_NAME, userInternalKey
        );
        storage.putString(preferences, checksumKey, checksum);
    }

    /**
     * Writes the last-update value for this key that getChannelUrl later reads and sends with
     * requests.
     */
    public void saveTimestamp(String userInternalKey, String timestampResponse) {
        Log.d("saveTimestamp", timestampResponse);
        SharedPreferences preferences = storage.getPreferences(
                PrefKeys.REQUISITIONS_DATA_PREFS_NAME, userInternalKey);
        storage.putString(preferences, PrefKeys.REQUISITIONS_LAST_UPDATE_DATE_KEY, timestampResponse);
    }

    /**
     * Writes the same value as saveTimestamp into the separate read-control preferences;
     * SaveChannelListCallback calls both together.
     */
    final void saveTimestampRead(String userInternalKey, String timestampResponse) {
        Log.d("saveTimestampRead", timestampResponse);
        SharedPreferences preferences = storage.getPreferences(
                PrefKeys.READ_REQUISITIONS_CONTROL_PREFS_NAME, userInternalKey
        );
        storage.putString(preferences, PrefKeys.READ_REQUISITIONS_CONTROL_TIMESTAMP_KEY,
                timestampResponse);
    }

    /**
     * Regroups the channels before the callback sees them. Channels that share a category collapse
     * into that category, which collects them through addChannel. A channel without a category
     * stays its own top-level entry.
     */
    @Override
    public Disposable fetchChannels(ChannelIdRequest request, final Callback<ChannelsResponse> callback) {
        SolicitationService.SolicitationApi solicitationApi = api.create(SolicitationService.SolicitationApi.class);
        final Single<ChannelsResponse> fetchChannelCallback = solicitationApi.fetchChannels(request);

        return fetchChannelCallback
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ChannelsResponse, Single<ChannelsResponse>>() {
                    @Override
                    public Single<ChannelsResponse> apply(ChannelsResponse channelsResponse) {
                        // Sorting first fixes the order in which channels are added to each group.
                        Collections.sort(channelsResponse.getChannels());

                        // Channels that share a category are grouped under that category
                        Map<String, DeliverChannel> groupedChannels = new HashMap<>();
                        for (DeliverChannel channel : channelsResponse.getChannels()) {
                            String uniqueModel = buildChannelKey(channel);
                            // When several channels share a category key, the category object of
                            // the last channel processed is the one kept.
                            groupedChannels.put(uniqueModel, channel.getCategory() != null ? channel.getCategory() : channel);
                        }

                        // Built before the second pass, but it holds the same objects that the
                        // pass fills in.
                        List<DeliverChannel> newChannels = new ArrayList<>(groupedChannels.values());

                        // Example: A and B in category 5 and C with no category and id 9 give keys
                        // CAT_ID_5, CAT_ID_5 and CHANNEL_ID_9. Category 5 receives A and B, while
                        // C, being its own group, is added to its own list.
                        for (DeliverChannel originalChannel : channelsResponse.getChannels()) {
                            String uniqueModel = buildChannelKey(originalChannel);
                            DeliverChannel mainChannelModel = groupedChannels.get(uniqueModel);

                            if (mainChannelModel != null) {
                                mainChannelModel.addChannel(originalChannel);
                                // Clearing the category leaves each child without a reference back
                                // to its group.
                                originalChannel.setCategory(null);
                            }
                        }

                        channelsResponse.setChannels(newChannels);
                        // HashMap values have no defined order, so the grouped list is sorted
                        // again before it is returned.
                        Collections.sort(newChannels);
                        return Single.just(channelsResponse);
                    }
                })
                .toObservable().subscribeWith(new DisposableObserver<ChannelsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped because the callback's onError takes an
                        // Exception.
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ChannelsResponse t) {
                        dispatchResult(t, callback);
                    }
                });
    }

    /**
     * Sends the requisition id together with the timestamp saved for it, then stores the returned
     * comments and the new timestamp through fetchRequisition. The Disposable is returned to the
     * caller rather than added to getSubscriptions.
     */
    @Override
    public Disposable fetchComments(final User user, final ChildRecord requisition,
                                    final Callback<CommentsResponse> callback) {
        final SolicitationService.SolicitationApi solicitationApi = this.api
                .create(SolicitationService.SolicitationApi.class);

        final int itemId = requisition.getId();
        final Single<CommentsResponse> fetchCallback = solicitationApi
                .fetchComments(new TimestampedRequestId(
                        user.getToken(), buildRequestKey(user.getUserInternalKey(), itemId), itemId
                ));
        return fetchRequisition(itemId, fetchCallback, user.getUserInternalKey(), callback);
    }


    /**
     * Loads one request; SaveChannelObserver stores the single channel and its message before the
     * callback runs.
     */
    @Override
    public Disposable fetchRequestDetails(final IdRequest request,
                                          final String userKey,
                                          final Callback<RequestsListResponse> callback) {
        final SolicitationService.SolicitationApi solicitationApi = this.api.create(SolicitationService.SolicitationApi.class);
        final Single<RequestsListResponse> fetchCallback = solicitationApi.fetchRequest(request);

        return fetchCallback.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable()
                        .subscribeWith(new SaveChannelObserver(this, callback, userKey));
    }

    /**
     * A null channel returns without calling the callback. The channel's message is inserted with
     * no callback, so only the channel insert reports success or failure.
     */
    final void saveChannel(ChildRecord channel,
                           String userKey,
                           final SyncCallback callback) {
        if (channel == null) {
            return;
        }

        channel.setCacheKey(channel.getCacheKey());
        storeChannelMessages(channel, userKey);
        this.channelRepository.insertItem(channel, userKey, callback);
    }

    /**
     * The null callback means the outcome of this insert is not reported to anyone.
     */
    private void storeChannelMessages(ChildRecord channel, String userKey) {
        this.messageStore.insertItem(channel.getMessage(), userKey, null);
    }

    /**
     * A null list is reported as an error carrying an empty Exception. Messages are inserted one
     * channel at a time, then all channels go into one insertAll whose result reaches the
     * callback.
     */
    final void saveChannelList(List<ChildRecord> channels,
                               String userKey,
                               final SyncCallback callback) {
        if (channels == null) {
            callback.onError(new Exception());
            return;
        }

        for (ChildRecord channel : channels) {
            channel.setCacheKey(channel.getCacheKey());
            storeChannelMessages(channel, userKey);
        }

        this.channelRepository.insertAll(channels, userKey, callback);
    }

    // Deletes the stored channels whose ids are missing from the given id list
    final void sendNewChannels(List<ChildRecord> allowed,
                               List<Integer> requests,
                               String userKey,
                               final SyncCallback callback){
        // Callers pass the allowed ids as requests. When every stored id appears in that list, the
        // callback gets onSuccess directly, with no store call. Example: stored 1, 2, 3 and list
        // 2, 3, 4 delete only 1.
        List<ChildRecord> channels = this.channelRepository.findAll();
        List<Integer> aux = new ArrayList<>();

        for(ChildRecord channel : channels){
            boolean exists = true;

            for (Integer request : requests) {
                if (channel.getId() == request) {
                    exists = false;
                    break;
                }
            }

            if(exists) {
                aux.add(channel.getId());
            }
        }

        if (aux.size() > 0) {
            this.channelRepository.deleteByIds(aux, userKey, callback);
        }
        else {
            callback.onSuccess();
        }
    }

    /**
     * The prefixes keep a category and a channel with the same numeric id apart: category 7 gives
     * CAT_ID_7, while channel 7 gives CHANNEL_ID_7.
     */
    private String buildChannelKey(DeliverChannel channel) {
        if (channel.getCategory() != null) {
            return String.format(Locale.getDefault(), "CAT_ID_%d", channel.getCategory().getId());
        }
        return String.format(Locale.getDefault(), "CHANNEL_ID_%d", channel.getId());
    }

    // Ids from the allowed list that are not stored locally yet
    private List<Integer> filterNewChannelIds(List<ChildRecord> firstCallResponse, List<Integer> allowed) {
        // Every stored channel is scanned for each allowed id, and the result keeps the order of
        // allowed. Example: stored 2, 3 and allowed 2, 3, 4 give 4. An allowed id that is not
        // stored and is repeated appears once per repeat.
        final List<ChildRecord> channels = this.channelRepository.findAll();
        final List<Integer> messageIds = new ArrayList<>();

        for (Integer id : allowed) {
            boolean isNew = true;
            for (ChildRecord channel : channels) {
                if (channel.getId() == id) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                messageIds.add(id);
            }
        }
        return messageIds;
    }

    /**
     * Returns the last-update value that saveTimestamp wrote for this key; fetchRequests and
     * fetchRequestById send it in their second call.
     */
    public String getChannelUrl(String requestId) {
        SharedPreferences preferences = storage.getPreferences(
                PrefKeys.REQUISITIONS_DATA_PREFS_NAME, requestId
        );

        return storage.getString(preferences, PrefKeys.REQUISITIONS_LAST_UPDATE_DATE_KEY);
    }

    /**
     * Returns the timestamp saveRequisitionUrl stored for this requisition, read from the same
     * placeholder-based key, which fetchComments sends with its request.
     */
    @Override
    public String buildRequestKey(String userKey, int requestId) {
        final String checksumKey = PrefKeys.REQUISITIONS_COMMENTS_LAST_UPDATE_DATE_KEY
                .replace("{requisitionID}", Integer.toString(requestId));
        final SharedPreferences preferences = storage.getPreferences(
                PrefKeys.REQUISITIONS_DATA_PREFS_NAME, userKey
        );

        return storage.getString(preferences, checksumKey);
    }

    /**
     * The reply goes to dispatchResult without any local storage; only a transport error is
     * wrapped and reported here.
     */
    @Override
    public Disposable fetchStandardReplies(ChannelRequest request, final Callback<DefaultAnswersResponse> callback) {
        final SolicitationService.SolicitationApi solicitationApi = this.api.create(SolicitationService.SolicitationApi.class);
        final Single<DefaultAnswersResponse> fetchCallback = solicitationApi.fetchStandardReplies(request);

        return fetchCallback
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).toObservable()
                .subscribeWith(new DisposableObserver<DefaultAnswersResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DefaultAnswersResponse t) {
                        dispatchResult(t, callback);
                    }
                });
    }
}
