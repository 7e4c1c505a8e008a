/*
 * When Firebase refreshes the instance token, queues PeriodicalGCMRegisterService so that the new
 * token is fetched and registered.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class ChangeInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        PeriodicalGCMRegisterService.scheduleRegistration(this,new Intent(this, PeriodicalGCMRegisterService.class));
    }
}
