package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON POST/GET for RequestManager, the only kind of request it sends. Besides the body it
 * carries the session token and the base URL the request belongs to, which RequestManager reads
 * when it rewrites the URL onto the user's server.
 */
public class ApiRequest extends JsonObjectRequest {

    private final String defaultBaseUrl;
    private final String accessToken;
    private final JSONObject jsonBody;
    private final Map<String, String> headers;
    private final Response.Listener<JSONObject> listener;
    private Request.Priority priority;

    public ApiRequest(int method, String url, JSONObject jsonBody,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, null, null, jsonBody, listener, errorListener);
    }

    public ApiRequest(int method, String url, String accessToken, JSONObject jsonBody,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, null, accessToken, jsonBody, listener, errorListener);
    }

    public ApiRequest(int method, String url, String defaultBaseUrl, String accessToken, JSONObject jsonBody,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, defaultBaseUrl, accessToken, jsonBody, new HashMap<String, String>(),
                Request.Priority.NORMAL, listener, errorListener);
    }

    /**
     * The form RequestManager uses to re-send a request on its final URL, keeping the original's
     * headers, priority and listeners.
     */
    public ApiRequest(int method, String url, String defaultBaseUrl, String accessToken, JSONObject jsonBody,
                      Map<String, String> headers, Request.Priority priority,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonBody, listener, errorListener);
        this.defaultBaseUrl = defaultBaseUrl;
        this.accessToken = accessToken;
        this.jsonBody = jsonBody;
        this.headers = headers;
        this.priority = priority;
        this.listener = listener;
    }

    public String getDefaultBaseUrl() {
        return defaultBaseUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public Response.Listener<JSONObject> getListener() {
        return listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Sets the priority the queue serves this request with (RequestManager.addWithListener).
     */
    public void setListener(Request.Priority priority) {
        this.priority = priority;
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }
}
