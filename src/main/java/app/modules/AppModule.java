package app.modules;

import android.content.Context;
import android.content.res.Resources;

import app.migrations.RealmMigrationSteps;

import io.realm.RealmConfiguration;

/**
 * Holds the application for the app graph: its context, its resources and the Realm
 * configuration the application sets as default.
 */
public class AppModule {

    /**
     * The schema version the migrations lead to: RealmMigrationSteps runs its last step for any
     * database at version 18 or below.
     */
    static final long SCHEMA_VERSION = 19;

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public Resources provideResources(Context context) {
        return context.getResources();
    }

    /**
     * Realm.init must have run first (DefaultApplication.onCreate).
     */
    public RealmConfiguration provideRealmConfiguration() {
        return new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new RealmMigrationSteps())
                .build();
    }
}
