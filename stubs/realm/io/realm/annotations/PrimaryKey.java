// Project stand-in for Realm's io.realm.annotations.PrimaryKey (in-memory, written for this app
// because Realm's native core can't run here).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary key field of a model class. Realm.insertOrUpdate and copyToRealmOrUpdate
 * replace the stored object whose key field holds the same value. Kept at run time because the
 * in-memory store finds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
