/*
 * Declares file and image upload for a FeedItem attachment on behalf of a user. Each upload
 * reports a String to a success callback or a failure to an ErrorListener, and release frees the
 * service. It does not extend BaseApi.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import feed.answer.FeedItem;
import app.http.PresenterContract;
import callbacks.ErrorListener;

public interface DocumentService {
    void uploadFile(User user, FeedItem attached,
                           PresenterContract.SuccessCallback<String> callback,
                           ErrorListener error);

    void uploadImage(User user, FeedItem attached,
                            PresenterContract.SuccessCallback<String> callback,
                            ErrorListener error);

    void release();
}
