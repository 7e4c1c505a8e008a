/*
 * Holds one GPS tracking permission linking a user to a client, with a reference, a type string
 * and an id, read from JSON keys in Portuguese and parceled through its public fields.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class GpsUserPermission {

    /**
     * The two permission kinds, also returned by the static getters below.
     */
    public static final String TEMPORARY = "TEMPORARIO";
    public static final String PERMANENT = "PERMANENTE";

    @Expose
    @SerializedName("referencia")
    public String reference;

    @Expose
    @SerializedName("cliente")
    public GpsUserPermissionStudent student;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("tipo")
    public String type;

    @Expose
    @SerializedName("usuario")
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
     * Builds a new User from fields of the nested user, mapping shortName to the surname. The
     * nested user must be non-null, since its fields are read directly.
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
