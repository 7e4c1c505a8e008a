// Project stand-in for Realm's io.realm.RealmMigration (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/**
 * Called by Realm.getInstance when the configuration's schemaVersion is higher than the version
 * stored for that configuration name.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
