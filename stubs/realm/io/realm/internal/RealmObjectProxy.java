// Project stand-in for Realm's io.realm.internal.RealmObjectProxy (in-memory, written for this app
// because Realm's native core can't run here).
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. The in-memory store generates no proxies, so no
 * model instance ever implements it; the models only call it behind an instanceof check.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
