/*
 * Defines the storage contract that each store interface extends, typed by its item class. Queries
 * return OrderedRealmCollection results, while inserts and deletes take a SyncCallback that
 * reports success or an error.
 */
package app.sync;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.models2.SessionKeyListener;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

import java.util.List;

/**
 * Operations shared by every store. T must both extend RealmModel and implement SessionKeyListener.
 */
public interface BaseStore<T extends RealmModel & SessionKeyListener> {

    OrderedRealmCollection<T> queryAt(int i);

    /**
     * LocalDataRestorer passes the user's internal key as externalId and null as the callback.
     */
    void insertItem(T item, String externalId, SyncCallback callback);

    void deleteForUser(User visitante, SyncCallback callback);

    OrderedRealmCollection<T> findByFilter(String key, OrderedRealmCollection<T> results);

    OrderedRealmCollection<T> findAll();

    int countForMenuItem(User user, MenuItem menuItem);

    void close();

    long count();

    void insertAll(List<T> items, String externalId, SyncCallback callback);

    T copyItem(T item);

    void deleteItem(T item, SyncCallback callback);
}
