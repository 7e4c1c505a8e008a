/*
 * Changes the primary keys of eight classes. Four of them (ChatMessage, Conversation, Requisition
 * and RequisitionComment) get a new String field named key, built from their id, a parent id where
 * there is one, and userSessionToken. That field then becomes their primary key. The other four
 * classes only lose their primary key. For each rekeyed class, the old key is dropped first,
 * transform then fills key for every row, and only after that is key declared the primary key, so
 * the uniqueness check sees filled values.
 */
package app.migrations;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Locale;

public class PrimaryKeyMigration {


    private void primaryKeyAttendant(RealmSchema realmSchema) {
        // Attendant, DeliverChannel, ReqClient and Requester only lose their primary key, and no
        // replacement key is added.
        realmSchema.get("Attendant").removePrimaryKey();
    }

    private void primaryKeyChatMessage(RealmSchema realmSchema) {
        realmSchema.get("ChatMessage").removePrimaryKey().addField("key", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // For example, id 42, idConversation 7 and token abc give the key
                        // 42_7_abc. A null token is formatted by %s as the text null.
                        obj.setString("key", String.format(
                                Locale.getDefault(),
                                "%d_%d_%s",
                                obj.getInt("id"),
                                obj.getInt("idConversation"),
                                obj.getString("userSessionToken")
                        ));
                    }
                }).addPrimaryKey("key");
    }

    private void primaryKeyConversation(RealmSchema realmSchema) {
        realmSchema.get("Conversation").removePrimaryKey().addField("key", String.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Conversation uses no parent id, so id 5 with token abc gives the key
                        // 5_abc.
                        obj.setString("key", String.format(
                                Locale.getDefault(),
                                "%d_%s",
                                obj.getInt("id"),
                                obj.getString("userSessionToken")
                        ));
                    }
                }).addPrimaryKey("key");
    }


    private void primaryKeyDeliverChannel(RealmSchema realmSchema) {
        realmSchema.get("DeliverChannel").removePrimaryKey();
    }


    private void primaryKeyReqClient(RealmSchema realmSchema) {
        realmSchema.get("ReqClient").removePrimaryKey();
    }


    private void primaryKeyRequester(RealmSchema realmSchema) {
        realmSchema.get("Requester").removePrimaryKey();
    }


    private void primaryKeyRequisitionComment(RealmSchema realmSchema) {
        realmSchema.get("RequisitionComment").removePrimaryKey().addField("key", String.class).transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                // Here the parent id is idRequisition, so id 3, idRequisition 10 and token abc
                // give 3_10_abc.
                obj.setString("key", String.format(
                        Locale.getDefault(),
                        "%d_%d_%s",
                        obj.getInt("id"),
                        obj.getInt("idRequisition"),
                        obj.getString("userSessionToken")
                ));
            }
        }).addPrimaryKey("key");
    }


    private void primaryKeyRequisition(RealmSchema realmSchema) {
        realmSchema.get("Requisition").removePrimaryKey().addField("key", String.class).transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                // Requisition uses the same two-part form as Conversation, for example id 8 with
                // token abc gives 8_abc.
                obj.setString("key", String.format(
                        Locale.getDefault(),
                        "%d_%s",
                        obj.getInt("id"),
                        obj.getString("userSessionToken")
                ));
            }
        }).addPrimaryKey("key");
    }


    public void migrate(RealmSchema realmSchema) {

        // The four rekeyed classes go first, then the four that only lose their key. Each call
        // touches a different class, so their relative order does not change the result.
        primaryKeyChatMessage(realmSchema);
        primaryKeyConversation(realmSchema);
        primaryKeyRequisition(realmSchema);
        primaryKeyRequisitionComment(realmSchema);
        primaryKeyAttendant(realmSchema);
        primaryKeyDeliverChannel(realmSchema);
        primaryKeyReqClient(realmSchema);
        primaryKeyRequester(realmSchema);
    }
}
