package app.auth;

/**
 * Holds a token and a timestamp as strings; only setters are exposed.
 */
public class SessionData {

    @qc.a_2
    @qc.c_2("token")
    private String token;

    @qc.a_2
    @qc.c_2("timestamp")
    private String timestamp;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
