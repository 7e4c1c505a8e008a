package io.realm;

import java.util.Date;

/**
 * Accessors of the Realm model Interaction, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface InteractionRealmProxyInterface {
    public Integer realmGet$messageId();
    public void realmSet$messageId(Integer value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public Integer realmGet$userId();
    public void realmSet$userId(Integer value);

    public String realmGet$context();
    public void realmSet$context(String value);

    public String realmGet$additionalData();
    public void realmSet$additionalData(String value);

    public Date realmGet$lastUpdateDate();
    public void realmSet$lastUpdateDate(Date value);

    public String realmGet$date();
    public void realmSet$date(String value);

    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    public String realmGet$token();
    public void realmSet$token(String value);

    public String realmGet$idStudent();
    public void realmSet$idStudent(String value);
}
