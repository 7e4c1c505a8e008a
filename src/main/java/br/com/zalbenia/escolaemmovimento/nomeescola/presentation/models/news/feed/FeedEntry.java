/*
 * Holds one news-feed message. Gson maps the server's JSON keys onto its fields, accepting
 * alternative names for some; Realm can persist it; and FeedEntry$$Parcelable passes it between
 * Android components. Many getters turn a stored null into false or an empty string, so callers
 * often see defaults instead of nulls. compareTo orders entries newest first, using updateDate
 * when present and entryDate otherwise. It compares to the second and then by the fractional
 * digits. copy builds a new entry through the setters and shares the nested objects and the file
 * list with the original.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;

import io.realm.RealmObject;

import feed.answer.FeedItem;

import app.models2.SessionKeyListener;

import message.model.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.DateUtils;
import util.StringUtils;

@Parcel
public class FeedEntry extends RealmObject implements Comparable, FeedItem, SessionKeyListener {

    /**
     * On deserialization Gson accepts either "idMensagem" or "id"; when serializing it writes
     * "idMensagem".
     */
    @Expose
    @SerializedName(value = "idMensagem", alternate = {"id"})
    private int id;

    @Expose
    @SerializedName(value = "openImagemUrl", alternate = {"imagemUrl", "urlFoto"})
    private String imageUrl;

    @Expose
    @SerializedName(value = "temAnexo")
    private Boolean hasAttach;

    @Expose
    @SerializedName(value = "corpoMensagem", alternate = {"corpo", "descricao"})
    private String description;

    @Expose
    @SerializedName(value = "sumario", alternate = "titulo")
    private String title;

    @Expose
    @SerializedName(value = "data")
    private String entryDate;

    @Expose
    @SerializedName(value = "entryDateLocalSearch")
    private Date entryDateLocalSearch;

    /**
     * type is a primitive int, so it stays 0 when the JSON omits it, and getType() never returns
     * null.
     */
    @Expose
    @SerializedName(value = "tipo", alternate = "idTipoMensagem")
    private int type;

    @Expose
    @SerializedName(value = "remetente", alternate = "nomeRemetente")
    private String sender;

    @Expose
    @SerializedName(value = "dataExpiracao")
    private Date expirationDate;

    @Expose
    @SerializedName(value = "corpoMensagemHtml")
    private String htmlDescription;

    @Expose
    @SerializedName(value = "html")
    private Boolean useHtml;

    @Expose
    @SerializedName(value = "interacoes")
    private FeedInteractions interactions;

    @Expose
    @SerializedName(value = "status")
    private String statusApproved;

    private Boolean approved;

    @Expose
    @SerializedName(value = "evento")
    private Event event;

    /**
     * Public and unannotated. The Message constructor leaves it true; the no-arg constructor sets
     * it to false.
     */
    public boolean cameFromFilter;

    /**
     * Reached through the SessionKeyListener accessors getUserSessionKey and setUserSessionKey.
     */
    private String userSessionToken;

    @Expose
    @SerializedName(value = "isFiled")
    private Boolean isFiled;

    @Expose
    @SerializedName(value = "isMarked")
    private Boolean isMarked;

    @Expose
    @SerializedName(value = "todosUsuarios")
    private Boolean sentToAllUsers;

    @Expose
    @SerializedName(value = "descricaoStatus")
    private String sendStatus;

    @Expose
    @SerializedName(value = "video")
    private  FileDescriptor videoDescriptor;

    /**
     * Read through getListFiles, which swaps a null list for a new empty one.
     */
    @Expose
    @SerializedName(value = "arquivos")
    private List<FileDescriptor> listFiles; // extends from FeedItem

    private Integer position;

    @Expose
    @SerializedName(value = "possiveisRespostas", alternate = "tipoResposta")
    private String typeAnswer;

    private String answer; // extends from FeedItem

    /**
     * No JSON name is attached; the value is set in code, and the no-arg constructor presets it to
     * true.
     */
    private Boolean enableDetail;

    @Expose
    @SerializedName(value = "isPendency")
    private Boolean isPendency;

    private Boolean directDownload;

    private Boolean isUnread;

    @Expose
    @SerializedName(value = "idEvento")
    private String idEvent;

    @Expose
    @SerializedName(value = "idAluno")
    private String idStudent;

    @Expose
    @SerializedName(value = "dataAlteracao")
    private String updateDate;

    public static final Integer TYPE_SURVEY = 28;

    /**
     * Builds an entry from a Message by copying the listed fields, and cameFromFilter ends up
     * true. The no-arg constructor does not run, so enableDetail, isPendency and
     * entryDateLocalSearch remain null; getEnableDetail() then reports false.
     */
    public FeedEntry(Message mensagem) {
        this.cameFromFilter = false;
        this.type = mensagem.getType();
        this.id = mensagem.getMessageId();
        this.title = mensagem.getSummary();
        this.imageUrl = mensagem.getImageUrl();
        this.hasAttach = mensagem.hasAttachment();
        this.description = mensagem.getBody();
        this.sender = mensagem.getSender();
        this.entryDate = mensagem.getDate();
        this.isMarked = mensagem.isFlagged();
        this.isFiled = mensagem.isArchived();
        this.cameFromFilter = true;
    }

    /**
     * Presets enableDetail to true; isFiled, isMarked and isPendency to false; and
     * entryDateLocalSearch to the current time. FeedEntry$$Parcelable.read and copy both start
     * from these defaults before overwriting fields.
     */
    public FeedEntry() {
        this.cameFromFilter = false;
        this.enableDetail = true;
        this.isFiled = false;
        this.isMarked = false;
        this.isPendency = false;
        this.entryDateLocalSearch = new Date();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * A null hasAttach reads as false. The same null-to-false rule applies in getUseHtml,
     * getSentToAllUsers, getEnableDetail, isDirectDownload and getIsUnread.
     */
    @Override
    public Boolean getHasAttach() {
        return (hasAttach != null ? hasAttach : false);
    }

    /**
     * Returns an empty string instead of null, so callers can use the text directly.
     */
    public String getDescription() {
        return (description != null ? description : "");
    }

    public String getTitle() {
        return title;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public Date getEntryDateLocalSearch() {
        return entryDateLocalSearch;
    }

    public String getSender() {
        return sender;
    }

    public boolean isUrlImageNull() {
        return this.isFieldNull(getImageUrl());
    }

    /**
     * True for empty text and for the literal word null in any letter case. matches tests the
     * whole string, so "NULL" gives true but " null" gives false.
     */
    public Boolean isFieldNull(String value) {
        return StringUtils.isEmpty(value) || value.toLowerCase().matches("null");
    }

    public String getIdStudent() {
        return idStudent;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public FeedInteractions getInteractions(){
        return interactions;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public Boolean getUseHtml() {
        return useHtml != null ? useHtml : false;
    }

    public Boolean getIsFiled() {
        return isFiled;
    }

    public Boolean getIsMarked() {
        return isMarked;
    }

    public Boolean getSentToAllUsers() {
        return (sentToAllUsers != null ? sentToAllUsers : false);
    }

    /**
     * Requires both useHtml true and a non-empty htmlDescription; a null flag counts as false
     * through getUseHtml.
     */
    public boolean showHtml() {
        return getUseHtml() && StringUtils.isNotEmpty(getHtmlDescription());
    }

    public String getUserSessionKey() {
        return this.userSessionToken;
    }

    @Override
    public void setUserSessionKey(String userSessionKey) {
        this.userSessionToken = userSessionKey;
    }

    /**
     * Approval comes from statusApproved alone: null or empty text gives false, "REPROVADA" gives
     * false, and any other text gives true. The test is case-sensitive, so "reprovada" counts as
     * approved.
     */
    public Boolean isApproved() {
        return !TextUtils.isEmpty(statusApproved) && !statusApproved.equals("REPROVADA");
    }

    @Override
    public Event getEvent() {
        return event;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public Integer getPosition() {
        return position;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * True only for type 29 entries with no video descriptor; every other type returns false.
     */
    public boolean isMissingVideoDescriptor() {
        return (getType() == 29 && getVideoDescriptor() == null);
    }

    /**
     * The cast means comparing with anything that is not a FeedEntry throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareTo((FeedEntry) another);
    }

    /**
     * Sorts newest first: the swapped order in dtLog2.compareTo(dtLog1) gives a later date a
     * negative result, so it goes earlier in the list. If either date cannot be parsed, the two
     * entries compare as equal. When both fall in the same second, the milliseconds from getMillis
     * decide, again larger first.
     */
    public int compareTo(FeedEntry another) {
        Date dtLog1 = getDate(getLastDate(this));
        Date dtLog2 = getDate(getLastDate(another));

        if (dtLog1 == null || dtLog2 == null) {
            return 0;
        } else {
            int result = dtLog2.compareTo(dtLog1);
            if (result == 0) {
                Integer millis1 = getMillis(getLastDate(this));
                Integer millis2 = getMillis(getLastDate(another));
                result = millis2.compareTo(millis1);
            }
            return result;
        }
    }

    /**
     * Takes the three characters after the last dot as milliseconds. Appending "0000" before
     * cutting guarantees three characters exist even for short fractions. For example, text ending
     * ".5" becomes ".50000", giving "500" and so 500, while ".123456" gives 123. No dot, or a dot
     * at position 0, yields 0. A non-digit within those three characters makes parseInt throw
     * NumberFormatException.
     */
    private Integer getMillis(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }

        int index = data.lastIndexOf(".");
        if (index > 0) {
            return Integer.parseInt(String.format("%s0000", data).substring(index + 1, index + 4));
        }
        return 0;
    }

    /**
     * Picks updateDate when it has text and entryDate otherwise, so an edited entry sorts by its
     * edit time.
     */
    private String getLastDate(FeedEntry feedEntry) {
        return TextUtils.isEmpty(feedEntry.getUpdateDate()) ? feedEntry.getEntryDate() : feedEntry.getUpdateDate();
    }

    /**
     * The pattern stops at seconds, so fractional digits are compared separately through
     * getMillis. Any parse failure becomes null, which compareTo treats as a tie.
     */
    private Date getDate(String value) {
        try {
            return DateUtils.parseDate(value, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (Exception e) {
            return null;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHasAttach(Boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setEntryDateLocalSearch(Date entryDateLocalSearch) {
        this.entryDateLocalSearch = entryDateLocalSearch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setIdStudent(String idStudent) {
        this.idStudent = idStudent;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setInteractions(FeedInteractions interactions) {
        this.interactions = interactions;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setHtmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    public void setUseHtml(Boolean useHtml) {
        this.useHtml = useHtml;
    }

    public void setIsFiled(Boolean isFiled) {
        this.isFiled = isFiled;
    }

    public void setIsMarked(Boolean isMarked) {
        this.isMarked = isMarked;
    }

    public void setSentToAllUsers(Boolean sentToAllUsers) {
        this.sentToAllUsers = sentToAllUsers;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    //extendsFrom FeedItem
    @Override
    public String getAnswer() {
        return this.answer;
    }

    //extendsFrom FeedItem
    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public void setListFiles(List<FileDescriptor> listFiles) {
        this.listFiles = listFiles;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty ArrayList stored in the field,
     * so later calls return that same list.
     */
    @Override
    public List<FileDescriptor> getListFiles() {
        if (this.listFiles == null) {
            this.listFiles = new ArrayList<>();
        }
        return this.listFiles;
    }

    public FileDescriptor getVideoDescriptor() {
        return this.videoDescriptor;
    }

    public void setVideoDescriptor(FileDescriptor videoDescriptor) {
        this.videoDescriptor = videoDescriptor;
    }

    @Override
    public Integer getType() {
        return type;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public void setEnableDetail(Boolean enableDetail) {
        this.enableDetail = enableDetail;
    }

    public Boolean getEnableDetail() {
        return this.enableDetail != null ? this.enableDetail : false;
    }

    public Boolean getPendency() {
        return this.isPendency;
    }

    public void setPendency(Boolean pendency) {
        this.isPendency = pendency;
    }

    /**
     * Starts from the no-arg constructor's defaults and copies fields through the setters. Nested
     * objects and the file list are shared with the original rather than duplicated, so a change
     * to one of them shows in both entries. Fields not set here keep their defaults: isFiled,
     * isMarked and isPendency stay false, expirationDate, statusApproved and the session key stay
     * null, and entryDateLocalSearch is the copy time. useHtml goes through getUseHtml, so a null
     * flag is copied as false.
     */
    @Override
    public FeedItem copy() {
        FeedEntry copyFeedEntry = new FeedEntry();
        copyFeedEntry.setId(this.getId());
        copyFeedEntry.setIdStudent(this.getIdStudent());
        copyFeedEntry.setAnswer(this.getAnswer());
        copyFeedEntry.setTypeAnswer(this.getTypeAnswer());
        copyFeedEntry.setImageUrl(this.getImageUrl());
        copyFeedEntry.setDirectDownload(this.directDownload);
        copyFeedEntry.setListFiles(this.listFiles);
        copyFeedEntry.setHasAttach(this.hasAttach);
        copyFeedEntry.setDescription(this.description);
        copyFeedEntry.setTitle(this.getTitle());
        copyFeedEntry.setEntryDate(this.getEntryDate());
        copyFeedEntry.setSender(this.getSender());
        copyFeedEntry.setType(this.getType());
        copyFeedEntry.setPosition(this.getPosition());
        copyFeedEntry.setEnableDetail(this.enableDetail);
        copyFeedEntry.setIdEvent(this.getIdEvent());
        copyFeedEntry.setEvent(this.getEvent());
        copyFeedEntry.setIsUnread(this.isUnread);
        copyFeedEntry.setSendStatus(this.getSendStatus());
        copyFeedEntry.setApproved(this.approved);
        copyFeedEntry.setUpdateDate(this.getUpdateDate());
        copyFeedEntry.setSentToAllUsers(this.sentToAllUsers);
        copyFeedEntry.setInteractions(this.getInteractions());
        copyFeedEntry.setVideoDescriptor(this.getVideoDescriptor());
        copyFeedEntry.setHtmlDescription(this.getHtmlDescription());
        copyFeedEntry.setUseHtml(this.getUseHtml());
        return copyFeedEntry;
    }

    public Boolean isDirectDownload() {
        return (directDownload != null ? directDownload : false);
    }

    public void setDirectDownload(Boolean directDownload) {
        this.directDownload = directDownload;
    }

    public Boolean getIsUnread() {
        return (isUnread != null ? isUnread : false);
    }

    public void setIsUnread(Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public void setTypeAnswer(String typeAnswer) {
        this.typeAnswer = typeAnswer;
    }

    @Override
    public String getTypeAnswer() {
        return typeAnswer;
    }

    @Override
    public Boolean isValidTypeAnswer() {
        // Accepts only "EC", "ANSWER_TYPE_SURVEY" or "SN", ignoring letter case; empty text is
        // rejected before any comparison.
        return StringUtils.isNotEmpty(this.getTypeAnswer()) &&
                (
                        this.getTypeAnswer().equalsIgnoreCase("EC") ||
                        this.getTypeAnswer().equalsIgnoreCase("ANSWER_TYPE_SURVEY") ||
                        this.getTypeAnswer().equalsIgnoreCase("SN"));
    }

    @Override
    public Boolean isAnswerDateExpired() {
        // Expired only when an expiration date exists and lies strictly before now; a null date
        // never counts as expired.
        Date today = Calendar.getInstance().getTime();
        return (getExpirationDate() != null && getExpirationDate().compareTo(today) < 0);
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

}
