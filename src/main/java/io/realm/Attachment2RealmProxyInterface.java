package io.realm;

/**
 * Accessors of the Realm model Attachment2, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface Attachment2RealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public Integer realmGet$order();
    public void realmSet$order(Integer value);

    public String realmGet$content();
    public void realmSet$content(String value);

    public String realmGet$url();
    public void realmSet$url(String value);

    public Float realmGet$longitude();
    public void realmSet$longitude(Float value);

    public Float realmGet$latitude();
    public void realmSet$latitude(Float value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public RealmList realmGet$files();
    public void realmSet$files(RealmList value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
