/*
 * Handles a successful home-data response for ResourceRepository: it parses the JSON into the
 * repository cache and reports any errors the response carries. Otherwise it optionally wipes
 * local data, ties the cache to the token, persists it, updates the user and preloads images, and
 * only then does the final callback fire through PreloadCallback.
 */
package app.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import callbacks.ErrorListener;
import app.dao.ResourceDao;
import org.json.JSONObject;
import com.android.volley.Response;

class ResourcesResponseHandler implements Response.Listener<JSONObject> {
    final ResourceRepository repository;
    final ErrorListener errorListener;
    final User user;
    final String token;
    final Response.Listener callback;

    ResourcesResponseHandler(ResourceRepository repository, ErrorListener errorListener, User user, String token, Response.Listener callback) {
        this.repository = repository;
        this.errorListener = errorListener;
        this.user = user;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The token is null at first, so findCached misses while the response is being checked.
        repository.setCache(null, ResourceDao.parseResource(response.toString()));
        if (repository.cachedResources.hasErrors()) {
            errorListener.onFailure(repository.buildError(repository.cachedResources));
        } else {
            // The server can ask the device to drop its locally stored data
            if (repository.cachedResources.getClearCache() != null && repository.cachedResources.getClearCache()) {
                repository.clearRemoteCache(user, errorListener);
            }

            repository.setCache(token, repository.cachedResources);
            // Runs after any clearRemoteCache, so the fresh response is stored after the local
            // wipe.
            repository.persistResources(user, response, repository.cachedResources);
            repository.updateUserInfo(user, repository.cachedResources);
            repository.preloadImages(repository.cachedResources, new PreloadCallback(this));
        }
    }
}
