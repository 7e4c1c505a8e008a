/*
 * Maps a request comment between JSON, through its Gson names, and a Realm table named
 * "RequisitionComment". It also holds local fields for a flag, a rating, a list position, a page,
 * a type code and the session token. The primary key is a cache key built from the comment id, the
 * position index and the session token, so one comment id can be stored once per position and
 * session. Most public methods are thin wrappers over the accessors. The order of setter calls
 * matters, because only setUserSessionKey rebuilds the key.
 */
package model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.CommentEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

import app.models2.SessionKeyListener;

import util.StringUtils;

@RealmClass(name = "RequisitionComment")
public class CommentEntity extends RealmObject implements CommentEntityRealmProxyInterface, SessionKeyListener {

  @SerializedName("texto") @Expose private String text;
  @SerializedName("dataCriacao") @Expose private String createdAt;
  /**
   * This is a plain int, so JSON without "id" leaves it at 0.
   */
  @SerializedName("id") @Expose private int commentId;
  @SerializedName("usuarioCriouComentario") @Expose private Boolean createdByUser;
  @SerializedName("tipo") @Expose private String type;
  @SerializedName("usuario") @Expose private CommentAuthor author;
  @SerializedName("urlAnexo") @Expose private String attachmentUrl;

  /**
   * These fields carry no Gson annotations and are filled through the setters and the update
   * methods.
   */
  private Boolean flag;

  private Integer rating;

  private int positionIndex;

  /**
   * updateCacheKey fills this field. It stays null until setUserSessionKey or updateCacheKey runs,
   * unless setCacheKey is called directly.
   */
  @PrimaryKey private String cacheKey;

  private int pageNumber;

  private int typeCode;

  private String sessionToken;

  public CommentEntity() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Sets the type code to 0 explicitly, after any Realm context injection.
    setTypeCode(0);
  }

  public void updateRating(Integer rating) {
    setRating(rating);
  }

  public void updateTypeCode(int typeCode) {
    setTypeCode(typeCode);
  }

  public void updatePositionIndex(int positionIndex) {
    setPositionIndex(positionIndex);
  }

  public void updateAuthor(CommentAuthor author) {
    setAuthor(author);
  }

  @Override public int getTypeCode() {
    return typeCode;
  }

  @Override public Boolean getFlag() {
    return flag;
  }

  @Override public void setPositionIndex(int positionIndex) {
    this.positionIndex = positionIndex;
  }

  @Override public void setCreatedByUser(Boolean createdByUser) {
    this.createdByUser = createdByUser;
  }

  @Override public void setText(String text) {
    this.text = text;
  }

  @Override public int getPageNumber() {
    return pageNumber;
  }

  @Override public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  @Override public String getCacheKey() {
    return cacheKey;
  }

  @Override public CommentAuthor getAuthor() {
    return author;
  }

  @Override public String getAttachmentUrl() {
    return attachmentUrl;
  }

  @Override public Integer getRating() {
    return rating;
  }

  public int getId() {
    return realmGet$id();
  }

  public String getType() {
    return realmGet$type();
  }

  public String getUserSessionKey() {
    return realmGet$userSessionToken();
  }

  @Override public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  @Override public void setRating(Integer rating) {
    this.rating = rating;
  }

  public Boolean getCreatedByUserOrFalse() {
    // A null value yields false instead of null.
    if (getCreatedByUserFlag() == null) {
      return Boolean.FALSE;
    }
    return getCreatedByUserFlag();
  }

  /**
   * Builds the key with the pattern %d_%d_%s. For example, id 42, position 3 and token "abc" give
   * "42_3_abc". A null token prints as "null", giving "42_3_null". Changing the id or position
   * later does not rebuild the key.
   */
  public void updateCacheKey() {
    String formattedKey = String.format(Locale.getDefault(), "%d_%d_%s", getId(),
        getPositionIndexValue(), getUserSessionKey());

    setCacheKey(formattedKey);
  }

  public String getAttachment() {
    return getAttachmentUrl();
  }

  @Override public void setAttachmentUrl(String attachmentUrl) {
    this.attachmentUrl = attachmentUrl;
  }

  public String getCommentText() {
    return getText();
  }

  @Override public String getCreatedAt() {
    return createdAt;
  }

  @Override public String getText() {
    return text;
  }

  public String getCreatedDate() {
    return getCreatedAt();
  }

  @Override public void setTypeCode(int typeCode) {
    this.typeCode = typeCode;
  }

  @Override public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public Integer getRatingValue() {
    return getRating();
  }

  public int getTypeCodeValue() {
    return getTypeCode();
  }

  public int getPositionIndexValue() {
    return getPositionIndex();
  }

  public int getPageNumberValue() {
    return getPageNumber();
  }

  public CommentAuthor getAuthorValue() {
    return getAuthor();
  }

  @Override public int realmGet$id() {
    return commentId;
  }

  @Override public String realmGet$type() {
    return type;
  }

  @Override public String realmGet$userSessionToken() {
    return sessionToken;
  }

  @Override public void realmSet$id(int commentId) {
    this.commentId = commentId;
  }

  @Override public void realmSet$type(String type) {
    this.type = type;
  }

  @Override public void realmSet$userSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  /**
   * Runs a case-sensitive substring test anywhere in the URL. For example, "a/photo.png?v=1" gives
   * true and "a/PHOTO.PNG" gives false. A URL that StringUtils.isEmpty treats as empty gives
   * false.
   */
  public boolean hasImageAttachment() {
    String attachmentUrl = getAttachment();
    return (!StringUtils.isEmpty(attachmentUrl)) && (attachmentUrl.contains(".jpg")
        || attachmentUrl.contains(".jpeg") || attachmentUrl.contains(".png"));
  }

  public void setId(int commentId) {
    realmSet$id(commentId);
  }

  public void setType(String type) {
    realmSet$type(type);
  }

  /**
   * Stores the token and then rebuilds the cache key from the current id and position. Call this
   * after setId and updatePositionIndex.
   */
  @Override public void setUserSessionKey(String userSessionKey) {
    realmSet$userSessionToken(userSessionKey);
    updateCacheKey();
  }

  /**
   * Uses the same case-sensitive contains test as hasImageAttachment, but checks only for ".pdf".
   */
  public boolean hasPdfAttachment() {
    String attachmentUrl = getAttachment();
    return (!StringUtils.isEmpty(attachmentUrl)) && (attachmentUrl.contains(".pdf"));
  }

  @Override public int getPositionIndex() {
    return positionIndex;
  }

  /**
   * The unboxing is safe because getCreatedByUserOrFalse never returns null.
   */
  public boolean isCreatedByUser() {
    return getCreatedByUserOrFalse();
  }

  public void updateAttachmentUrl(String attachmentUrl) {
    setAttachmentUrl(attachmentUrl);
  }

  public void updateText(String text) {
    setText(text);
  }

  @Override public Boolean getCreatedByUserFlag() {
    return createdByUser;
  }

  /**
   * Takes a primitive, so this path can never store null, unlike setCreatedByUser.
   */
  public void updateCreatedByUser(boolean createdByUser) {
    setCreatedByUser(createdByUser);
  }

  @Override public void setAuthor(CommentAuthor author) {
    this.author = author;
  }

  public void updateCreatedAt(String createdAt) {
    setCreatedAt(createdAt);
  }

  @Override public void setFlag(Boolean flag) {
    this.flag = flag;
  }

  public void updateFlag(Boolean flag) {
    setFlag(flag);
  }
}
