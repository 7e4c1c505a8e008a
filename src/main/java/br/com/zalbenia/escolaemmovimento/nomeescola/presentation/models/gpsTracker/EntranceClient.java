/*
 * A Client subtype that adds a class name and a grade name, read from the JSON keys turma and
 * serie, plus the Entrance it belongs to, and that picks its selection label from that entrance's
 * unit.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class EntranceClient extends Client {

    @Expose
    @SerializedName("turma")
    public String teamName;

    @Expose
    @SerializedName("serie")
    public String teamGradeName;

    public Entrance entrance;

    @Override
    public String getId_SelItem() {
        return id;
    }

    @Override
    public String getDescription_SelItem() {
        // Prefers the entrance unit's name as the selection label. It falls back to Client's
        // description when there is no entrance, no unit, or the name is null or empty.
        if (getEntrance() != null && getEntrance().getEntranceUnit() != null) {
            String unitName = getEntrance().getEntranceUnit().getName();
            if (!TextUtils.isEmpty(unitName)) {
                return unitName;
            }
        }
        return super.getDescription_SelItem();
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamGradeName() {
        return teamGradeName != null ? teamGradeName : null;
    }

    public void setTeamGradeName(String teamGradeName) {
        this.teamGradeName = teamGradeName;
    }

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }
}
