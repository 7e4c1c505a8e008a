// Project stand-in for Realm's io.realm.Case (in-memory, written for this app because Realm's
// native core can't run here).
package io.realm;

/** Case handling for string conditions of RealmQuery. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
