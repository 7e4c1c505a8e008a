/*
 * Shared base for the repositories: it turns an ApiResponse into either a success or an
 * AppException for a callback. It also owns a lazily created CompositeDisposable that subclasses
 * add their Rx subscriptions to and that release() clears. Error texts come from the server
 * message when there is one, or else from a string resource chosen by status.
 */
package app.repository;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import api.client.BaseApi;
import app.error.AppException;
import callbacks.Callback;
import callbacks.DataCallback;
import models.ApiResponse;
import models.BaseModel;
import util.StringUtils;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRepository implements BaseApi {
    private CompositeDisposable subscriptions;

    /**
     * Routes the same way as dispatchResult but passes args through to onSuccess untouched; a null
     * callback drops the result silently.
     */
    protected <T extends ApiResponse, Q extends BaseModel> void dispatchResultWithArgs(T response, Q args, DataCallback<T, Q> callback) {
        if (callback == null) {
            return;
        }
        if (response.hasErrors()) {
            callback.onError(buildError(response));
        } else {
            callback.onSuccess(response, args);
        }
    }

    protected <T extends ApiResponse> void dispatchResult(T response, Callback<T> callback) {
        if (callback == null) {
            return;
        }
        if (response.hasErrors()) {
            callback.onError(buildError(response));
        } else {
            callback.onSuccess(response);
        }
    }

    /**
     * A disposed set rejects additions, so a fresh one is created in that case; after clear() the
     * same instance is kept and reused.
     */
    public CompositeDisposable getSubscriptions() {
        if (this.subscriptions == null || this.subscriptions.isDisposed()) {
            this.subscriptions = new CompositeDisposable();
        }
        return this.subscriptions;
    }

    // A string resource is only chosen from the status when the server sent no message
    public <T extends ApiResponse> Integer resolveErrorMessage(T response) {
        if (!StringUtils.isEmpty(response.getMessage())) {
            return null;
        }
        String status = response.getStatus();
        if (!TextUtils.isEmpty(status)) {
            int resId;
            // String.matches tests the whole status against a regular expression, so these act as
            // exact comparisons: "2" gives validation_error, while "20" or "erro" fall through.
            if (status.matches("Erro")) {
                resId = R.string.error;
            } else if (status.matches("-1")) {
                resId = R.string.commom_error;
            } else if (status.matches("1")) {
                resId = R.string.no_permission_error;
            } else if (status.matches("2")) {
                resId = R.string.validation_error;
            } else if (status.matches("555")) {
                resId = R.string.error_message_empty_token;
            } else if (!status.matches("ERROR_DUPLICATED_USER")) {
                return null;
            } else {
                resId = R.string.add_user_error_message;
            }
            return resId;
        }
        return null;
    }

    public <T extends ApiResponse> AppException buildError(T response) {
        return new AppException(response.getStatus(), response.getMessage(), resolveErrorMessage(response));
    }

    /**
     * clear() disposes the held subscriptions but leaves the set usable, so the repository can
     * issue new requests afterwards.
     */
    @Override
    public void release() {
        getSubscriptions().clear();
    }
}
