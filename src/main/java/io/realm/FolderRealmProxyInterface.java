/*
 * Declares the getters and setters a Folder Realm proxy implements, covering plain fields, a link
 * to one Owner and a list of items. Counts, ids and flags are boxed Integer and Boolean, so each
 * can come back null rather than zero or false.
 */
package io.realm;

import app.realm.Owner;

/**
 * Accessors of the Realm model Folder, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface FolderRealmProxyInterface {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public Boolean realmGet$canAddDocuments();
    public void realmSet$canAddDocuments(Boolean value);

    public Boolean realmGet$canAddFolders();
    public void realmSet$canAddFolders(Boolean value);

    public String realmGet$rootContentType();
    public void realmSet$rootContentType(String value);

    public Integer realmGet$order();
    public void realmSet$order(Integer value);

    public String realmGet$fontAwesomeIcon();
    public void realmSet$fontAwesomeIcon(String value);

    public String realmGet$presentation();
    public void realmSet$presentation(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public Boolean realmGet$notifyUpdates();
    public void realmSet$notifyUpdates(Boolean value);

    public String realmGet$status();
    public void realmSet$status(String value);

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

    public String realmGet$keywords();
    public void realmSet$keywords(String value);

    /**
     * The last change date is kept as a String, not a Date, so ordering by it compares text rather
     * than time.
     */
    public String realmGet$lastChangeDate();
    public void realmSet$lastChangeDate(String value);

    public Boolean realmGet$canEdit();
    public void realmSet$canEdit(Boolean value);

    public Boolean realmGet$canDelete();
    public void realmSet$canDelete(Boolean value);

    public Integer realmGet$parentFolderId();
    public void realmSet$parentFolderId(Integer value);

    public Integer realmGet$newCount();
    public void realmSet$newCount(Integer value);

    public Integer realmGet$editedCount();
    public void realmSet$editedCount(Integer value);

    /**
     * The owner is another Realm model, so this pair reads and writes a link to an Owner object
     * rather than plain values.
     */
    public Owner realmGet$owner();
    public void realmSet$owner(Owner value);

    /**
     * The list is a raw RealmList with no element type, so the compiler checks nothing about what
     * the items are and readers must cast each element.
     */
    public RealmList realmGet$items();
    public void realmSet$items(RealmList value);

    public Integer realmGet$extraCount();
    public void realmSet$extraCount(Integer value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
