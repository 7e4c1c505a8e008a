package io.realm;

/**
 * Accessors of the Realm model LocalSession, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface o1_2 {
    public Integer C1();
    public void A1(Integer value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    public Integer Y();
    public void i1(Integer value);

    public String O();
    public void W(String value);

    public Boolean y0();
    public void K1(Boolean value);

    public String U0();
    public void C(String value);

    public String w0();
    public void T(String value);

    public String S0();
    public void q1(String value);

    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String t0();
    public void j0(String value);

    public Boolean d1();
    public void R(Boolean value);

    public Integer realmGet$status();
    public void N0(Integer value);

    public String G1();
    public void X0(String value);

    public int z1();
    public void Z0(int value);

    public String b();
    public void a(String value);
}
