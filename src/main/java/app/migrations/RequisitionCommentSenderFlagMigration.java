/*
 * Rebuilds isCommentFromUser on RequisitionComment as a nullable Boolean column while keeping each
 * row's value. It then asks RequisitionRealmRepository to delete all requisitions. migrate only
 * forwards through applyChanges to addCommentSenderFlag, where all the work happens.
 */
package app.migrations;

import app.chat.repository.RequisitionRealmRepository;
import app.sync.SyncCallback;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RequisitionCommentSenderFlagMigration {

    public void migrate(RealmSchema realmSchema) {

        applyChanges(realmSchema);

    }

    private void applyChanges(RealmSchema realmSchema) {

        addCommentSenderFlag(realmSchema);

    }

    private void addCommentSenderFlag(RealmSchema realmSchema) {
        RealmObjectSchema realmObject = realmSchema.get("RequisitionComment");
        // If RequisitionComment is absent, neither the column rebuild nor the deletion request
        // happens.
        if (realmObject == null) return;

        // The value is copied into the temporary field before the old column is removed, and the
        // rename restores the original name.
        realmObject
                .addField("new_isCommentFromUser", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_isCommentFromUser", obj.getBoolean("isCommentFromUser"));
                    }
                })
                .removeField("isCommentFromUser")
                .renameField("new_isCommentFromUser", "isCommentFromUser");

        // Both callbacks are empty, so neither a successful nor a failed deletion is reported back
        // from this migration.
        new RequisitionRealmRepository().deleteAllRequisitions(new SyncCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

        });
    }

}
