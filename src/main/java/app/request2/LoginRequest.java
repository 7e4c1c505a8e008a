/*
 * Holds the login body that Gson serializes under the server's field names. One constructor builds
 * a token login that carries only the token and context. The other builds a credential login,
 * normalizing the context and phone and filling in fixed OS and app data. anonymous wraps the
 * credential constructor with placeholder credentials. All fields are final, so a request cannot
 * change after construction.
 */
package app.request2;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public final class LoginRequest {
    @Expose
    @SerializedName("telefone")
    private final String phone;

    @Expose
    @SerializedName("contexto")
    private final String context;

    @Expose
    @SerializedName("login")
    private final String login;

    @Expose
    @SerializedName("senha")
    private final String password;

    @Expose
    @SerializedName("idDispositivo")
    private final String deviceId;

    @Expose
    @SerializedName("so")
    private final String osName;

    @Expose
    @SerializedName("versaoSO")
    private final String osVersion;

    @Expose
    @SerializedName("versaoApp")
    private final String appVersion;

    @Expose
    @SerializedName("nomeApp")
    private final String appName;

    @Expose
    @SerializedName("pais")
    private final String country;

    @Expose
    @SerializedName("codigo")
    private final String code;

    @Expose
    @SerializedName("token")
    private final String token;

    @Expose
    @SerializedName("customBaseURL")
    private final String customBaseUrl;

    @Expose
    @SerializedName("isLoginAnonimo")
    private final Boolean anonymousLogin;

    /**
     * Token login: every other field is null except anonymousLogin, which is false and so is still
     * sent, because Gson skips null fields by default.
     */
    public LoginRequest(String token, String context) {
        this.token = token;
        this.context = context;

        phone = null;
        login = null;
        password = null;
        deviceId = null;
        osName = null;
        osVersion = null;
        appVersion = null;
        appName = null;
        country = null;
        code = null;
        customBaseUrl = null;
        anonymousLogin = false;
    }

    public LoginRequest(String context,
                        String phone,
                        String login,
                        String password,
                        String deviceId,
                        String country,
                        String code,
                        String customBaseUrl,
                        boolean anonymousLogin) {
        if (StringUtils.isEmpty(context)) {
            this.context = null;
        } else {
            // Every occurrence of either scheme is removed, not only a leading one, which leaves
            // the host and path.
            this.context = context.replace("https://", "").replace("http://", "");
        }

        this.phone = formatPhone(phone);
        this.login = login;
        this.password = password;
        this.deviceId = deviceId;

        this.osName = "ANDROID";
        // Taken from the running device, while the OS name, app version and app name are fixed
        // constants.
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = "10.0.11";
        this.appName = "ACADEMICO_RESPONSAVEL_ALUNO";

        this.country = normalizeCountry(country);
        this.code = code;

        this.customBaseUrl = customBaseUrl;
        this.anonymousLogin = anonymousLogin;
        // Null here keeps the token out of the serialized credential login.
        this.token = null;

    }

    /**
     * Removes parentheses and dashes and trims the ends, but inner spaces stay, so "(11)
     * 9876-5432" becomes "11 98765432"; null or empty input comes back unchanged.
     */
    private String formatPhone(String phone) {
        if (StringUtils.isEmpty(phone))
            return phone;

        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        phone = phone.replace("-", "");

        return  phone.trim();
    }

    private String normalizeCountry(String country) {
        return country;
    }

    public static LoginRequest anonymous(String deviceId, String context) {
        // Uses the same fixed placeholder as both login and password, passes no phone, country or
        // code, and sets anonymousLogin to true.
        return new LoginRequest(context, null, "_$Anonimous$", "_$Anonimous$",
                deviceId, null, null, null, true);
    }

    public String getCustomBaseUrl() {
        return customBaseUrl;
    }

    public String getPassword() {
        return password;
    }
}
