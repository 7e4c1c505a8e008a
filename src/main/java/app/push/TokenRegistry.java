/*
 * Builds a serializable list of token entries, one per user. Every entry shares the same push
 * token and receive-push flag, and carries that user's own token and base URL.
 */
package app.push;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TokenRegistry {

    //region Fields

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("tokens")
    private List<TokenInfo> tokens;
    //endregion

    //region Constructors
    public TokenRegistry(final List<User> users, final String pushToken, Boolean receivePush) {
        // receivePush is a Boolean that is unboxed for each entry, so a null value fails as soon
        // as the list has a user.
        for (User user : users) {
            addToken(new TokenInfo(user.getToken()
                    , pushToken
                    , user.getBaseUrl()
                    , receivePush));
        }
    }
    //endregion

    //region Public Methods
    public void addToken(TokenInfo token) {
        // The list is created on first add, so an empty users list leaves tokens null, and Gson
        // omits null fields by default.
        if (tokens == null) tokens = new ArrayList<TokenInfo>();
        tokens.add(token);
    }
    //endregion

}
