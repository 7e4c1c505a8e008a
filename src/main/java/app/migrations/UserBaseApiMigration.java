/*
 * Adds a nullable String field named baseApi to the User class when migrate runs.
 */
package app.migrations;

import io.realm.RealmSchema;

public class UserBaseApiMigration {

    private void addBaseApi(RealmSchema realmSchema) {
        realmSchema.get("User").addField("baseApi", String.class);
    }

    public void migrate(RealmSchema realmSchema) {
        addBaseApi(realmSchema);
    }
}
