package io.realm;

import model.comment.CommentAuthor;

/**
 * Accessors of the Realm model CommentEntity, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface CommentEntityRealmProxyInterface {
    public String getText();
    public void setText(String value);

    public String getCreatedAt();
    public void setCreatedAt(String value);

    public int realmGet$id();
    public void realmSet$id(int value);

    public Boolean getCreatedByUserFlag();
    public void setCreatedByUser(Boolean value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public CommentAuthor getAuthor();
    public void setAuthor(CommentAuthor value);

    public String getAttachmentUrl();
    public void setAttachmentUrl(String value);

    public Boolean getFlag();
    public void setFlag(Boolean value);

    public Integer getRating();
    public void setRating(Integer value);

    public int getPositionIndex();
    public void setPositionIndex(int value);

    public String getCacheKey();
    public void setCacheKey(String value);

    public int getPageNumber();
    public void setPageNumber(int value);

    public int getTypeCode();
    public void setTypeCode(int value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
