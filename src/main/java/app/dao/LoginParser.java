/*
 * Turns login responses into app models. A raw permissions string goes through the shared
 * JsonMapper into LoginPermissions, while a parsed login JSONObject becomes a User only when the
 * BaseDao success check passes; otherwise the exception built from the response is thrown.
 * parseErrorMessage hands the object to getSuccessMessage.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;
import app.request.JsonMapper;

public class LoginParser extends BaseDao {
    // ------------------------------------------------
    // Login JSON response parsing
    // ------------------------------------------------
    public static LoginPermissions parseLoginPermissions(String loginPermissionsResponse) {
        return JsonMapper.getInstance().fromJson(loginPermissionsResponse,  LoginPermissions.class);
    }

    /**
     * The status flag is set to true only on this path, so any User returned here is marked
     * successful.
     */
    public static User parseUser(JSONObject loginJsonResponse) throws JSONException, AppException {
        if (isSuccess(loginJsonResponse)) {
            User user = new User();
            user.setStatus(true);
            user.setToken(getJsonString(loginJsonResponse, "token"));
            user.setName(getJsonString(loginJsonResponse, "nome"));
            user.setEmail(getJsonString(loginJsonResponse, "email"));
            user.setAnonymousLogin(getJsonBoolean(loginJsonResponse, "isLoginAnonimo"));
            user.setUsername(getJsonString(loginJsonResponse, "login"));
            return user;
        } else {
            // createErrorResponse returns the exception and this line throws it, so callers get
            // either a filled User or an exception, never null.
            throw createErrorResponse(loginJsonResponse);
        }
    }

    public static String parseErrorMessage(JSONObject loginJsonResponse)
            throws Exception, JSONException {

        return getSuccessMessage(loginJsonResponse);
    }
}
