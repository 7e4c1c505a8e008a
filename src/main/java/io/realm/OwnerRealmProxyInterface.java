package io.realm;

/**
 * Accessors of the Realm model Owner, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface OwnerRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

    public Boolean realmGet$isOwner();
    public void realmSet$isOwner(Boolean value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
