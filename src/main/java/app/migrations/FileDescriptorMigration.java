/*
 * Creates the FileDescriptor class, and adds HTML description fields plus a to-one videoDescriptor
 * link on FeedEntry. Each step first checks whether its class or field already exists, so on a
 * schema that already has some of these changes it adds only what is missing. createFileDescriptor
 * must run before addFeedEntryFields, because the link needs the FileDescriptor schema to exist.
 */
package app.migrations;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class FileDescriptorMigration {

    public void migrate(RealmSchema realmSchema) {
        createFileDescriptor(realmSchema);
        addFeedEntryFields(realmSchema);
    }

    private void addFeedEntryFields(RealmSchema realmSchema) {
        RealmObjectSchema realmFeedEntry = realmSchema.get("FeedEntry");
        RealmObjectSchema realmFileDescriptor = realmSchema.get("FileDescriptor");

        // Nothing is added to FeedEntry unless both classes are present.
        if (realmFeedEntry != null && realmFileDescriptor != null) {

            if (!realmFeedEntry.hasField("htmlDescription")) {
                realmFeedEntry.addField("htmlDescription", String.class);
            }

            if (!realmFeedEntry.hasField("useHtml")) {
                realmFeedEntry.addField("useHtml", Boolean.class);
            }

            if (!realmFeedEntry.hasField("videoDescriptor")) {
                realmFeedEntry.addRealmObjectField("videoDescriptor", realmFileDescriptor);
            }

        }
    }

    private void createFileDescriptor(RealmSchema realmSchema) {

        // An existing FileDescriptor is kept as it is, even if its fields differ from the list
        // below.
        if (realmSchema.contains("FileDescriptor")) {
            return;
        }

        realmSchema.create("FileDescriptor")
                .addField("id", Integer.class)
                .addField("type", Integer.class)
                .addField("idDocument", Integer.class)
                .addField("fileType", String.class)
                .addField("fileExtension", String.class)
                .addField("fileName", String.class)
                .addField("urlIconImage", String.class)
                .addField("fontAwesomeIcon", String.class)
                .addField("urlThumbnail", String.class)
                .addField("videoSource", String.class)
                .addField("duration", String.class)
                .addField("description", String.class)
                .addField("fileUrl", String.class)
        ;

    }
}
