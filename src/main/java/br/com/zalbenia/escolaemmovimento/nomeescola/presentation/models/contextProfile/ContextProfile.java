/*
 * Holds the signed-in user's context and profile: branding URLs, app name, API base values,
 * identity and token, and password-state flags. Gson fills the @SerializedName fields from JSON.
 * baseScheme, baseApi and isAnonymousLogin have no JSON name and are set through setters.
 * ContextProfile$$Parcelable moves the whole object through a Parcel by way of the no-argument
 * constructor and the getters and setters, and asUser converts it into a User.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class ContextProfile
{
    public static final String ALLOW_CHOOSE_BASE_URL_USER = "PLACEHOLDER_USER";
    public static final String ALLOW_CHOOSE_BASE_URL_PASS = "PLACEHOLDER_PASSWORD";

    @Expose
    @SerializedName("urlLogoContexto")
    private String urlLogoContext;

    @Expose
    @SerializedName("nomeAplicacao")
    private String appName;

    @Expose
    @SerializedName("urlIconeContexto")
    private String urlIconContext;

    @Expose
    @SerializedName("urlPublicaFoto")
    private String userAvatar;

    @Expose
    @SerializedName("nomeCompleto")
    private String userName;

    /**
     * Not bound to a JSON name; set by setAnonymousLogin and copied into the User by asUser.
     */
    private boolean isAnonymousLogin;

    @Expose
    @SerializedName("email")
    private String userEmail;

    @Expose
    @SerializedName("telefoneCelular")
    private String userPhoneNumber;

    @Expose
    @SerializedName("id")
    private int userId;

    @Expose
    @SerializedName("contexto")
    private String url;

    @Expose
    @SerializedName("urlRecuperacaoSenha")
    private String urlRetrievePassword;

    @Expose
    @SerializedName("login")
    private String userLogin;

    @Expose
    @SerializedName("token")
    private String userToken;

    private String baseScheme;

    private String baseApi;

    /**
     * Nullable so a missing JSON value stays distinct from false; the parcel encodes that null
     * with its own marker.
     */
    @Expose
    @SerializedName("senhaValidada")
    private Boolean isValidPassword;

    @Expose
    @SerializedName("exigirTrocaSenha")
    private Boolean forceChangePassword;

    public ContextProfile()
    {
        // Parcel required empty constructor
    }

    /**
     * Only url is set; every other field keeps its default of null, 0 or false.
     */
    public ContextProfile(String url)
    {
        this.url = url;
    }

    public User asUser()
    {
        // Passes fields directly, not through getters, so appName, url and forceChangePassword
        // reach User as stored, possibly null. isValidPassword, urlLogoContext,
        // urlRetrievePassword and userPhoneNumber are not carried over.
        User user = new User(userName, userEmail, userAvatar, userLogin, userToken,
                userId, url, appName, urlIconContext, baseScheme, baseApi, forceChangePassword);
        user.setAnonymousLogin(isAnonymousLogin);

        return user;
    }

    public String getAppName()
    {
        // When StringUtils.isEmpty reports the name empty, the field itself is overwritten with an
        // empty string. So this getter changes state, and later reads, including the parcel write,
        // see that stored value.
        if (StringUtils.isEmpty(appName))
        {
            appName = "";
        }
        return appName;
    }

    public String getBaseApi()
    {
        return baseApi;
    }

    public String getBaseScheme()
    {
        return baseScheme;
    }

    public Boolean getForceChangePassword()
    {
        // Maps null to false, so callers never get null from this getter even though the field and
        // setter allow null.
        return forceChangePassword == null ? false : forceChangePassword;
    }

    public String getUrl()
    {
        // Normalises url the same way as getAppName: an empty url is stored back as an empty
        // string before being returned.
        if (StringUtils.isEmpty(url))
        {
            url = "";
        }
        return url;
    }

    public String getUrlIconContext()
    {
        return urlIconContext;
    }

    public String getUrlLogoContext()
    {
        return urlLogoContext;
    }

    public String getUrlRetrievePassword()
    {
        return urlRetrievePassword;
    }

    public String getUserAvatar()
    {
        return userAvatar;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUserLogin()
    {
        return userLogin;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public Boolean getValidPassword()
    {
        // Unlike getForceChangePassword, this passes null through, so callers must handle an unset
        // value.
        return isValidPassword;
    }

    public boolean isAnonymousLogin()
    {
        return isAnonymousLogin;
    }

    public void setAnonymousLogin(boolean anonymousLogin)
    {
        isAnonymousLogin = anonymousLogin;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setBaseApi(String baseApi)
    {
        this.baseApi = baseApi;
    }

    public void setBaseScheme(String baseScheme)
    {
        this.baseScheme = baseScheme;
    }

    public void setForceChangePassword(Boolean forceChangePassword)
    {
        this.forceChangePassword = forceChangePassword;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setUrlIconContext(String urlIconContext)
    {
        this.urlIconContext = urlIconContext;
    }

    public void setUrlLogoContext(String urlLogoContext)
    {
        this.urlLogoContext = urlLogoContext;
    }

    public void setUrlRetrievePassword(String urlRetrievePassword)
    {
        this.urlRetrievePassword = urlRetrievePassword;
    }

    public void setUserAvatar(String userAvatar)
    {
        this.userAvatar = userAvatar;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public void setUserLogin(String userLogin)
    {
        this.userLogin = userLogin;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public void setValidPassword(Boolean validPassword)
    {
        isValidPassword = validPassword;
    }
}
