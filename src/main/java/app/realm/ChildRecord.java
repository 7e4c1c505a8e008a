/*
 * A support request that is stored in Realm and also filled by Gson from server JSON. Each @Expose
 * field takes the JSON key named in its @SerializedName. key, userSessionToken, idAttachment and
 * message have no mapping and are set in code. The primary key is built from id and the session
 * token whenever setUserSessionKey runs, so id has to be in place before that call. copy() gives
 * an unmanaged duplicate of every field, and most other members are plain accessors, several under
 * names that differ from their fields.
 */
package app.realm;

import app.models2.SessionKeyListener;

import attendance.Attendant;
import attendance.Requester;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import model.comment.CommentEntity;

/**
 * A support request (Realm class "Requisition"). The field names are the schema names the queries
 * use (userSessionToken, id, updateDate, isUnread, isArchived, description, requester.name,
 * deliverChannel.name, status, idFeedEntry, userIsRequester, key); several accessors carry other
 * names, e.g. setRequesterUser/isUserRequester for userIsRequester and setChannel/getChannel for
 * deliverChannel. Gson fills the fields from the keys shown, which are the ones
 * SupportRequestParser reads.
 */
@RealmClass(name = "Requisition")
public class ChildRecord extends RealmObject implements SessionKeyListener {

    /**
     * Primary key "id_userSessionToken", rebuilt by setUserSessionKey.
     */
    @PrimaryKey
    private String key;

    /**
     * Server id, which together with the session token forms the primary key. Changing it after
     * setUserSessionKey leaves key stale until that method runs again.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Not mapped from JSON; filled through setUserSessionKey.
     */
    private String userSessionToken;

    @Expose
    @SerializedName("descricao")
    private String description;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw server string; nothing in this class parses it. Its setter is setCreatedAt.
     */
    @Expose
    @SerializedName("dataCriacao")
    private String creationDate;

    /**
     * Also a raw string from the server; nothing here parses or compares it.
     */
    @Expose
    @SerializedName("dataUltimaAlteracao")
    private String updateDate;

    /**
     * Boxed like every Boolean flag below. A key missing from the JSON leaves the flag null, so
     * callers must handle null as well as true and false.
     */
    @Expose
    @SerializedName("usuarioSolicitante")
    private Boolean userIsRequester;

    @Expose
    @SerializedName("usuarioPodeAtender")
    private Boolean userCanAnswer;

    @Expose
    @SerializedName("podeSerCanceladaPeloSolicitante")
    private Boolean requesterCanCancelRequisition;

    @Expose
    @SerializedName("permiteComentariosPeloSolicitante")
    private Boolean allowRequesterComments;

    @Expose
    @SerializedName("existemRespostasPadroes")
    private Boolean hasPatternAnswer;

    @Expose
    @SerializedName("usarSomenteRespostasPadroes")
    private Boolean canUseOnlyPatternAnswer;

    @Expose
    @SerializedName("souAtendente")
    private Boolean isUserAttendant;

    @Expose
    @SerializedName("naoVisualizado")
    private Boolean isUnread;

    @Expose
    @SerializedName("arquivado")
    private Boolean isArchived;

    /**
     * Address of an attachment the server already holds. It is distinct from idAttachment, which
     * is the id sent with a new request.
     */
    @Expose
    @SerializedName("urlAnexo")
    private String attachmentUrl;

    /**
     * Id of the uploaded attachment sent with a new request; not mapped from JSON.
     */
    private Integer idAttachment;

    /**
     * The feed entry (message) the request is about.
     */
    @Expose
    @SerializedName("idMensagem")
    private Integer idFeedEntry;

    @Expose
    @SerializedName("idAtendente")
    private Integer idAttendant;

    @Expose
    @SerializedName("solicitante")
    private Requester requester;

    @Expose
    @SerializedName("atendente")
    private Attendant attendant;

    @Expose
    @SerializedName("cliente")
    private ReqClient client;

    @Expose
    @SerializedName("turma")
    private Team team;

    @Expose
    @SerializedName("canal")
    private DeliverChannel deliverChannel;

    /**
     * The request's message, saved to the comment store beside the request. It has no JSON
     * mapping here.
     */
    private CommentEntity message;

