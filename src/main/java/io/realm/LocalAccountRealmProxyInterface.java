/*
 * Declares the getters and setters a LocalAccount Realm proxy implements: profile text, flags,
 * counters and a list of keys. Most numbers and flags are boxed and may be null; type is the one
 * primitive field, so its getter always yields a number, zero when never set.
 */
package io.realm;

/**
 * Accessors of the Realm model LocalAccount, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface LocalAccountRealmProxyInterface {
    public Integer realmGet$order();
    public void realmSet$order(Integer value);

    public String realmGet$deviceName();
    public void realmSet$deviceName(String value);

    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$nickname();
    public void realmSet$nickname(String value);

    public String realmGet$email();
    public void realmSet$email(String value);

    public Integer realmGet$role();
    public void realmSet$role(Integer value);

    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);

    public Boolean realmGet$visible();
    public void realmSet$visible(Boolean value);

    public String realmGet$address();
    public void realmSet$address(String value);

    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public Boolean realmGet$pinned();
    public void realmSet$pinned(Boolean value);

    public String realmGet$notes();
    public void realmSet$notes(String value);

    public Integer realmGet$count();
    public void realmSet$count(Integer value);

    /**
     * Unlike the other numeric fields, type is a primitive int, so a null cannot be stored through
     * this setter.
     */
    public int realmGet$type();
    public void realmSet$type(int value);

    public Integer realmGet$position();
    public void realmSet$position(Integer value);

    public String realmGet$query();
    public void realmSet$query(String value);

    /**
     * The getter keeps the is prefix of the field name, giving realmGet$isSelected rather than
     * realmGet$selected.
     */
    public Boolean realmGet$isSelected();
    public void realmSet$isSelected(Boolean value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    /**
     * A raw RealmList, so the type of each key is not checked at compile time and callers cast
     * what they read.
     */
    public RealmList realmGet$keys();
    public void realmSet$keys(RealmList value);
}
