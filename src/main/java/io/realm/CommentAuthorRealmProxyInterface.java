package io.realm;

/**
 * Accessors of the Realm model CommentAuthor, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface CommentAuthorRealmProxyInterface {
    public String realmGet$imageURL();
    public void realmSet$imageURL(String value);

    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String getToken();
    public void setToken(String value);
}
