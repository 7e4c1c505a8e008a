/*
 * Holds a user's id, full name, short name, document number and photo URL. Gson maps them from the
 * JSON keys shown, and @Parcel makes the class parcelable through Parceler.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class GpsUserPermissionUser {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("nomeCompleto")
    public String name;

    @Expose
    @SerializedName("nomeAbreviado")
    public String shortName;

    @Expose
    @SerializedName("numeroDocumento")
    public String docNumber;

    @Expose
    @SerializedName("urlFotoPublica")
    public String imageUrl;
}
