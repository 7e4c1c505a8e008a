/*
 * Adds a nullable Integer field named idAttachment to the RequisitionComment class, and migrate
 * just delegates to the private helper.
 */
package app.migrations;

import io.realm.RealmSchema;

public class CommentAttachmentMigration {

    private void addAttachmentField(RealmSchema realmSchema) {
        realmSchema
                .get("RequisitionComment")
                .addField("idAttachment", Integer.class);
    }

    public void migrate(RealmSchema realmSchema) {
        addAttachmentField(realmSchema);
    }
}
