/*
 * Extends the base store for LocalSession items with int-keyed update, save and query, plus an
 * update of one named field.
 */
package app.sync;

import app.data.realm.LocalSession;

import io.realm.OrderedRealmCollection;

public interface MessageStore extends BaseStore<LocalSession> {

    void updateAt(int i, SyncCallback callback);

    void saveAt(int i, SyncCallback callback);

    OrderedRealmCollection<LocalSession> findFrom(int i);

    void updateField(int i, String field, SyncCallback callback);
}
