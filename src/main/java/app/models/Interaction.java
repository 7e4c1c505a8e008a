/*
 * Holds an interaction record that is stored by Realm under the class name
 * "PendingInteractionRequest" and serialized by Gson. Fields marked @Expose carry Portuguese JSON
 * keys, while userId, lastUpdateDate, userSessionToken, idStudent and user have no Gson
 * annotations. The four-argument constructor builds a record from a feed item and a user: it
 * copies the ids, tokens and base URL and stamps the current time. Fields are read and written
 * through the realmGet$/realmSet$ accessors of InteractionRealmProxyInterface, and the public
 * getters delegate to them, except getUser.
 */
package app.models;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import app.models2.SessionKeyListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import feed.answer.FeedItem;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.InteractionRealmProxyInterface;

import java.util.Calendar;
import java.util.Date;

import util.DateUtils;

/**
 * The Realm class name differs from the Java class name, so Realm queries and schema see
 * "PendingInteractionRequest".
 */
@RealmClass(name = "PendingInteractionRequest")
public class Interaction extends RealmObject implements SessionKeyListener, InteractionRealmProxyInterface {
    @Expose
    @SerializedName("idMensagem")
    private Integer messageId;

    @Expose
    @SerializedName("tipo")
    private String type;

    private Integer userId;

    @Expose
    @SerializedName("contexto")
    private String context;

    @Expose
    @SerializedName("dadosComplementares")
    private String additionalData;

    private Date lastUpdateDate;

    @Expose
    @SerializedName("data")
    private String date;

    @Expose
    @SerializedName("ativo")
    private Boolean active;

    private String userSessionToken;

    @Expose
    @SerializedName("token")
    private String token;

    private String idStudent;

    private User user;

    public Interaction(){
        // Only a Realm-generated proxy subclass takes this branch; a plain instance skips the
        // context injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * feedItem and user must be non-null because both are dereferenced; type and active are stored
     * as given, null included.
     */
    public Interaction(FeedItem feedItem, User user, String type, Boolean active) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

        realmSet$messageId(feedItem.getId());
        realmSet$type(type);
        realmSet$userId(user.getId());
        realmSet$userSessionToken(user.getUserInternalKey());
        realmSet$token(user.getToken());
        // The user's base URL is stored as the "contexto" value.
        realmSet$context(user.getBaseUrl());
        realmSet$lastUpdateDate(Calendar.getInstance().getTime());
        // The string is formatted from the Date stored on the previous line, so lastUpdateDate and
        // date record the same instant.
        realmSet$date((DateUtils.formatDate(realmGet$lastUpdateDate())));
        // additionalData is set to null explicitly, so a new record never carries leftover
        // complementary data.
        realmSet$additionalData(null);
        realmSet$active(active);

        // user goes only into the plain field, not through an accessor, and getUser returns that
        // field unchanged.
        this.user = user;
    }

    @Override
    public void realmSet$additionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    @Override
    public void realmSet$messageId(Integer messageId) {
        this.messageId = messageId;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$active(Boolean active) {
        this.active = active;
    }

    @Override
    public String realmGet$additionalData() {
        return this.additionalData;
    }

    public Date getLastUpdateDate() {
        return realmGet$lastUpdateDate();
    }

    /**
     * Returns the value stored as userSessionToken, the same value that setUserSessionKey writes.
     */
    public String getUserSessionKey() {
        return realmGet$userSessionToken();
    }

    @Override
    public void realmSet$userId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Returns a Boolean that can be null when the record was built with a null active flag.
     */
    public Boolean isActive() {
        return realmGet$active();
    }

    @Override
    public Boolean realmGet$active() {
        return this.active;
    }


    public Integer getMessageIdValue() {
        return realmGet$messageId();
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    public String getTypeName() {
        return realmGet$type();
    }

    public User getUser() {
        return user;
    }

    @Override
    public Integer realmGet$userId() {
        return this.userId;
    }

    @Override
    public String realmGet$context() {
        return this.context;
    }

    @Override
    public String realmGet$idStudent() {
        return this.idStudent;
    }

    @Override
    public Date realmGet$lastUpdateDate() {
        return this.lastUpdateDate;
    }

    @Override
    public String realmGet$token() {
        return this.token;
    }

    @Override
    public String realmGet$userSessionToken() {
        return this.userSessionToken;
    }

    @Override
    public void realmSet$idStudent(String idStudent) {
        this.idStudent = idStudent;
    }

    @Override
    public void realmSet$lastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$userSessionToken(String userSessionToken) {
        this.userSessionToken = userSessionToken;
    }

    /**
     * Implements SessionKeyListener by writing the key into userSessionToken, so a later
     * getUserSessionKey returns it.
     */
    @Override
    public void setUserSessionKey(String userSessionKey) {
        realmSet$userSessionToken(userSessionKey);
    }

    @Override
    public String realmGet$date() {
        return this.date;
    }

    @Override
    public Integer realmGet$messageId() {
        return this.messageId;
    }

    @Override
    public void realmSet$context(String context) {
        this.context = context;
    }
}
