/*
 * Base for the JSON builders, giving them a token-only body, a token plus timestamp body and the
 * S/N flag encoding.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson {
    protected static String toFlag(Boolean value) {
        // Null and false both map to "N"; only true gives "S".
        return value == null || !value ? "N" : "S";
    }
    
    public static JSONObject withTimestamp(String token, String timestamp) throws Exception {
        JSONObject json = RequestJson.withToken(token);
        json.put("timestamp", timestamp);
        return json;
    }
    
    public static JSONObject withToken(String token) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("token", token);
        return json;
    }
}
