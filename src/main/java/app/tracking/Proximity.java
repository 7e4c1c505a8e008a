/*
 * Carries how far a client is from an entrance, in public fields that Gson fills from idCliente,
 * idPortaria and distancia.
 */
package app.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Informações de Proximidades dos Clientes.
 */
public class Proximity {
    @Expose
    @SerializedName(value = "idCliente")
    public String clientId;
    @Expose
    @SerializedName(value = "idPortaria")
    public int entranceId;
    @Expose
    @SerializedName(value = "distancia")
    public float distance;

    /**
     * No-argument constructor that Gson can call before it sets the fields.
     */
    public Proximity() {
    }

    public Proximity(String clientId, int entranceId, float distance) {
        this.clientId = clientId;
        this.entranceId = entranceId;
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

}
