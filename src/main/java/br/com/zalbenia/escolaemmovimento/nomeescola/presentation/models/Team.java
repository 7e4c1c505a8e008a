package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import app.models2.SessionKeyListener;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class (school team), stored in Realm as "Team" and linked from clients and requests. Gson
 * fills it from the keys the parsers read ("id", "nome", "unidade", "turno", "serie") and the
 * image under "imagemUrl", the key TeamJson writes. Team$$Parcelable reads and writes these public
 * fields directly.
 */
@Parcel
public class Team extends RealmObject implements SessionKeyListener {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("nome")
    public String name;

    @Expose
    @SerializedName("unidade")
    public String schoolUnit;

    @Expose
    @SerializedName("turno")
    public String schoolShift;

    @Expose
    @SerializedName("serie")
    public String grade;

    @Expose
    @SerializedName("imagemUrl")
    public String imageURL;

    /**
     * Not mapped from JSON; filled through setUserSessionKey.
     */
    public String userSessionToken;

    public Team() {
        // A Realm proxy needs its object context injected before its fields are used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void setUserSessionKey(String userSessionKey) {
        this.userSessionToken = userSessionKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolUnit() {
        return schoolUnit;
    }

    public void setSchoolUnit(String schoolUnit) {
        this.schoolUnit = schoolUnit;
    }

    public String getSchoolShift() {
        return schoolShift;
    }

    public void setSchoolShift(String schoolShift) {
        this.schoolShift = schoolShift;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImageURL() {
        return imageURL;
    }
}
