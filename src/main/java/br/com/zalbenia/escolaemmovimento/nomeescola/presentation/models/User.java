package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import app.models2.SessionKeyListener;

import io.realm.RealmObject;

import java.util.Locale;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Logged-in user, stored in Realm (class "User") and matched there by the id and baseUrl pair.
 * Queries use the field names id, token, baseUrl and isSelected. Gson fills the profile fields
 * from the keys shown; baseUrl, baseScheme, baseApi, appName and appIconUrl come from the context
 * profile through the 12-argument constructor. User$$Parcelable reads and writes these public
 * fields directly.
 */
@Parcel
public class User extends RealmObject implements SessionKeyListener {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("nome")
    public String name;

    public String surName;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("urlPublicaFoto")
    public String imageURL;

    @Expose
    @SerializedName("login")
    public String username;

    public String password;

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("telefoneFixo")
    public String phoneNumber;

    @Expose
    @SerializedName("telefoneCelular")
    public String cellPhoneNumber;

    @Expose
    @SerializedName("observacoes")
    public String comments;

    @Expose
    @SerializedName("isLoginAnonimo")
    public Boolean anonymousLogin;

    /**
     * Set to true on a successful login response.
     */
    public boolean status;

    /**
     * The context (school) address the user logged into; part of the user's identity together
     * with id.
     */
    public String baseUrl;

    public String baseScheme;

    public String baseApi;

    public String appName;

    public String appIconUrl;

    /**
     * Boxed; null is read as false by getForceChangePassword.
     */
    public Boolean forceChangePassword;

    /**
     * True for the user whose session is in use.
     */
    public boolean isSelected;

    public User() {
    }

    /**
     * Used by ContextProfile.asUser. login becomes the username, avatar the image URL, url the
     * baseUrl and iconUrl the app icon.
     */
    public User(String name, String email, String avatar, String login, String token, int id,
                String url, String appName, String iconUrl, String baseScheme, String baseApi,
                Boolean forceChangePassword) {
        this.name = name;
        this.email = email;
        this.imageURL = avatar;
        this.username = login;
        this.token = token;
        this.id = id;
        this.baseUrl = url;
        this.appName = appName;
        this.appIconUrl = iconUrl;
        this.baseScheme = baseScheme;
        this.baseApi = baseApi;
        this.forceChangePassword = forceChangePassword;
    }

    /**
     * Unmanaged field-by-field copy, so it stays usable after the Realm it came from is closed.
     */
    public User copy() {
        User copy = new User(name, email, imageURL, username, token, 0, baseUrl, appName,
                appIconUrl, baseScheme, baseApi, forceChangePassword);
        copy.id = id;
        copy.surName = surName;
        copy.password = password;
        copy.phoneNumber = phoneNumber;
        copy.cellPhoneNumber = cellPhoneNumber;
        copy.comments = comments;
        copy.anonymousLogin = anonymousLogin;
        copy.status = status;
        copy.isSelected = isSelected;
        return copy;
    }

    /**
     * Key that ties stored rows and preferences to this user: id and session token joined by an
     * underscore, like the other stored keys. For example, id 12 and token "xyz" give "12_xyz"; a
     * new User gives "null_null".
     */
    public String getUserInternalKey() {
        return String.format(Locale.getDefault(), "%d_%s", id, token);
    }

    /**
     * Users are stored by id and baseUrl, not by session key, so the key is not kept.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setAnonymousLogin(Boolean anonymousLogin) {
        this.anonymousLogin = anonymousLogin;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBaseScheme() {
        return baseScheme;
    }

    public String getBaseApi() {
        return baseApi;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    /**
     * Never returns null; an unset value reads as false.
     */
    public Boolean getForceChangePassword() {
        return forceChangePassword == null ? false : forceChangePassword;
    }

    public void setForceChangePassword(Boolean forceChangePassword) {
        this.forceChangePassword = forceChangePassword;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
