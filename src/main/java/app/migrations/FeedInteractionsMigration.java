/*
 * Introduces two new classes, FeedInteractions and PendingInteractionRequest. It links
 * FeedInteractions to FeedEntry through a to-one interactions field and adds two Integer ids to
 * Requisition. migrate runs createFeedInteractions first because the FeedEntry link needs the new
 * class schema, while the Requisition and PendingInteractionRequest steps do not depend on it.
 * Every added field uses a boxed type or String or Date, so all of them are nullable.
 */
package app.migrations;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class FeedInteractionsMigration {

    private void createFeedInteractions(RealmSchema realmSchema) {

        realmSchema.create("FeedInteractions")
                .addField("idSupportChannel", Integer.class)
                .addField("idAttendantSupportChannel", Integer.class)
                .addField("allowLikeMessage", Boolean.class)
                .addField("allowAnswerMessage", Boolean.class)
                .addField("sentReply", Boolean.class)
                .addField("sentComment", Boolean.class)
                .addField("sentLike", Boolean.class)
                .addField("amountLikes", Integer.class)
                .addField("idSupport", Integer.class)
                .addField("answerBtnMessage", String.class)
                ;

        // Both schemas are looked up again by name after creation.
        RealmObjectSchema feedEntry = realmSchema.get("FeedEntry");
        RealmObjectSchema interactionsFeed = realmSchema.get("FeedInteractions");

        // If FeedEntry is missing, the interactions link is simply not added, but the new class
        // still exists.
        if (feedEntry != null && interactionsFeed != null) {
            feedEntry.addRealmObjectField("interactions", interactionsFeed);
        }
    }

    private void createPendingInteractionRequest(RealmSchema realmSchema) {

        // This is a standalone class with no primary key and no link to any other class.
        realmSchema.create("PendingInteractionRequest")
                .addField("idFeed", Integer.class)
                .addField("interactionType", String.class)
                .addField("idUser", Integer.class)
                .addField("idStudent", String.class)
                .addField("complementaryData", String.class)
                .addField("active", Boolean.class)
                .addField("lastUpdateDate", Date.class)
                .addField("context", String.class)
                .addField("token", String.class)
                .addField("lastUpdateDateConverted", String.class)
                .addField("userSessionToken", String.class)
        ;

    }

    private void addRequisitionIds(RealmSchema realmSchema) {

        RealmObjectSchema realmObject = realmSchema.get("Requisition");
        // If Requisition is missing, only its two ids are skipped, and the other steps still run.
        if (realmObject == null) return;

        realmObject
                .addField("idFeedEntry", Integer.class)
                .addField("idAttendant", Integer.class);

    }

    public void migrate(RealmSchema realmSchema) {
        createFeedInteractions(realmSchema);
        addRequisitionIds(realmSchema);
        createPendingInteractionRequest(realmSchema);
    }

}
