/*
 * Mutable request body for a location check: coordinates with a confidence value, nearby Proximity
 * clients, a modal string and the ownUser flag. It is built with the no-argument constructor and
 * filled through setters. All fields are boxed, so anything left unset stays null.
 */
package app.gps.model;

import app.tracking.Proximity;
import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationCheckRequest extends BaseModel {

    @Expose
    @SerializedName("latitude")
    public Double latitude;

    @Expose
    @SerializedName("longitude")
    public Double longitude;

    @Expose
    @SerializedName("confianca")
    public Float confidence;

    @Expose
    @SerializedName("clientes")
    public List<Proximity> clients;

    @Expose
    @SerializedName("modal")
    public String modal;

    @Expose
    @SerializedName("proprioUsuario")
    public Boolean ownUser;

    public LocationCheckRequest() {
        super(null);
    }

    /**
     * The created empty list is stored before it is returned, so adding to the result changes this
     * request.
     */
    public List<Proximity> getClients() {
        if(clients == null) {
            clients = new ArrayList<>();
        }
        return clients;
    }

    public void setConfidence(final Float confidence) {
        this.confidence = confidence;
    }

    public void setClients(final List<Proximity> clients) {
        this.clients = clients;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public void setModal(final String modal) {
        this.modal = modal;
    }

    public void setOwnUser(final Boolean ownUser) {
        this.ownUser = ownUser;
    }
}
