package io.realm;

/**
 * Accessors of the Realm model FeedInteractions, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface FeedInteractionsRealmProxyInterface {
    public Integer realmGet$amountLikes();
    public void realmSet$amountLikes(Integer value);

    public Integer realmGet$idSupport();
    public void realmSet$idSupport(Integer value);

    public Integer realmGet$idSupportChannel();
    public void realmSet$idSupportChannel(Integer value);

    public Integer realmGet$idAttendantSupportChannel();
    public void realmSet$idAttendantSupportChannel(Integer value);

    public Boolean realmGet$allowLikeMessage();
    public void realmSet$allowLikeMessage(Boolean value);

    public Boolean realmGet$sentLike();
    public void realmSet$sentLike(Boolean value);

    public Boolean realmGet$allowAnswerMessage();
    public void realmSet$allowAnswerMessage(Boolean value);

    public Boolean realmGet$sentReply();
    public void realmSet$sentReply(Boolean value);

    public Boolean realmGet$sentComment();
    public void realmSet$sentComment(Boolean value);

    public Boolean realmGet$allowMarkMessage();
    public void realmSet$allowMarkMessage(Boolean value);

    public String realmGet$answerBtnMessage();
    public void realmSet$answerBtnMessage(String value);
}
