/*
 * Implements the Realm migration that upgrades a stored schema step by step from oldVersion to the
 * current layout. Each if block applies one migration class and then advances oldVersion. A
 * database at version 3 therefore runs every step from CommentAttachmentMigration onward in one
 * call, and one at version 0 runs them all. From the FileDescriptorMigration block on, the checks
 * use <= instead of ==, so any version that reaches that point falls through every later block.
 * newVersion is never read.
 */
package app.migrations;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrationSteps implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every step edits this one schema object, so later steps see what earlier ones added. For
        // example, FileDescriptorOrientationMigration expects the FileDescriptor class created in
        // the <= 14 block.
        RealmSchema realmSchema = realm.getSchema();

        // Incrementing oldVersion lets the next check see the version just produced. For example,
        // 0 becomes 1, so the PrimaryKeyMigration block also runs in the same call.
        if (oldVersion == 0) {
            addFeedEntryNewFields(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 1) {
            new PrimaryKeyMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 2) {
            new RequisitionCommentSenderMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 3) {
            new CommentAttachmentMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 4) {
            new CommentDownloadMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 5) {
            new RequisitionAttachmentMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 6) {
            new TeamSessionMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 7) {
            new UserBaseSchemeMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 8) {
            new UserBaseApiMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 9) {
            new RequisitionFieldsMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 10) {
            new FeedEntryExpirationMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 11) {
            new RequisitionCommentSenderFlagMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion == 12) {
            new FeedInteractionsMigration().migrate(realmSchema);
            oldVersion++;
        }

        // A version 13 schema enters here too, since there is no == 13 block. Its counter then
        // moves from 13 to 14, and the following <= checks still pass.
        if (oldVersion <= 14) {
            new FileDescriptorMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion <= 15) {

            new ConversationMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion <= 16) {
            new UserPasswordMigration().migrate(realmSchema);
            oldVersion++;
        }

        if (oldVersion <= 17) {
            new FeedEntryFlagsMigration().migrate(realmSchema);
            oldVersion++;
        }

        // This is the last step, so oldVersion is not advanced any further.
        if (oldVersion <= 18) {
            new FileDescriptorOrientationMigration().migrate(realmSchema);
        }


    }

    // each field is recreated under a temporary name, its values copied, the old field dropped and the new one renamed
    private void addFeedEntryNewFields(RealmSchema realmSchema) {
        RealmObjectSchema realmFeedEntry = realmSchema.get("FeedEntry");

        // If there is no FeedEntry class, there is nothing to convert.
        if (realmFeedEntry == null) return;

        // In each chain, the value is copied before removeField drops the source. renameField
        // comes last because the original name is free only after the removal.
        realmFeedEntry
                .addField("new_enableDetail", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Because the new field is declared with Boolean.class, the rebuilt column
                        // is nullable, while each row keeps the value read from the old column.
                        obj.setBoolean("new_enableDetail", obj.getBoolean("enableDetail"));
                    }
                })
                .removeField("enableDetail")
                .renameField("new_enableDetail", "enableDetail");

        realmFeedEntry
                .addField("new_isUnread", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_isUnread", obj.getBoolean("isUnread"));
                    }
                })
                .removeField("isUnread")
                .renameField("new_isUnread", "isUnread");

        realmFeedEntry
                .addField("new_approved", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_approved", obj.getBoolean("approved"));
                    }
                })
                .removeField("approved")
                .renameField("new_approved", "approved");

        // sentToAllUsers carries an index. The index is removed before its field is dropped and
        // added again after the rename, so it ends up on the new column under the old name.
        realmFeedEntry
                .addField("new_sentToAllUsers", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_sentToAllUsers", obj.getBoolean("sentToAllUsers"));
                    }
                })
                .removeIndex("sentToAllUsers")
                .removeField("sentToAllUsers")
                .renameField("new_sentToAllUsers", "sentToAllUsers")
                .addIndex("sentToAllUsers");

        realmFeedEntry
                .addField("new_directDownload", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_directDownload", obj.getBoolean("directDownload"));
                    }
                })
                .removeField("directDownload")
                .renameField("new_directDownload", "directDownload");

        realmFeedEntry
                .addField("new_hasAttach", Boolean.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("new_hasAttach", obj.getBoolean("hasAttach"));
                    }
                })
                .removeField("hasAttach")
                .renameField("new_hasAttach", "hasAttach");
    }

}
