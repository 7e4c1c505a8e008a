/*
 * Uploads a news post's attachments and then publishes the post, reporting the outcome as a local
 * broadcast. onHandleIntent unwraps the request and either publishes it at once or starts one
 * upload per attachment. Each upload's RemoteItem success stores a copy keyed by the remote id.
 * The store that brings the count up to the request's total replaces the request's attachments and
 * publishes it, with this service as the callback. The request and the stored-copy map are fields
 * shared by the intent handler and every upload callback, and each new intent replaces them.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;

import api.client.FileUploadApi;
import api.client.PostService;

import models.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.attachment.RemoteItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.parceler.Parcels;

import callbacks.Callback;

public class SendMessageIntentService extends IntentService implements Callback<ApiResponse> {

    @Inject
    public PostService sendUseCase;
    @Inject
    public FileUploadApi attachmentUploader;

    private Context context;
    /**
     * Maps remote id to uploaded copy; null until the first upload succeeds, and set back to null
     * for each intent.
     */
    private SparseArray<Attachment> attachments;
    private NewsToPostRequest newsToPost;

    public SendMessageIntentService() {
        super(SendMessageIntentService.class.getSimpleName());
    }

    /**
     * Called on a publish error and on task removal; an upload error releases only the uploader.
     */
    private void releaseResources() {
        sendUseCase.release();
        attachmentUploader.release();
    }

    private List<Attachment> collectAttachments() {

        List<Attachment> downloadedAttachments = new ArrayList<>();

        // SparseArray indexes run in ascending key order, so the published list is ordered by
        // remote id, not by the request's original order.
        for (int i = 0; i < attachments.size(); i++) {
            downloadedAttachments.add(attachments.valueAt(i));
        }

        return downloadedAttachments;
    }

    private void uploadAttachments(List<Attachment> atts) {

        for (final Attachment attachment : atts) {

            // Errors from either callback go to handleUploadError, so each error broadcasts a
            // failure of its own; only the RemoteItem success moves the publish forward.
            attachmentUploader.uploadFile(
                    context,
                    attachment.getUri(),
                    attachment.isImage(),
                    new Callback<String>() {

                        @Override
                        public void onSuccess(final String uri) {

                        }

                        @Override
                        public void onError(Exception e) {
                            handleUploadError(e);
                        }
                    },
                    new Callback<RemoteItem>() {

                        @Override
                        public void onSuccess(RemoteItem remoteItem) {
                            storeAttachment(remoteItem, attachment);
                        }

                        @Override
                        public void onError(Exception e) {
                            handleUploadError(e);
                        }
                    });
        }
    }

    private void broadcastStatus(final Integer statusRequest, final Exception ex) {

        // Status 0 means published and -1 means an upload or the publish failed; the exception
        // extra is null on success.
        final Intent intent = new Intent("SendMessageIntentService.BROADCAST_ACTION")
                .putExtra("SendMessageIntentService.STATUS_REQUEST", statusRequest)
                ;

        intent.putExtra("EXTRA_EXCEPTION", ex);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private Boolean storeAttachment(RemoteItem remoteItem, Attachment attachment) {

        if (attachments == null) {
            attachments = new SparseArray<>();
        }

        // Keying by remote id means an id returned twice replaces its entry, so the count does not
        // grow for it.
        attachments.put(remoteItem.getId(), attachment.copy(remoteItem.getId()));

        // publishes once every attachment has been uploaded
        if (attachments.size() == newsToPost.getAttachments().size()) {

            // Example: with three attachments the first two stores return true, and the third
            // makes the size 3, equal to the total, so the request's attachments become the copies
            // made with their remote ids before publishing.
            newsToPost.setAttachments(collectAttachments());
            sendUseCase.publishNews(newsToPost, this);

            return false;
        }
        else {
            return true;
        }
    }

    private void handleUploadError(final Exception e) {
        attachmentUploader.release();
        broadcastStatus(-1, e);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        timber.log.Timber.d("send Message: Success");
        // Success releases nothing; the services are released only on errors and on task removal.
        broadcastStatus(0, null);
    }

    @Override
    public void onError(final Exception ex) {
        timber.log.Timber.e("send Message: Error");

        releaseResources();

        broadcastStatus(-1, ex);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application context is kept for the uploads, which receive it instead of the
        // service.
        context = getApplicationContext();

        ((DefaultApplication) context).getAppComponent().sendMessage(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        timber.log.Timber.d("Send Message");

        if (intent == null) {
            return;
        }

        // Assumes the extras and the EXTRA_NEWS_TO_POST parcel are present; only a null intent is
        // guarded.
        newsToPost = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_NEWS_TO_POST"));
        // Cleared so copies from an earlier intent do not count toward this request's total.
        attachments = null;

        if (newsToPost.getAttachments().size() > 0) {
            uploadAttachments(newsToPost.getAttachments());
        }
        else {
            // With no attachments the request is published as received.
            sendUseCase.publishNews(newsToPost, this);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        releaseResources();
    }


}
