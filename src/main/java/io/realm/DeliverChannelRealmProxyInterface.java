package io.realm;

/**
 * Accessors of the Realm model DeliverChannel, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface DeliverChannelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);

    public int realmGet$channelOrder();
    public void realmSet$channelOrder(int value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public String realmGet$instructions();
    public void realmSet$instructions(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public Boolean realmGet$allowSendAttachment();
    public void realmSet$allowSendAttachment(Boolean value);

    public Boolean realmGet$allowReqToAccessStudent();
    public void realmSet$allowReqToAccessStudent(Boolean value);

    public int realmGet$order();
    public void realmSet$order(int value);

    public String realmGet$urlImage();
    public void realmSet$urlImage(String value);
}
