/*
 * Adds a nullable Integer field named idAttachment to Requisition, the same change the comment
 * attachment step makes on RequisitionComment.
 */
package app.migrations;

import io.realm.RealmSchema;

public class RequisitionAttachmentMigration {

    private void addAttachmentField(RealmSchema realmSchema) {
        realmSchema
                .get("Requisition")
                .addField("idAttachment", Integer.class);
    }

    public void migrate(RealmSchema realmSchema) {
        addAttachmentField(realmSchema);
    }
}
