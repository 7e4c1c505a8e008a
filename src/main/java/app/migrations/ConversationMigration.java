/*
 * Gives the Conversation class a new list-of-strings field named classes, and migrate is its only
 * entry point.
 */
package app.migrations;

import io.realm.RealmSchema;

public class ConversationMigration {

    public void migrate(RealmSchema realmSchema) {
        addConversationClasses(realmSchema);
    }

    private void addConversationClasses(RealmSchema realmSchema) {
        realmSchema.get("Conversation").addRealmListField("classes", String.class);
    }
}
