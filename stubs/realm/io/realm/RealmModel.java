// Project stand-in for Realm's io.realm.RealmModel (in-memory, written for this app because
// Realm's native core can't run here).
package io.realm;

/** Marker interface of every class the in-memory Realm can store. */
public interface RealmModel {
}
