package br.com.zalbenia.escolaemmovimento.nomeescola.common;

import android.app.Application;

import app.inject2.AppComponent;
import app.inject2.DaggerAppComponent;
import app.modules.AppModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's Application: builds the app graph and opens Realm with the app's migrations before
 * any screen or service runs.
 */
public class DefaultApplication extends Application {

    /**
     * Set by the graph (ApplicationInjector): schema version and RealmMigrationSteps.
     */
    RealmConfiguration realmConfiguration;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init comes first: the graph builds the RealmConfiguration while injecting here.
        Realm.init(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.application(this);
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * The same graph as getAppComponent().
     */
    public AppComponent getAppComponents() {
        return appComponent;
    }
}
