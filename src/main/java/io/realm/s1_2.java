package io.realm;

/**
 * Accessors of the Realm model Attachment2, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface s1_2 {
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public Integer realmGet$order();
    public void k(Integer value);

    public String D1();
    public void k0(String value);

    public String c();
    public void e(String value);

    public Float e1();
    public void Y1(Float value);

    public Float I0();
    public void J(Float value);

    public String R1();
    public void j1(String value);

    public RealmList e2();
    public void L(RealmList value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);
}
