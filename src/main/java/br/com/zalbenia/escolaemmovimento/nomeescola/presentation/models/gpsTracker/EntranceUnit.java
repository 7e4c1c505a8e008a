package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * School unit an entrance belongs to (JSON "unidade" of an entrance). EntranceUnit$$Parcelable
 * reads and writes these public fields directly.
 */
@Parcel
public class EntranceUnit
{
    @Expose
    @SerializedName ("id")
    public Integer id;
    @Expose
    @SerializedName ("nome")
    public String name;

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
