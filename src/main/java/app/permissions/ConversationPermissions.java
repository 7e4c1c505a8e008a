package app.permissions;

import app.json.Expose;
import app.json.KeyName;

/**
 * The initializers run in declaration order, so every field starts as false. Each may only refer
 * to a field declared above it, or compilation fails.
 */
public class ConversationPermissions {

    @Expose
    @KeyName("permitidoConversa")
    private Boolean conversationAllowed = false;

    @Expose
    @KeyName("permitidoCriarConversaAluno")
    private Boolean allowCreateConversationStudent = conversationAllowed;

    @Expose
    @KeyName("permitidoCriarConversaUsuario")
    private Boolean allowCreateConversationUser = allowCreateConversationStudent;

    @Expose
    @KeyName("podeTrocarSenha")
    private Boolean canChangePassword = allowCreateConversationUser;

    @Expose
    @KeyName("podeEditarPerfil")
    private Boolean canEditProfile = canChangePassword;

    @Expose
    @KeyName("podeEnviarMensagem")
    private Boolean canSendMessage = canEditProfile;

    @Expose
    @KeyName("isEstouChegandoAtivo")
    private Boolean arrivingActive = canSendMessage;

    @Expose
    @KeyName("acessoExclusivoEstouChegando")
    private Boolean exclusiveArrivingAccess = canSendMessage;

    @Expose
    @KeyName("permitirCadastroAutorizados")
    private Boolean allowRegisterAuthorized =canSendMessage;

    /**
     * A null value is replaced by false and stored, so later calls return the same object.
     */
    public Boolean getAllowRegisterAuthorized() {
        if(allowRegisterAuthorized == null){
            allowRegisterAuthorized = false;
        }
        return allowRegisterAuthorized;
    }

    /**
     * Unlike the other getters, this one can return null.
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
     * Behaves exactly like getArrivingActive, including storing false when the value is null.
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
