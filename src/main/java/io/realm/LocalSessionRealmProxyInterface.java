/*
 * Declares the getters and setters a LocalSession Realm proxy implements, holding one session's
 * token, device, endpoint, locale and sync state. Every field but retryCount is boxed or a String
 * and may be null.
 */
package io.realm;

/**
 * Accessors of the Realm model LocalSession, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface LocalSessionRealmProxyInterface {
    public Integer realmGet$level();
    public void realmSet$level(Integer value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    public Integer realmGet$version();
    public void realmSet$version(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);

    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);

    public String realmGet$endpoint();
    public void realmSet$endpoint(String value);

    public String realmGet$locale();
    public void realmSet$locale(String value);

    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$pin();
    public void realmSet$pin(String value);

    public Boolean realmGet$remembered();
    public void realmSet$remembered(Boolean value);

    public Integer realmGet$status();
    public void realmSet$status(Integer value);

    /**
     * The last sync time is stored as text, not as a Date.
     */
    public String realmGet$lastSync();
    public void realmSet$lastSync(String value);

    /**
     * The retry count is a primitive int, so it starts at zero and cannot be null, which lets
     * callers increment it without a null check.
     */
    public int realmGet$retryCount();
    public void realmSet$retryCount(int value);

    public String realmGet$note();
    public void realmSet$note(String value);
}
