/*
 * Extends the base store for Folder items with queryPage by int, bulk update and save of loaded
 * folders, and removal by int.
 */
package app.sync;

import app.realm.Folder;

import io.realm.OrderedRealmCollection;

import java.util.List;

public interface ReplyStore extends BaseStore<Folder> {

    OrderedRealmCollection<Folder> queryPage(int i);

    void updateAll(List<Folder> loadedFolders, String externalId, SyncCallback callback);

    void saveAll(List<Folder> loadedFolders, SyncCallback callback);

    void deleteAt(int i, SyncCallback callback);
}
