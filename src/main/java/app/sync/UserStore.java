/*
 * Extends the base store for User items with current-user lookup, loading and deletion.
 */
package app.sync;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

public interface UserStore extends BaseStore<User> {

    User getCurrentUser();

    void loadUser(SyncCallback callback);

    void deleteUser(SyncCallback callback);
}
