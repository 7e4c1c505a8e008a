/*
 * Adds a nullable String field named baseScheme to the User class, and migrate delegates to
 * addBaseScheme.
 */
package app.migrations;

import io.realm.RealmSchema;

public class UserBaseSchemeMigration {

    private void addBaseScheme(RealmSchema realmSchema) {
        realmSchema.get("User").addField("baseScheme", String.class);
    }

    public void migrate(RealmSchema realmSchema) {
        addBaseScheme(realmSchema);
    }
}
