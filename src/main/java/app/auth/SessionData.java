/*
 * Holds a token and a timestamp string for Gson, which reads and writes them under those JSON
 * names because both fields carry @Expose.
 */
package app.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionData {

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
