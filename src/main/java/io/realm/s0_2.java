package io.realm;

import java.util.Date;

/**
 * Accessors of the Realm model Interaction, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface s0_2 {
    public Integer u1();
    public void c2(Integer value);

    public String k1();
    public void f2(String value);

    public Integer p();
    public void i0(Integer value);

    public String r();
    public void v(String value);

    public String g1();
    public void E(String value);

    public Date realmGet$lastUpdateDate();
    public void realmSet$lastUpdateDate(Date value);

    public String t1();
    public void e0(String value);

    public Boolean j();
    public void g(Boolean value);

    public String realmGet$userSessionToken();
    public void realmSet$userSessionToken(String value);

    public String realmGet$token();
    public void realmSet$token(String value);

    public String realmGet$idStudent();
    public void realmSet$idStudent(String value);
}
