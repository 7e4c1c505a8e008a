/*
 * Adds a nullable String field named orientation to the FileDescriptor class.
 */
package app.migrations;

import io.realm.RealmSchema;

class FileDescriptorOrientationMigration {
    public void migrate(RealmSchema realmSchema) {
        realmSchema.get("FileDescriptor").addField("orientation", String.class);
    }

}
