package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import org.parceler.Parcel;

import qc.a_2;
import qc.c_2;

/**
 * Parceled by GpsUserPermission$$Parcelable, which reads and writes the public fields directly.
 */
@Parcel
public class GpsUserPermission {

    public static final String TEMPORARY = "TEMPORARIO";
    public static final String PERMANENT = "PERMANENTE";

    @a_2
    @c_2("referencia")
    public String reference;

    @a_2
    @c_2("cliente")
    public GpsUserPermissionStudent student;

    @a_2
    @c_2("id")
    public Integer id;

    @a_2
    @c_2("tipo")
    public String type;

    @a_2
    @c_2("usuario")
    public GpsUserPermissionUser user;

    public static String getTEMPORARY() {
        return TEMPORARY;
    }

    public static String getPERMANENT() {
        return PERMANENT;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public GpsUserPermissionStudent getStudent() {
        return student;
    }

    public void setStudent(GpsUserPermissionStudent student) {
        this.student = student;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GpsUserPermissionUser getUser() {
        return user;
    }

    public void setUser(GpsUserPermissionUser user) {
        this.user = user;
    }

    /**
     * The local user shadows the field; this.user is the permission's user and must be non-null,
     * or reading its id throws NullPointerException. shortName is mapped to the surname.
     */
    public User toUser() {
        User user = new User();
        user.setId(this.user.id);
        user.setName(this.user.name);
        user.setSurName(this.user.shortName);
        user.setName(this.user.docNumber);

        return user;
    }
}
