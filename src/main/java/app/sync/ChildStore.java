package app.sync;

import app.realm.ChildRecord;

import io.realm.OrderedRealmCollection;

import java.util.List;

/**
 * Store of ChildRecord items. countChildren returns a boxed Long, so unboxing throws if an
 * implementation returns null.
 */
public interface ChildStore extends BaseStore<ChildRecord> {

    OrderedRealmCollection<ChildRecord> filterItems(String key, String unit, boolean enabled, int count, OrderedRealmCollection<ChildRecord> records);

    void deleteByIds(List<Integer> ids, String externalId, SyncCallback callback);

    ChildRecord findChild(int id, String externalId);

    Long countChildren(int id, String externalId, boolean flag);
}
