/*
 * Adds a nullable Date field named expirationDate to FeedEntry. migrate passes through
 * applyChanges to addExpirationDate, which makes the one schema change.
 */
package app.migrations;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class FeedEntryExpirationMigration {

    public void migrate(RealmSchema realmSchema) {

        applyChanges(realmSchema);

    }


    private void applyChanges(RealmSchema realmSchema) {

        addExpirationDate(realmSchema);

    }

    private void addExpirationDate(RealmSchema realmSchema) {

        RealmObjectSchema realmObject = realmSchema.get("FeedEntry");
        // If FeedEntry is absent from the schema, this step is skipped quietly.
        if (realmObject == null) return;

        realmObject.addField("expirationDate", Date.class);

    }

}
