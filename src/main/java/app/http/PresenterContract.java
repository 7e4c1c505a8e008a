package app.http;

import com.android.volley.Response;

/**
 * Callback types shared by the services and their presenters.
 */
public interface PresenterContract {

    /**
     * The success half of a request's result; failures go to a separate ErrorListener. It is also
     * a Volley Response.Listener, so a service may hand it to a request as is: onResponse passes
     * the value on to onSuccess.
     */
    interface SuccessCallback<T> extends Response.Listener<T> {
        void onSuccess(T result);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }
}
