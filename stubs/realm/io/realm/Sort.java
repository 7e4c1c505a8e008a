// Project stand-in for Realm's io.realm.Sort (in-memory, written for this app because Realm's
// native core can't run here).
package io.realm;

/** Sort order for RealmQuery.sort. Ascending puts null values first. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
