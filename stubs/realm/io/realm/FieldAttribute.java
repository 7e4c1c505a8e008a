// Project stand-in for Realm's io.realm.FieldAttribute (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/** Extra attributes of a field added through RealmObjectSchema.addField. */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
