/*
 * Permission flags read from JSON by Gson. Each field's initializer copies an earlier field, and
 * because the chain begins at false, every flag starts as false. Gson then overwrites only the
 * keys that are present in the reply.
 */
package app.permissions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationPermissions {

    @Expose
    @SerializedName("permitidoConversa")
    private Boolean conversationAllowed = false;

    /**
     * Field initializers run in declaration order, so this copies the false already set in
     * conversationAllowed; the same holds all the way down the chain.
     */
    @Expose
    @SerializedName("permitidoCriarConversaAluno")
    private Boolean allowCreateConversationStudent = conversationAllowed;

    @Expose
    @SerializedName("permitidoCriarConversaUsuario")
    private Boolean allowCreateConversationUser = allowCreateConversationStudent;

    @Expose
    @SerializedName("podeTrocarSenha")
    private Boolean canChangePassword = allowCreateConversationUser;

    @Expose
    @SerializedName("podeEditarPerfil")
    private Boolean canEditProfile = canChangePassword;

    @Expose
    @SerializedName("podeEnviarMensagem")
    private Boolean canSendMessage = canEditProfile;

    @Expose
    @SerializedName("isEstouChegandoAtivo")
    private Boolean arrivingActive = canSendMessage;

    @Expose
    @SerializedName("acessoExclusivoEstouChegando")
    private Boolean exclusiveArrivingAccess = canSendMessage;

    @Expose
    @SerializedName("permitirCadastroAutorizados")
    private Boolean allowRegisterAuthorized =canSendMessage;

    /**
     * A JSON null replaces the false default, so this getter maps null back to false and stores
     * that value.
     */
    public Boolean getAllowRegisterAuthorized() {
        if(allowRegisterAuthorized == null){
            allowRegisterAuthorized = false;
        }
        return allowRegisterAuthorized;
    }

    /**
     * Returns the raw value, which is null when the reply sent null for this key.
     */
    public Boolean getCanSendMessage() {
        return canSendMessage;
    }

    public Boolean getArrivingActive() {
        if(arrivingActive == null){
            arrivingActive = false;
        }
        return arrivingActive;
    }

    public Boolean getExclusiveArrivingAccess() {
        if(exclusiveArrivingAccess == null){
            exclusiveArrivingAccess = false;
        }
        return exclusiveArrivingAccess;
    }

    /**
     * Gives the same result, with the same null-to-false handling, as getArrivingActive.
     */
    public Boolean getArrivingActiveState() {
        if(arrivingActive == null){
            arrivingActive = false;
        }
        return arrivingActive;
    }

    public void setExclusiveArrivingAccess(Boolean exclusiveArrivingAccess) {
        this.exclusiveArrivingAccess = exclusiveArrivingAccess;
    }

}
