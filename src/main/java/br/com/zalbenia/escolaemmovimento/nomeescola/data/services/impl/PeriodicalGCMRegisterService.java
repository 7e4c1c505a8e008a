/*
 * Job service that polls until a logged-in user exists, then reads the Firebase token, stores it
 * and the instance id in the session, and sends it through registrationRepository.
 * scheduleRegistration queues the work, and onHandleWork starts a fixed-rate timer whose ticks
 * call registerDevice; the timer is cancelled as soon as a token is held. The timer, the cached
 * user and registrationId are shared between ticks and with the error callback, which restarts
 * polling. onCreate must run first so that context is set and the service is passed to the app
 * components' periodicalGcm.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.content.Context;
import android.content.Intent;

import api.client.PushTokenService;

import app.push.PushTokenBase;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.Callback;

import com.google.firebase.iid.FirebaseInstanceId;

import util.Logger;

import java.util.Timer;
import java.util.TimerTask;

import androidx.core.app.JobIntentService;

public class PeriodicalGCMRegisterService extends JobIntentService {

    public PushTokenService registrationRepository;
    String registrationId = null;
    /**
     * Milliseconds between timer ticks. It is also the delay before the first tick when a token is
     * already held; with no token the first tick runs at once.
     */
    private final int pollPeriod = 2000;
    private Timer timer;
    private User user;
    private Context context;

    public static void scheduleRegistration(Context context, Intent intent) {
        // 1000 is the job id that enqueueWork uses for this service's work.
        enqueueWork(context, PeriodicalGCMRegisterService.class,
                1000, intent);
    }

    private User getLoggedUser(){

        // The user is cached after the first non-null lookup; while no one is logged in, each tick
        // queries the session again.
        if (user == null) {
            AppComponents sessionManager = AppComponents.getInstance(this);
            user = sessionManager.getUser();
        }

        return  user;
    }
    @Override
    protected void onHandleWork(Intent intent) {

        // Only one polling timer runs at a time, and further work items are ignored while it is
        // active.
        if (timer != null)
            return;

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // A tick without a logged-in user does nothing, so polling continues until a user
                // appears.
                if(getLoggedUser() == null)
                    return;

                registerDevice();

                // registrationId is non-null only after a token has been read, so the timer stops
                // and the token is sent to registerPushToken once for each fetch.
                if (registrationId != null) {
                    if(timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    registrationRepository.registerPushToken(true, new Callback<PushTokenBase>() {
                        @Override
                        public void onSuccess(PushTokenBase result) {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Clearing the timer above lets this start a new polling timer.
                            // registrationId stays set, so its first tick retries registration
                            // after one poll period.
                            onHandleWork(new Intent());
                        }
                    });
                }
            }

        }, registrationId == null ? 0 : pollPeriod, pollPeriod);
    }

    public void registerDevice() {
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
        try {
            // A token that is already held is not fetched again. Any exception resets
            // registrationId to null, so the next tick retries the fetch.
            if (getLoggedUser() != null && registrationId == null) {
                registrationId = instanceID.getToken();
                AppComponents.getInstance(context).saveRegistrationId(registrationId);
                AppComponents.getInstance(context).saveInstanceId(instanceID.getId());
                Logger.info(registrationId);
            }

        } catch (Exception ex) {
            registrationId = null;
            Logger.warning(ex);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DefaultApplication app = (DefaultApplication) context;
        app.getAppComponents().periodicalGcm(this);
    }
}
