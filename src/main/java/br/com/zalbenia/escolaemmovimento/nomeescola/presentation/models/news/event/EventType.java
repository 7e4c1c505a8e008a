/*
 * Plain model of an event type that Gson maps to and from JSON through the @SerializedName keys,
 * and that the @Parcel annotation pairs with EventType$$Parcelable.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event;

import org.parceler.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Parcel
public class EventType {

    @Expose @SerializedName("id") private String id;

    @Expose @SerializedName("nome") private String name;

    private String help;

    @Expose @SerializedName("cor") private String color;

    @Expose @SerializedName("usuarioPodeCriar")
    private Boolean userCanCreateCalendar = false;

    private Boolean selected = false;
    private Boolean supportPlace = false;

    public EventType() {
    }

    /**
     * Parameter order differs from the field order, with color before help;
     * EventType$$Parcelable.read passes its values in exactly this order, and any flag may be
     * null.
     */
    public EventType(String id, String name, String color, String help, Boolean isSelected, Boolean supportPlace, Boolean userCanCreateCalendar) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.help = help;
        this.selected = isSelected;
        this.supportPlace = supportPlace;
        this.userCanCreateCalendar = userCanCreateCalendar;
    }

    public String getColor() {
        return color;
    }

    public String getHelp() {
        return help;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSupportPlace() {
        return supportPlace;
    }

    public Boolean getUserCanCreateCalendar() {
        return userCanCreateCalendar;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSupportPlace(Boolean supportPlace) {
        this.supportPlace = supportPlace;
    }

    public void setUserCanCreateCalendar(Boolean userCanCreateCalendar) {
        this.userCanCreateCalendar = userCanCreateCalendar;
    }
}
