/*
 * Holds a student's id, name, short name and photo URL. Gson fills them from the JSON keys shown,
 * and @Parcel lets Parceler carry the object in a Parcel.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class GpsUserPermissionStudent {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("nome")
    public String name;

    @Expose
    @SerializedName("nomeAbreviado")
    public String shortName;

    @Expose
    @SerializedName("urlFotoPublica")
    public String imageUrl;
}
