/*
 * Holds four Integer values, six Boolean flags and one String that Gson maps from JSON keys,
 * Parceler carries through FeedInteractions$$Parcelable and Realm can store. Each field is reached
 * through a realmGet$ and realmSet$ pair from FeedInteractionsRealmProxyInterface. The public
 * getters and setters go through that pair rather than the fields, so a Realm proxy subclass that
 * overrides the pair sees every access. The Boolean getters fold null into false, while the
 * Integer and String getters return whatever is stored, including null.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions;

import io.realm.FeedInteractionsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class FeedInteractions extends RealmObject implements FeedInteractionsRealmProxyInterface {

    @Expose @SerializedName("qtdeCurtidas") private Integer amountLikes;

    @Expose @SerializedName("idSolicitacao") private Integer idSupport;

    @Expose @SerializedName("idCanal") private Integer idSupportChannel;

    @Expose @SerializedName("idAtendente") private Integer idAttendantSupportChannel;

    @Expose @SerializedName("permiteCurtir") private Boolean allowLikeMessage;

    @Expose @SerializedName("curtiu") private Boolean sentLike;

    @Expose @SerializedName("permiteResponder") private Boolean allowAnswerMessage;

    @Expose @SerializedName("respondeu") private Boolean sentReply;

    @Expose @SerializedName("comentou") private Boolean sentComment;

    @Expose @SerializedName("permiteMarcar") private Boolean allowMarkMessage;

    @Expose @SerializedName("textoBotaoResponder") private String answerBtnMessage;


    /**
     * FeedInteractions$$Parcelable.read creates instances through this constructor and then fills
     * them with the setters; on a plain instance every field starts null.
     */
    public FeedInteractions(){
        // A managed proxy binds its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Parameter order differs from the field order, with three Boolean flags before the two
     * Integer values, so callers must follow this list exactly.
     */
    public FeedInteractions(Integer idSupportChannel, Integer idAttendantSupportChannel, Boolean allowLikeMessage,
                            Boolean allowAnswerMessage, Boolean sentReply, Boolean sentComment, Boolean sentLike,
                            Integer amountLikes, Integer idSupport, String answerBtnMessage, Boolean allowMarkMessage) {
        // The binding comes first so that a proxy's overridden realmSet$ methods already have
        // their Realm context when called below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$idSupportChannel(idSupportChannel);
        realmSet$idAttendantSupportChannel(idAttendantSupportChannel);
        realmSet$allowLikeMessage(allowLikeMessage);
        realmSet$allowAnswerMessage(allowAnswerMessage);
        realmSet$sentReply(sentReply);
        realmSet$sentComment(sentComment);
        realmSet$sentLike(sentLike);
        realmSet$amountLikes(amountLikes);
        realmSet$idSupport(idSupport);
        realmSet$answerBtnMessage(answerBtnMessage);
        realmSet$allowMarkMessage(allowMarkMessage);
    }

    public Boolean getAllowAnswerMessage() {
        // The conditional unboxes to boolean, so a null field yields false and the result is never
        // null; realmGet$ is called twice, once to test and once to return.
        return realmGet$allowAnswerMessage() == null ? false : realmGet$allowAnswerMessage();
    }

    public Boolean getAllowLikeMessage() {
        return realmGet$allowLikeMessage() == null ? false : realmGet$allowLikeMessage();
    }

    public Boolean getAllowMarkMessage() {
        return realmGet$allowMarkMessage() == null ? false : realmGet$allowMarkMessage();
    }

    /**
     * Unlike the Boolean getters, the Integer getters pass null through, so a caller unboxing the
     * value must check for null first.
     */
    public Integer getAmountLikes() {
        return realmGet$amountLikes();
    }

    public String getAnswerBtnMessage() {
        return realmGet$answerBtnMessage();
    }

    public Integer getIdAttendantSupportChannel() {
        return realmGet$idAttendantSupportChannel();
    }

    public Integer getIdSupport() {
        return realmGet$idSupport();
    }

    public Integer getIdSupportChannel() {
        return realmGet$idSupportChannel();
    }

    public Boolean getSentComment() {
        return realmGet$sentComment() == null ? false : realmGet$sentComment();
    }

    public Boolean getSentLike() {
        return realmGet$sentLike() == null ? false : realmGet$sentLike();
    }

    public Boolean getSentReply() {
        return realmGet$sentReply() == null ? false : realmGet$sentReply();
    }

    /**
     * Plain field accessors for an unmanaged instance; being interface methods, they are the
     * points a Realm proxy subclass overrides to work on stored data.
     */
    @Override
    public Boolean realmGet$allowAnswerMessage() {
        return allowAnswerMessage;
    }

    @Override
    public Boolean realmGet$allowLikeMessage() {
        return allowLikeMessage;
    }

    @Override
    public Boolean realmGet$allowMarkMessage() {
        return allowMarkMessage;
    }

    @Override
    public Integer realmGet$amountLikes() {
        return amountLikes;
    }

    @Override
    public String realmGet$answerBtnMessage() {
        return answerBtnMessage;
    }

    @Override
    public Integer realmGet$idAttendantSupportChannel() {
        return idAttendantSupportChannel;
    }

    @Override
    public Integer realmGet$idSupport() {
        return idSupport;
    }

    @Override
    public Integer realmGet$idSupportChannel() {
        return idSupportChannel;
    }

    @Override
    public Boolean realmGet$sentComment() {
        return sentComment;
    }

    @Override
    public Boolean realmGet$sentLike() {
        return sentLike;
    }

    @Override
    public Boolean realmGet$sentReply() {
        return sentReply;
    }

    @Override
    public void realmSet$allowAnswerMessage(Boolean allowAnswerMessage) {
        this.allowAnswerMessage = allowAnswerMessage;
    }

    @Override
    public void realmSet$allowLikeMessage(Boolean allowLikeMessage) {
        this.allowLikeMessage = allowLikeMessage;
    }

    @Override
    public void realmSet$allowMarkMessage(Boolean allowMarkMessage) {
        this.allowMarkMessage = allowMarkMessage;
    }

    @Override
    public void realmSet$amountLikes(Integer amountLikes) {
        this.amountLikes = amountLikes;
    }

    @Override
    public void realmSet$answerBtnMessage(String answerBtnMessage) {
        this.answerBtnMessage = answerBtnMessage;
    }

    @Override
    public void realmSet$idAttendantSupportChannel(Integer idAttendantSupportChannel) {
        this.idAttendantSupportChannel = idAttendantSupportChannel;
    }

    @Override
    public void realmSet$idSupport(Integer idSupport) {
        this.idSupport = idSupport;
    }

    @Override
    public void realmSet$idSupportChannel(Integer idSupportChannel) {
        this.idSupportChannel = idSupportChannel;
    }

    @Override
    public void realmSet$sentComment(Boolean sentComment) {
        this.sentComment = sentComment;
    }

    @Override
    public void realmSet$sentLike(Boolean sentLike) {
        this.sentLike = sentLike;
    }

    @Override
    public void realmSet$sentReply(Boolean sentReply) {
        this.sentReply = sentReply;
    }

    /**
     * Setters write through realmSet$ and never touch the field directly, so the setter calls in
     * FeedInteractions$$Parcelable.read also reach a proxy override; null is stored as given.
     */
    public void setAllowAnswerMessage(Boolean allowAnswerMessage) {
        realmSet$allowAnswerMessage(allowAnswerMessage);
    }

    public void setAllowLikeMessage(Boolean allowLikeMessage) {
        realmSet$allowLikeMessage(allowLikeMessage);
    }

    public void setAllowMarkMessage(Boolean allowMarkMessage) {
        realmSet$allowMarkMessage(allowMarkMessage);
    }

    public void setAmountLikes(Integer amountLikes) {
        realmSet$amountLikes(amountLikes);
    }

    public void setAnswerBtnMessage(String answerBtnMessage) {
        realmSet$answerBtnMessage(answerBtnMessage);
    }

    public void setIdAttendantSupportChannel(Integer idAttendantSupportChannel) {
        realmSet$idAttendantSupportChannel(idAttendantSupportChannel);
    }

    public void setIdSupport(Integer idSupport) {
        realmSet$idSupport(idSupport);
    }

    public void setIdSupportChannel(Integer idSupportChannel) {
        realmSet$idSupportChannel(idSupportChannel);
    }

    public void setSentComment(Boolean sentComment) {
        realmSet$sentComment(sentComment);
    }

    public void setSentLike(Boolean sentLike) {
        realmSet$sentLike(sentLike);
    }

    public void setSentReply(Boolean sentReply) {
        realmSet$sentReply(sentReply);
    }
}
