/*
 * Sends a support request as one updateRequest call per client of the delivery channel, one after
 * another, and reports the result as a local broadcast. onHandleIntent reads the channel,
 * attachment, description, user and the two ids into fields, then starts the chain. Each
 * successful call starts the next from its callback. hasMoreClients, set by the first client
 * taken, tells the chain whether to continue or finish. An error at any step stops the chain,
 * releases the service and broadcasts failure.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;

import app.realm.ChildRecord;

import api.client.SolicitationService;

import java.util.List;

import javax.inject.Inject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.attachment.RemoteItem;

import org.parceler.Parcels;

import api.request.RequestsListResponse;

import callbacks.Callback;

public class SendRequisitionIntentService extends IntentService {

    @Inject
    public SolicitationService requisitionUseCase;

    private DeliverChannel deliverChannel;
    private Attachment attachment;

    private String description;
    private Integer attendantId;
    private Integer feedId;
    /**
     * True once any client has been taken in this run; then an empty list means all were sent,
     * while false means the channel had none.
     */
    private boolean hasMoreClients;
    private User user;
    private Context context;

    public SendRequisitionIntentService() {
        super(SendRequisitionIntentService.class.getSimpleName());
    }

    private void releaseResources() {
        requisitionUseCase.release();
    }

    /**
     * Status 0 on success and -1 on failure; the exception extra is null on success.
     */
    private void broadcastResult(RequestsListResponse response, final Integer statusRequest, final Exception ex) {
        Intent intent = new Intent("SendRequisitionIntentService.BROADCAST_ACTION")
                .putExtra("SendRequisitionIntentService.STATUS_REQUEST", statusRequest)
                ;

        intent.putExtra("EXTRA_EXCEPTION", ex);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // sends one request per client, calling itself again until the client list is empty
    private void sendRequisition(final RemoteItem remoteItem, final RequestsListResponse requestsListResponse) {

        final List<ReqClient> clients = deliverChannel.getClients();

        // A fresh record is built per call, so between the requests of one run only the client
        // differs.
        ChildRecord childRecord = new ChildRecord();
        childRecord.setDescription(description);
        childRecord.setChannel(deliverChannel);
        childRecord.setMessageId(feedId);
        childRecord.setAttendantId(attendantId);

        // Set only when a RemoteItem is passed; onHandleIntent starts with null, and each
        // recursive call passes the same value on.
        if (remoteItem != null)
            childRecord.setUploadedUrl(remoteItem.getId());

        // Takes the first client and removes it from the list getClients returned, so the next
        // call sees the rest. Example: with clients A and B, calls send A and then B, and the
        // third call finds the list empty with the flag set and reports success with B's response.
        if (clients != null && deliverChannel.getClients().size() > 0) {
            hasMoreClients = true;
            childRecord.setClient(clients.get(0));
            clients.remove(0);
        }
        else {
            // With no clients at all the flag is still false, so one request is sent with no
            // client set, and its success reports directly.
            if (hasMoreClients) {
                handleSendSuccess(requestsListResponse);
                return;
            }
        }

        requisitionUseCase.updateRequest(user, attachment, childRecord, new Callback<RequestsListResponse>() {

            @Override
            public void onSuccess(RequestsListResponse response) {

                if (hasMoreClients) {
                    // Recursion runs inside the previous call's success callback and passes that
                    // response on for handleSendSuccess.
                    sendRequisition(remoteItem, response);
                }
                else {
                    handleSendSuccess(response);
                }
            }

            @Override
            public void onError(Exception e) {
                handleSendError(e);
            }
        });
    }

    /**
     * Releases the service before broadcasting -1; the success path releases nothing.
     */
    public void handleSendError(final Exception ex) {
        timber.log.Timber.d("send Message: Error");

        releaseResources();

        broadcastResult(null, -1, ex);
    }

    public void handleSendSuccess(final RequestsListResponse response) {
        timber.log.Timber.d("send Message: Success");

        broadcastResult(response, 0, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        // Also reset per intent, so a later intent on the same instance starts with no clients sent.
        hasMoreClients = false;

        ((DefaultApplication) context).getAppComponent().sendRequisition(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Both checks are needed because every field below is read from the extras.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        deliverChannel = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_DELIVER_CHANNEL"));
        attachment = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_ATTACHMENT"));
        description = intent.getExtras().getString("EXTRA_DESCRIPTION");

        user = Parcels.unwrap(intent.getExtras().getParcelable("EXTRA_USER"));

        // getInt returns 0 for an absent extra, so both ids default to 0.
        attendantId = intent.getExtras().getInt("EXTRA_ATTENDANT_ID");
        feedId = intent.getExtras().getInt("EXTRA_FEED_ID");

        hasMoreClients = false;
        sendRequisition(null, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Releases the service when the app's task is removed.
        releaseResources();
    }


}
