/*
 * Builds JSON request bodies for the user profile, password change, login lookup and token, plus a
 * serialized permissions string.
 */
package app.json;

import app.request.JsonMapper;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJson extends RequestJson {


    /**
     * The user must be non-null. With org.json, a null field value leaves that key out instead of
     * writing JSON null.
     */
    public static JSONObject userToJson(User user) throws JSONException {
        JSONObject userJsonObject = new JSONObject();
        userJsonObject.put("nome", user.getName());
        userJsonObject.put("email", user.getEmail());
        userJsonObject.put("telefoneFixo", user.getPhoneNumber());
        userJsonObject.put("telefoneCelular", user.getCellPhoneNumber());
        userJsonObject.put("observacoes", user.getComments());
        return userJsonObject;
    }

    /**
     * Sends the user's current password as the old one and the argument as the new one, together
     * with the session token.
     */
    public static JSONObject passwordChangeToJson(User user, String newPassword) throws JSONException {
        JSONObject userJsonObject = new JSONObject();
        userJsonObject.put("token", user.getToken());
        userJsonObject.put("senhaAntiga", user.getPassword());
        userJsonObject.put("senhaNova", newPassword);
        return userJsonObject;
    }

    /**
     * Unlike the other methods, returns a String, produced by the shared JsonMapper serializer.
     */
    public static String permissionsToJson(LoginPermissions permissions) {
        return JsonMapper.getSerializer().toJson(permissions);
    }

    public static JSONObject loginRequestToJson(String loginRequest) throws JSONException {
        JSONObject loginRequestObject = new JSONObject();
        loginRequestObject.put("loginOuEmail", loginRequest);
        return loginRequestObject;
    }

    /**
     * Produces an object that holds only the user's token.
     */
    public static JSONObject tokenToJson(User user) throws JSONException {
        JSONObject userJsonObject = new JSONObject();
        userJsonObject.put("token", user.getToken());
        return userJsonObject;
    }
}
