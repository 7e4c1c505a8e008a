/*
 * One immutable token entry for JSON serialization with Gson. Each field is written under the key
 * in its SerializedName annotation. TokenRegistry creates one entry per user, passing the user's
 * base URL as the context.
 */
package app.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenInfo {

    //region Fields

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("tokenAutenticacao")
    private final String authToken;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("tokenPush")
    private final String pushToken;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("contexto")
    private final String context;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("receberPush")
    private final boolean receivePush;

    //endregion

    //region Constructors
    public TokenInfo(final String authToken, final String pushToken, final String context, final boolean receivePush) {
        // The fields are final and have no getters, so the constructor is the only place their
        // values are set.
        this.authToken = authToken;
        this.pushToken = pushToken;
        this.context = context;
        this.receivePush = receivePush;
    }
    //endregion
}
