package io.realm;

import app.realm.Owner;

/**
 * Accessors of the Realm model Folder, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface w1_2 {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$type();
    public void realmSet$type(String value);

    public Boolean v1();
    public void S(Boolean value);

    public Boolean p1();
    public void W0(Boolean value);

    public String f0();
    public void g2(String value);

    public Integer realmGet$order();
    public void k(Integer value);

    public String realmGet$fontAwesomeIcon();
    public void realmSet$fontAwesomeIcon(String value);

    public String r0();
    public void Q(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    public Boolean q();
    public void J1(Boolean value);

    public String realmGet$status();
    public void realmSet$status(String value);

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

    public String b2();
    public void f1(String value);

    public String V1();
    public void a0(String value);

    public Boolean realmGet$canEdit();
    public void realmSet$canEdit(Boolean value);

    public Boolean M0();
    public void s(Boolean value);

    public Integer w1();
    public void M1(Integer value);

    public Integer B0();
    public void w(Integer value);

    public Integer o1();
    public void B(Integer value);

    public Owner E0();
    public void Q1(Owner value);

    public RealmList a2();
    public void M(RealmList value);

    public Integer P0();
    public void Z(Integer value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