    /**
     * Gson and copy() both create records through this no-argument constructor. For a plain
     * unmanaged instance the proxy branch is skipped.
     */
    public ChildRecord() {
        // A Realm proxy needs its object context injected before its fields are used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Unmanaged field-by-field copy. Linked objects are shared with this record, not copied.
     */
    public ChildRecord copy() {
        // A plain new ChildRecord is not a RealmObjectProxy, so the copy lives outside Realm until
        // it is saved.
        ChildRecord copy = new ChildRecord();
        // key is copied as it stands, not rebuilt, so saving the copy targets the same primary key
        // as the original.
        copy.key = key;
        copy.id = id;
        copy.userSessionToken = userSessionToken;
        copy.description = description;
        copy.status = status;
        copy.creationDate = creationDate;
        copy.updateDate = updateDate;
        copy.userIsRequester = userIsRequester;
        copy.userCanAnswer = userCanAnswer;
        copy.requesterCanCancelRequisition = requesterCanCancelRequisition;
        copy.allowRequesterComments = allowRequesterComments;
        copy.hasPatternAnswer = hasPatternAnswer;
        copy.canUseOnlyPatternAnswer = canUseOnlyPatternAnswer;
        copy.isUserAttendant = isUserAttendant;
        copy.isUnread = isUnread;
        copy.isArchived = isArchived;
        copy.attachmentUrl = attachmentUrl;
        copy.idAttachment = idAttachment;
        copy.idFeedEntry = idFeedEntry;
        copy.idAttendant = idAttendant;
        // From here on, references are assigned, not cloned. Changing a field of requester on the
        // copy therefore changes it on the original as well.
        copy.requester = requester;
        copy.attendant = attendant;
        copy.client = client;
        copy.team = team;
        copy.deliverChannel = deliverChannel;
        copy.message = message;
        return copy;
    }

    /**
     * Example: setId(7) and then setUserSessionKey("t") give key "7_t". The reverse order gives
     * "null_t" until this method runs again.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
        // The token is stored first because the key reads it back.
        this.userSessionToken = userSessionKey;
        updateCacheKey();
    }

    // Key made of id and session token.
    private void updateCacheKey() {
        // Example: id 42 and token "abc" give "42_abc"; a null id or token prints as "null", and
        // digits follow the default locale.
        setCacheKey(String.format(Locale.getDefault(), "%d_%s", id, userSessionToken));
    }

    /**
     * Returns key as last set. It is null if neither setter has run, and stale if id changed after
     * setUserSessionKey.
     */
    public String getCacheKey() {
        return key;
    }

    /**
     * Sets the primary key directly. updateCacheKey also goes through here, so a key set by hand
     * is overwritten by the next setUserSessionKey.
     */
    public void setCacheKey(String key) {
        this.key = key;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Does not recompute key; setUserSessionKey must run afterwards for the primary key to include
     * the new id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreatedAt(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the boxed flag, which is null when the server omitted usuarioSolicitante; unboxing
     * it straight into a boolean would then throw.
     */
    public Boolean isUserRequester() {
        return userIsRequester;
    }

    public void setRequesterUser(Boolean userIsRequester) {
        this.userIsRequester = userIsRequester;
    }

    public Boolean canUserAttend() {
        return userCanAnswer;
    }

    public void setCanAttend(Boolean userCanAnswer) {
        this.userCanAnswer = userCanAnswer;
    }

    public Boolean canBeCancelledByRequester() {
        return requesterCanCancelRequisition;
    }

    public void setCancellableByRequester(Boolean requesterCanCancelRequisition) {
        this.requesterCanCancelRequisition = requesterCanCancelRequisition;
    }

    public Boolean allowsRequesterComments() {
        return allowRequesterComments;
    }

    public void setAllowsRequesterComments(Boolean allowRequesterComments) {
        this.allowRequesterComments = allowRequesterComments;
    }

    public Boolean hasStandardAnswers() {
        return hasPatternAnswer;
    }

    public void setHasStandardAnswers(Boolean hasPatternAnswer) {
        this.hasPatternAnswer = hasPatternAnswer;
    }

    public Boolean useOnlyStandardAnswers() {
        return canUseOnlyPatternAnswer;
    }

    public void setOnlyStandardAnswers(Boolean canUseOnlyPatternAnswer) {
        this.canUseOnlyPatternAnswer = canUseOnlyPatternAnswer;
    }

    public Boolean isAttendant() {
        return isUserAttendant;
    }

    public void setIsAttendant(Boolean isUserAttendant) {
        this.isUserAttendant = isUserAttendant;
    }

    public void setUnread(Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public Boolean isArchived() {
        return isArchived;
    }

    public void setArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public Integer getAttachmentId() {
        return idAttachment;
    }

    /**
     * Takes the id of the uploaded attachment (the remote item), not a URL.
     */
    public void setUploadedUrl(Integer idAttachment) {
        this.idAttachment = idAttachment;
    }

    /**
     * Here "message" means the feed entry id from idMensagem, not the CommentEntity returned by
     * getMessage.
     */
    public Integer getMessageId() {
        return idFeedEntry;
    }

    public void setMessageId(Integer idFeedEntry) {
        this.idFeedEntry = idFeedEntry;
    }

    public Integer getAttendantId() {
        return idAttendant;
    }

    public void setAttendantId(Integer idAttendant) {
        this.idAttendant = idAttendant;
    }

    public Requester getRequester() {
        return requester;
    }

    public void setRequester(Requester requester) {
        this.requester = requester;
    }

    public Attendant getAttendant() {
        return attendant;
    }

    public void setAttendant(Attendant attendant) {
        this.attendant = attendant;
    }

    public ReqClient getClient() {
        return client;
    }

    public void setClient(ReqClient client) {
        this.client = client;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public DeliverChannel getChannel() {
        return deliverChannel;
    }

    public void setChannel(DeliverChannel deliverChannel) {
        this.deliverChannel = deliverChannel;
    }

    public CommentEntity getMessage() {
        return message;
    }
}
