/*
 * Models one school event as received from the server as JSON, stored with Realm, passed between
 * components through Parceler and shown as a FeedItem. Gson maps its fields from JSON keys, with
 * alternate keys accepted for several of them. Many getters replace null with a default, and some
 * write that default back into the field, so reading an event can change its state and what later
 * gets serialized. compareTo sorts by initialDate and, on every comparison, moves a static
 * timestamp shared by all events to the latest update date seen.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import feed.answer.FeedItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import util.StringUtils;

import util.DateUtils;

import app.models2.SessionKeyListener;

@Parcel
public class Event extends RealmObject implements Comparable<Event>, FeedItem, SessionKeyListener {
    public static final String EVENTO_APROVADO = "0";
    public static final String EVENTO_REPROVADO = "1";
    public static final String EVENTO_EM_ANALISE = "2";
    public static final String EVENTO_EXCLUIDO = "3";
    public static final String EVENTO_CRIADO = "4";
    public static final String EVENTO_EDITADO_OFF = "5";
    public static final String EVENTO_PREVINE_DUPLICACAO = "6";


    @SerializedName("androidEventID")
    @Expose
    private Long androidEventID;

    @Expose
    @SerializedName("isCriador")
    private Boolean isCreator;

    /**
     * On input Gson accepts the primary key or any alternate; on output only the primary name is
     * written.
     */
    @SerializedName(value = "openImagemUrl", alternate = {"imagemUrl", "urlFoto"})
    @Expose
    private String imageUrl;

    @SerializedName("idTipoEvento")
    @Expose
    private String idEventType;

    @Expose
    @SerializedName("isEditavel")
    private Boolean canEdit;


    @SerializedName("isInformado")
    @Expose
    private Boolean isInformed;

    @SerializedName("idAluno")
    @Expose
    private String idStudent;

    @SerializedName("dataInicial")
    @Expose
    private Date initialDate;

    @SerializedName("dataFinal")
    @Expose
    private Date finalDate;

    @SerializedName(value = "sumario", alternate = "titulo")
    @Expose
    private String title;

    @SerializedName("timestamp")
    @Expose
    private Date lastUpdateDate;

    @SerializedName(value = "corpoMensagem", alternate = {"corpo", "descricao"})
    @Expose
    private String description;

    @Expose
    @SerializedName("arquivos")
    private List<FileDescriptor> listFiles;

    @SerializedName("corEvento")
    @Expose
    private String color;

    /**
     * Starts as false, but setAllDay can still store null, which isAllDay then returns.
     */
    @SerializedName("diaTodo")
    @Expose
    private Boolean allDay = false;

    /**
     * A primitive int, so a JSON object without this key leaves it at 0.
     */
    @SerializedName("idMensagem")
    @Expose
    private int id;

    @SerializedName(value = "possiveisRespostas", alternate = "tipoResposta")
    @Expose
    private String typeAnswer;

    @SerializedName("local")
    @Expose
    private String place;

    @SerializedName("temAnexo")
    @Expose
    private Boolean hasAttach;

    @SerializedName("isConvidado")
    @Expose
    private Boolean isGuest;

    @Expose
    @SerializedName("statusEvento")
    private String status;

    private Boolean directDownload;

    private String answer;

    private String userSessionToken;

    private Map<String,String> mGuestIds;

    /**
     * Static, so it is shared by every Event; compareTo keeps it at the latest lastUpdateDate
     * seen.
     */
    private static Date TIMESTAMP_REQUEST;

    public Event() {
    }

    public static Date getTimestampRequest() {
        return TIMESTAMP_REQUEST;
    }

    // Keeps the latest update date among the compared events and the stored one.
    private void setTimestampRequest(Event event) {
        // Runs on every compareTo call, so sorting a list of events leaves the static timestamp at
        // the newest update date among the compared ones.
        Date eventLastUpdate = DateUtils.latest(this.lastUpdateDate, event.getLastUpdateDate());
        Date currentTimeStampRequest = getTimestampRequest();
        if (currentTimeStampRequest != null){
            eventLastUpdate = DateUtils.latest(eventLastUpdate, currentTimeStampRequest);
        }
        setTimestampRequest(eventLastUpdate);
    }

    public static void setTimestampRequest(final Date timestampRequest) {
        TIMESTAMP_REQUEST = timestampRequest;
    }

    public Boolean canEdit() {
        return canEdit;
    }

    @Override
    public int compareTo(Event another) {
        // The shared timestamp is updated before the null check, so even comparisons that return 0
        // change it.
        setTimestampRequest(another);
        // If either initialDate is null the two events count as equal, which leaves their order in
        // a sort unchanged by date.
        if (this.initialDate != null && another.getInitialDate() != null){
            return this.initialDate.compareTo(another.getInitialDate());
        }
        return 0;
    }

    @Override
    public FeedItem copy() {
        // Only a subset of fields is copied; color, status, place, the guest and creator flags,
        // the dates of update and guest ids stay unset. The file list is the same list object, not
        // a duplicate.
        Event event = new Event();

        event.setId(this.id);
        event.setIdStudent(this.idStudent);
        event.setAnswer(this.answer);
        event.setTypeAnswer(this.typeAnswer);
        event.setImageUrl(this.imageUrl);
        event.setDirectDownload(this.directDownload);
        event.setListFiles(this.listFiles);
        event.setHasAttach(this.hasAttach);
        event.setDescription(this.description);
        event.setTitle(this.title);
        event.setAllDay(this.allDay);
        event.setFinalDate(this.finalDate);
        event.setInitialDate(this.initialDate);
        return event;

    }

    public Long getAndroidEventID() {
        return androidEventID;
    }

    @Override
    public String getAnswer() {
        return answer;
    }

    public Boolean getCanEdit() {
        // Null becomes FALSE here, while canEdit() returns the stored value, null included.
        return canEdit == null ? Boolean.FALSE : canEdit;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        // The empty default is written into the field, so the event keeps it after this call.
        if (description == null) {
            description = "";
        }
        return description;
    }

    @Override
    public Event getEvent() {
        return this;
    }

    public Date getFinalDate() {
        return finalDate;
    }

    public Map<String, String> getGuestIds() {
        return mGuestIds;
    }

    @Override
    public Boolean getHasAttach() {
        if (hasAttach == null) {
            // Null is replaced with false and stored in the field.
            hasAttach = false;
        }
        return hasAttach;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getIdEventType() {
        return idEventType;
    }

    public String getIdStudent() {
        return idStudent;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public Date getInitialDate() {
        return initialDate;
    }

    public Boolean getIsCreator() {
        return isCreator == null ? Boolean.FALSE : isCreator;
    }

    public Boolean getIsGuest() {
        return isGuest == null ? Boolean.FALSE : isGuest;
    }

    public Boolean getIsInformed() {
        return this.isInformed;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    @Override
    public List<FileDescriptor> getListFiles() {
        // The empty list is created once and stored, so callers can add to the returned list and
        // see the change on the event.
        if (this.listFiles == null) {
            this.listFiles = new ArrayList<>();
        }
        return this.listFiles;
    }

    public String getPlace() {
        return place;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Integer getType() {
        // Returns a fixed 8; setType ignores its argument, so no stored value ever changes this.
        return 8;
    }

    public void setType(Integer type) {
    }

    // Guests without an answer type get the "SN" answer type.
    @Override
    public String getTypeAnswer() {
        // The default is stored back into the field, so later reads and serialization also see it.
        if (StringUtils.isEmpty(typeAnswer) && isGuest()) {
            typeAnswer = "SN";
        }
        return typeAnswer;
    }

    public String getUserSessionKey() {
        return userSessionToken;
    }

    public Boolean isAllDay() {
        return allDay;
    }

    @Override
    public Boolean isAnswerDateExpired() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        // A missing initialDate counts as expired. Otherwise the check is against finalDate (or
        // initialDate when finalDate is missing) and is inclusive: a date equal to now is already
        // expired.
        if (initialDate == null) {
            return true;
        }

        // Example: with finalDate tomorrow, now compares below it and the result is false; with
        // finalDate null and initialDate an hour ago, the result is true.
        return now.compareTo(finalDate != null ? finalDate : initialDate) >= 0;
    }

    public Boolean isCreator() {
        return isCreator;
    }

    public Boolean isDirectDownload() {
        if (directDownload == null) {
            // A null value becomes true and is stored in the field.
            directDownload = true;
        }
        return directDownload;
    }

    public Boolean isFieldNull(String field) {
        // True for an empty value as StringUtils.isEmpty sees it, or for the whole text "null" in
        // any letter case, such as "NULL"; matches checks the entire string.
        return StringUtils.isEmpty(field) || field.toLowerCase().matches("null");
    }

    public Boolean isGuest() {
        return isGuest == null ? Boolean.FALSE : isGuest;
    }

    public boolean isUrlImageNull() {
        return isFieldNull(getImageUrl());
    }

    @Override
    public Boolean isValidTypeAnswer() {
        // A valid answer type here depends only on whether the user is a guest, with null counting
        // as not a guest.
        return isGuest();
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public void setAndroidEventID(Long androidEventID) {
        // Null is stored as 0, so after this setter getAndroidEventID never returns null.
        this.androidEventID = androidEventID != null ? androidEventID : Long.valueOf("0");
    }

    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectDownload(Boolean directDownload) {
        this.directDownload = directDownload;
    }

    public void setFinalDate(Date finalDate) {
        this.finalDate = finalDate;
    }

    public void setGuestIds(Map<String, String> guestIds) {
        this.mGuestIds = guestIds;
    }

    public void setHasAttach(Boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdEventType(String idEventType) {
        this.idEventType = idEventType;
    }

    public void setIdStudent(String idStudent) {
        this.idStudent = idStudent;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInitialDate(Date initialDate) {
        this.initialDate = initialDate;
    }

    public void setIsCreator(Boolean isCreator) {
        this.isCreator = isCreator;
    }

    public void setIsGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsInformed(Boolean isInformed) {
        this.isInformed = isInformed;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public void setListFiles(List<FileDescriptor> listFiles) {
        this.listFiles = listFiles;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeAnswer(String typeAnswer) {
        this.typeAnswer = typeAnswer;
    }

    @Override
    public void setUserSessionKey(String token) {
        // The token goes into userSessionToken, which getUserSessionKey returns.
        this.userSessionToken = token;
    }
}
