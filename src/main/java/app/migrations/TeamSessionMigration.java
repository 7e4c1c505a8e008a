/*
 * Adds a nullable String field named userSessionToken to Team, and removes Team's primary key in
 * the same call chain.
 */
package app.migrations;

import io.realm.RealmSchema;

public class TeamSessionMigration {

    private void addSessionToken(RealmSchema realmSchema) {
        realmSchema.get("Team").addField("userSessionToken", String.class).removePrimaryKey();
    }

    public void migrate(RealmSchema realmSchema) {
        addSessionToken(realmSchema);
    }
}
