/*
 * Volley listener run after image preloading that ignores whether the images loaded and hands the
 * repository's current cached home data to the handler's callback.
 */
package app.repository;

import com.android.volley.Response;

class PreloadCallback implements Response.Listener<Boolean> {
    final ResourcesResponseHandler handler;

    PreloadCallback(ResourcesResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Boolean success) {
        handler.callback.onResponse(handler.repository.cachedResources);
    }
}
