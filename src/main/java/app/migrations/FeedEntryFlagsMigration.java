/*
 * Adds three Boolean flags and a local search date to FeedEntry, plus one Boolean permission to
 * FeedInteractions. It then fills every existing row so the new fields do not stay null. The flags
 * start as false, and entryDateLocalSearch is set to the time the migration runs.
 */
package app.migrations;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

class FeedEntryFlagsMigration {

    public void migrate(RealmSchema realmSchema) {
        addFeedEntryFlags(realmSchema);
    }

    private void addFeedEntryFlags(RealmSchema realmSchema) {

        realmSchema.get("FeedEntry").addField("isMarked", Boolean.class);
        realmSchema.get("FeedEntry").addField("isFiled", Boolean.class);
        realmSchema.get("FeedEntry").addField("isPendency", Boolean.class);
        realmSchema.get("FeedEntry").addField("entryDateLocalSearch", Date.class);
        realmSchema.get("FeedInteractions").addField("allowMarkMessage", Boolean.class);

        // The backfill runs after all the fields exist, and transform visits each stored FeedEntry
        // object.
        realmSchema.get("FeedEntry").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {

                obj.setBoolean("isMarked", false);
                obj.setBoolean("isFiled", false);
                obj.setBoolean("isPendency", false);

            }
        });

        // FeedInteractions rows get the same treatment, so allowMarkMessage starts as false
        // everywhere.
        realmSchema.get("FeedInteractions").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {

                obj.setBoolean("allowMarkMessage", false);
            }
        });

        realmSchema.get("FeedEntry").transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {

                // A fresh new Date() is made for each row, so values may differ slightly across
                // rows of one run.
                obj.setDate("entryDateLocalSearch", new Date());
            }
        });

    }

}
