/*
 * Declares the getters and setters a FileDescriptor Realm proxy implements, so a stored descriptor
 * is read and written field by field through these calls. Every field is a boxed Integer or a
 * String, so each getter can hand back null for an unset value, and callers need to check before
 * unboxing.
 */
package io.realm;

/**
 * Accessors of the Realm model FileDescriptor, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface FileDescriptorRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public Integer realmGet$type();
    public void realmSet$type(Integer value);

    /**
     * The duration is stored as text and no numeric length is kept, so any arithmetic on it needs
     * parsing first.
     */
    public String realmGet$duration();
    public void realmSet$duration(String value);

    public String realmGet$videoSource();
    public void realmSet$videoSource(String value);

    public String realmGet$urlThumbnail();
    public void realmSet$urlThumbnail(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public String realmGet$urlIconImage();
    public void realmSet$urlIconImage(String value);

    public String realmGet$fontAwesomeIcon();
    public void realmSet$fontAwesomeIcon(String value);

    public String realmGet$fileName();
    public void realmSet$fileName(String value);

    public Integer realmGet$idDocument();
    public void realmSet$idDocument(Integer value);

    public String realmGet$fileUrl();
    public void realmSet$fileUrl(String value);

    public String realmGet$fileType();
    public void realmSet$fileType(String value);

    public String realmGet$orientation();
    public void realmSet$orientation(String value);

    public String realmGet$fileExtension();
    public void realmSet$fileExtension(String value);
}
