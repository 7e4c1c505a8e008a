/*
 * Creates the RequisitionCommentSender class with an Integer primary key id, and replaces the user
 * field of RequisitionComment with a to-one link to that class.
 */
package app.migrations;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RequisitionCommentSenderMigration {

    private void createSenderTable(RealmSchema realmSchema) {
        RealmObjectSchema sender = realmSchema.create("RequisitionCommentSender")
                .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class)
                .addField("imageURL", String.class)
                .addField("userSessionKey", String.class);

        RealmObjectSchema commentRealmObject = realmSchema.get("RequisitionComment");
        // The sender class is still created when RequisitionComment is missing, and only the
        // relinking is skipped.
        if (commentRealmObject == null) return;

        // Old user values are dropped rather than converted, so every comment starts with an empty
        // user link.
        commentRealmObject
                .removeField("user")
                .addRealmObjectField("user", sender)
        ;
    }

    public void migrate(RealmSchema realmSchema) {
        createSenderTable(realmSchema);
    }
}
