/*
 * Intent service that refreshes the home screen data for the current user. onCreate builds a
 * DaggerActivityComponent from a presenter module and the app components in order to inject
 * resourceService and sessionManager. onHandleIntent calls release on the config service before
 * calling fetchHomeData. Results are only logged, and no broadcast is sent to listeners.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.client.AppConfigService;

import app.di.DaggerActivityComponent;

import app.di.PresenterModule;

import app.http.PresenterContract;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.common.DefaultApplication;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.ErrorListener;

import javax.inject.Inject;

import util.Logger;

import home.HomeData;

public class ResourcesIntentService extends IntentService {

    public ResourcesIntentService() {
        super(ResourcesIntentService.class.getName());
    }

    @Inject
    public AppConfigService resourceService;
    @Inject
    public AppComponents sessionManager;
    private Context appContext;


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        DaggerActivityComponent.builder()
                .presenterModule(new PresenterModule(appContext))
                .appModule(((DefaultApplication) appContext).getAppComponents())
                .build()
                .injectResourcesService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // sessionManager is null until the injection in onCreate has run.
        User user = sessionManager.getUser();

        if (user == null) return;

        resourceService.release();

        resourceService.fetchHomeData(user, new PresenterContract.SuccessCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData result) {
                // HomeData is not read; success is only logged.
                Logger.info("Resources Retrieved");
            }
        }, new ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failure is logged only, with no retry and no status sent to listeners.
                Logger.error(exception);
            }
        });
    }
}
