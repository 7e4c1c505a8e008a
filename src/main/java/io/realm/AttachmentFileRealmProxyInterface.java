package io.realm;

/**
 * Accessors of the Realm model AttachmentFile, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface AttachmentFileRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$url();
    public void realmSet$url(String value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
