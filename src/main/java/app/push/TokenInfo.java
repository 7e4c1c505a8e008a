package app.push;

import app.json.annotations.Expose;
import app.json.annotations.KeyName;

public class TokenInfo {

    //region Fields

    @SuppressWarnings("unused")
    @Expose
    @KeyName("tokenAutenticacao")
    private final String authToken;

    @SuppressWarnings("unused")
    @Expose
    @KeyName("tokenPush")
    private final String pushToken;

    /**
     * TokenRegistry fills this with the user's base URL.
     */
    @SuppressWarnings("unused")
    @Expose
    @KeyName("contexto")
    private final String context;

    @SuppressWarnings("unused")
    @Expose
    @KeyName("receberPush")
    private final boolean receivePush;

    //endregion

    //region Constructors
    public TokenInfo(final String authToken, final String pushToken, final String context, final boolean receivePush) {
        this.authToken = authToken;
        this.pushToken = pushToken;
        this.context = context;
        this.receivePush = receivePush;
    }
    //endregion
}
