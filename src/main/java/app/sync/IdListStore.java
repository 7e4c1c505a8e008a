/*
 * Extends the base store for LocalAccount items with removal by an array of Integer ids.
 */
package app.sync;

import app.data.realm.LocalAccount;

public interface IdListStore extends BaseStore<LocalAccount> {

    void removeIds(Integer[] arr);
}
