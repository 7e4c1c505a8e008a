/*
 * Adds a nullable Boolean field named canDownloadImage to RequisitionComment when migrate runs.
 */
package app.migrations;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class CommentDownloadMigration {

    private void addDownloadField(RealmSchema realmSchema) {
        RealmObjectSchema commentRealmObject = realmSchema.get("RequisitionComment");
        // If the schema has no RequisitionComment class, it is left untouched and nothing fails.
        if (commentRealmObject == null) return;

        commentRealmObject.addField("canDownloadImage", Boolean.class);
    }

    public void migrate(RealmSchema realmSchema) {
        addDownloadField(realmSchema);
    }
}
