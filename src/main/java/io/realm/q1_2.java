package io.realm;

/**
 * Accessors of the Realm model LocalAccount, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface q1_2 {
    public Integer a1();
    public void y1(Integer value);

    public String v0();
    public void I(String value);

    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String B1();
    public void H1(String value);

    public String Z1();
    public void V(String value);

    public Integer A0();
    public void X1(Integer value);

    public Boolean j();
    public void g(Boolean value);

    public Boolean V0();
    public void A(Boolean value);

    public String P();
    public void L1(String value);

    public String O1();
    public void Y0(String value);

    public String G();
    public void z(String value);

    public Boolean J0();
    public void L0(Boolean value);

    public String Q0();
    public void G0(String value);

    public Integer u();
    public void m1(Integer value);

    public int realmGet$type();
    public void realmSet$type(int value);

    public Integer q0();
    public void d0(Integer value);

    public String b();
    public void a(String value);

    public Boolean realmGet$isSelected();
    public void realmSet$isSelected(Boolean value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    public RealmList O0();
    public void F(RealmList value);
}
