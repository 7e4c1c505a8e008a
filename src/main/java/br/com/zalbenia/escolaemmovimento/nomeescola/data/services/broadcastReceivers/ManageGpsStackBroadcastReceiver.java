/*
 * Broadcast receiver that, for any intent it receives, logs a debug line and starts
 * ManageGpsStackIntentService with a plain explicit intent. The received intent's action and
 * extras are not passed on to the service.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.ManageGpsStackIntentService;

import util.Logger;

/**
 * Starts the @ManageGpsStackIntentService as a background task.
 *
 */
public class ManageGpsStackBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("Background Task");
        Intent service = new Intent(context, ManageGpsStackIntentService.class);
        context.startService(service);
    }
}
