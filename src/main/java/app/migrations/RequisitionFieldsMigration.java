/*
 * Rebuilds seven Boolean flags on Requisition and two on DeliverChannel as nullable Boolean
 * columns, keeping each row's value. Each flag goes through the same four steps: add a field with
 * a new_ prefix, copy the old value into it row by row with transform, remove the old field, and
 * rename the new one back to the old name. All the Requisition flags are processed before
 * DeliverChannel is looked up.
 */
package app.migrations;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RequisitionFieldsMigration {

    private void addRequisitionFields(RealmSchema realmSchema) {
        RealmObjectSchema requisitionRealmObject = realmSchema.get("Requisition");
        // A missing Requisition ends the method early, so DeliverChannel is not touched either.
        if (requisitionRealmObject == null) return;

        // The copy has to happen before removeField, which discards the source values. renameField
        // can only run once the old name is free, because two fields cannot share a name.
        requisitionRealmObject
                .addField("new_userIsRequester", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // For each row, getBoolean reads the old column and setBoolean writes the
                        // same value into the new one, so true stays true and false stays false.
                        obj.setBoolean("new_userIsRequester", obj.getBoolean("userIsRequester"));
                    }
                })
                .removeField("userIsRequester")
                .renameField("new_userIsRequester", "userIsRequester");

        // Same four-step rebuild, applied to userCanAnswer.
        requisitionRealmObject
                .addField("new_userCanAnswer", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_userCanAnswer", obj.getBoolean("userCanAnswer"));
                    }
                })
                .removeField("userCanAnswer")
                .renameField("new_userCanAnswer", "userCanAnswer");

        // The temporary name only has to differ from every existing field so that addField can
        // succeed; the rename then puts the original name back.
        requisitionRealmObject
                .addField("new_requesterCanCancelRequisition", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_requesterCanCancelRequisition", obj.getBoolean("requesterCanCancelRequisition"));
                    }
                })
                .removeField("requesterCanCancelRequisition")
                .renameField("new_requesterCanCancelRequisition", "requesterCanCancelRequisition");

        // allowRequesterComments follows the identical add, copy, remove and rename sequence.
        requisitionRealmObject
                .addField("new_allowRequesterComments", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_allowRequesterComments", obj.getBoolean("allowRequesterComments"));
                    }
                })
                .removeField("allowRequesterComments")
                .renameField("new_allowRequesterComments", "allowRequesterComments");

        // Same rebuild for hasPatternAnswer. No index or primary key is involved, so no extra
        // steps are needed around the removal.
        requisitionRealmObject
                .addField("new_hasPatternAnswer", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_hasPatternAnswer", obj.getBoolean("hasPatternAnswer"));
                    }
                })
                .removeField("hasPatternAnswer")
                .renameField("new_hasPatternAnswer", "hasPatternAnswer");

        // Same rebuild for canUseOnlyPatternAnswer.
        requisitionRealmObject
                .addField("new_canUseOnlyPatternAnswer", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_canUseOnlyPatternAnswer", obj.getBoolean("canUseOnlyPatternAnswer"));
                    }
                })
                .removeField("canUseOnlyPatternAnswer")
                .renameField("new_canUseOnlyPatternAnswer", "canUseOnlyPatternAnswer");

        // This is the last Requisition flag. After this chain, all seven Requisition flags are
        // nullable columns with their former values.
        requisitionRealmObject
                .addField("new_isUserAttendant", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_isUserAttendant", obj.getBoolean("isUserAttendant"));
                    }
                })
                .removeField("isUserAttendant")
                .renameField("new_isUserAttendant", "isUserAttendant");

        // DELIVER CHANNEL CLASS
        RealmObjectSchema deliverChannelRealmObject = realmSchema.get("DeliverChannel");
        // A missing DeliverChannel only skips its two flags, and the Requisition changes above
        // stay applied.
        if (deliverChannelRealmObject == null) return;

        // The channel flags are rebuilt with the same add, copy, remove and rename order as the
        // Requisition flags.
        deliverChannelRealmObject
                .addField("new_allowReqToAccessStudent", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_allowReqToAccessStudent", obj.getBoolean("allowReqToAccessStudent"));
                    }
                })
                .removeField("allowReqToAccessStudent")
                .renameField("new_allowReqToAccessStudent", "allowReqToAccessStudent");

        // allowSendAttachment is the second and last DeliverChannel flag.
        deliverChannelRealmObject
                .addField("new_allowSendAttachment", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_allowSendAttachment", obj.getBoolean("allowSendAttachment"));
                    }
                })
                .removeField("allowSendAttachment")
                .renameField("new_allowSendAttachment", "allowSendAttachment");

    }

    /**
     * This is the single entry point, and all the work is done in addRequisitionFields.
     */
    public void migrate(RealmSchema realmSchema) {
        addRequisitionFields(realmSchema);
    }
}
