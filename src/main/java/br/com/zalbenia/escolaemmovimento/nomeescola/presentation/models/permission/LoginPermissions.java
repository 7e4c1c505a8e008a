/*
 * Holds the login settings returned by the API: available login providers, server URLs, and the
 * flags and texts that control user sign-up, SMS and anonymous login. Gson fills the fields from
 * the JSON keys named in @SerializedName, and Parceler's @Parcel lets LoginPermissions$$Parcelable
 * carry the object in a Parcel. Fields stay null when missing, and most getters turn null into a
 * default. getCanAddUser, getShowAnonymousLogin, showAnonymousLogin and getUseOnlyAnonymousLogin
 * also store that default back into the field.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.contextProfile.OpenIdProviders;

import models.ApiResponse;

import java.util.List;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.StringUtils;

@Parcel
public class LoginPermissions extends ApiResponse {

    /**
     * Provedores disponíveis para login.
     */
    @Expose
    @SerializedName(value = "provedores")
    public List<OpenIdProviders> providersList;

    /**
     * Flag, se true apresenta a opção de se cadastrar um usuario.
     * Deve ser carregada a url equivalente a getAddUserUrl()
     */
    @Expose
    @SerializedName("cadastroExternoHabilitado")
    private Boolean canAddUser;

    /**
     * Mensagem a ser exibida quando o cadastro de usuário está desabilitado (getCanAddUser()=false)
     */
    @Expose
    @SerializedName("mensagemCadastroDesabilitado")
    private String messageDisable;

    /**
     * Url de cadastro de usuario
     */
    @Expose
    @SerializedName("urlRecuperacaoSenha")
    private String addUserUrl;

    /**
     * Retornar o proprio idioma/idioma preferencial do cliente
     */
    @Expose
    @SerializedName(value = "idiomaCliente")
    private String clientIdiom;

    /**
     * Url a ser caregada com a politica de privacidade
     */
    @Expose
    @SerializedName(value = "linkPoliticaPrivacidade")
    public String privacyPolicyLink;


    /**
     * Flag, se true apresenta a opção de acesso anônimo.
     */
    @Expose
    @SerializedName(value = "acessoAnonimoHabilitado")
    private Boolean showAnonymousLogin;

    /**
     * Server URL list; may be null, and getApiUrls returns it unchanged.
     */
    @Expose
    @SerializedName(value = "urlsAPI")
    public List<ServerURLS> apiUrls;

    /**
     * Flag, se true apresenta a opção de se logar via SMS.
     */
    @Expose
    @SerializedName("loginPorTelefone")
    private Boolean allowSmsLogin;

    /**
     * Flag, se true apenas o login anônimo deve estar disponível.
     */
    @Expose
    @SerializedName("somenteLoginAnonimo")
    private Boolean useOnlyAnonymousLogin;

    /**
     * Leaves every field null, so each read goes through the getter defaults.
     */
    public LoginPermissions() {
    }

    /**
     * Used by the parcel reader. allowSmsLogin is set to true and useOnlyAnonymousLogin to false;
     * every other field not passed in stays null.
     */
    public LoginPermissions(Boolean canAddUser, String messageDisabled, String clientIdiom) {
        this.canAddUser = canAddUser;
        this.messageDisable = messageDisabled;
        this.clientIdiom = clientIdiom;
        this.addUserUrl = null;

        this.allowSmsLogin = true;
        this.useOnlyAnonymousLogin = false;
    }

    public String getAddUserUrl() {
        return addUserUrl;
    }

    public Boolean getAllowSmsLogin() {
        // Null becomes FALSE only in the returned value; the field keeps its null.
        return allowSmsLogin == null ? Boolean.FALSE : allowSmsLogin;
    }

    public List<ServerURLS> getApiUrls() {
        return apiUrls;
    }

    public Boolean getCanAddUser() {
        // Lazily replaces null with false, so this getter changes state and never returns null.
        if (canAddUser == null) {
            canAddUser = false;
        }
        return canAddUser;
    }

    public String getClientIdiom() {
        // Lowercases with the default locale; any value StringUtils.isNotEmpty rejects becomes an
        // empty string.
        if (StringUtils.isNotEmpty(clientIdiom)) {
            return clientIdiom.toLowerCase();
        }
        return "";
    }

    public String getMessageDisable() {
        // Returns an empty string for any value StringUtils.isEmpty accepts, so callers need no
        // null check.
        return StringUtils.isEmpty(messageDisable) ? "" : messageDisable;
    }

    public String getPrivacyPolicyLink() {
        return privacyPolicyLink;
    }

    public List<OpenIdProviders> getProvidersList() {
        return providersList;
    }

    /**
     * Same lazy default as showAnonymousLogin(); both methods read and write the same field.
     */
    public Boolean getShowAnonymousLogin() {
        if (showAnonymousLogin == null) {
            showAnonymousLogin = false;
        }
        return showAnonymousLogin;
    }
    public Boolean getUseOnlyAnonymousLogin() {
        // Null becomes a stored false.
        if (useOnlyAnonymousLogin == null) {
            useOnlyAnonymousLogin = false;
        }
        return useOnlyAnonymousLogin;
    }

    /**
     * Setters store values as given, null included; the getters above apply the defaults on read.
     */
    public void setAddUserUrl(String addUserUrl) {
        this.addUserUrl = addUserUrl;
    }

    public void setAllowSmsLogin(Boolean allowSmsLogin) {
        this.allowSmsLogin = allowSmsLogin;
    }

    public void setApiUrls(List<ServerURLS> apiUrls) {
        this.apiUrls = apiUrls;
    }

    public void setCanAddUser(Boolean canAddUser) {
        this.canAddUser = canAddUser;
    }

    public void setClientIdiom(String clientIdiom) {
        this.clientIdiom = clientIdiom;
    }

    public void setMessageDisable(String messageDisable) {
        this.messageDisable = messageDisable;
    }

    public void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
    }

    public void setProvidersList(List<OpenIdProviders> providersList) {
        this.providersList = providersList;
    }

    public void setShowAnonymousLogin(Boolean showAnonymousLogin) {
        this.showAnonymousLogin = showAnonymousLogin;
    }

    public void setUseOnlyAnonymousLogin(Boolean useOnlyAnonymousLogin) {
        this.useOnlyAnonymousLogin = useOnlyAnonymousLogin;
    }

    /**
     * Same behavior as getShowAnonymousLogin: stores false in place of null and returns the field.
     */
    public Boolean showAnonymousLogin() {
        if (showAnonymousLogin == null) {
            showAnonymousLogin = false;
        }
        return showAnonymousLogin;
    }
}
