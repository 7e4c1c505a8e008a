/*
 * Declares an asynchronous load of LocalAccount records for a user, reported to a success callback
 * or an ErrorListener, plus release.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import java.util.List;

import app.http.PresenterContract;
import app.data.realm.LocalAccount;
import callbacks.ErrorListener;

public interface EntryLoaderService {
    void loadEntries(User user, PresenterContract.SuccessCallback<List<LocalAccount>> callback,
                     ErrorListener error);

    void release();
}
