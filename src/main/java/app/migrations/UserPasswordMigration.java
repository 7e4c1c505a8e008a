/*
 * Adds a nullable Boolean field named forceChangePassword to User. The class is package-private
 * and is run from the migration chain.
 */
package app.migrations;

import io.realm.RealmSchema;

class UserPasswordMigration {
    public void migrate(RealmSchema realmSchema) {
        addForceChangePassword(realmSchema);
    }

    private void addForceChangePassword(RealmSchema realmSchema) {
        realmSchema.get("User").addField("forceChangePassword", Boolean.class);
    }
}
