/*
 * Declares two asynchronous ways, refresh and load, to get LocalSession records for a ListRequest.
 * Both use the same success callback and ErrorListener shape, plus release.
 */
package api.client;

import java.util.List;

import app.listing.ListRequest;
import app.http.PresenterContract;
import app.data.realm.LocalSession;
import callbacks.ErrorListener;

public interface ListingService {
    void refreshList(ListRequest request, PresenterContract.SuccessCallback<List<LocalSession>> callback,
                            ErrorListener error);

    void loadList(ListRequest request, PresenterContract.SuccessCallback<List<LocalSession>> callback,
                         ErrorListener error);

    void release();
}
