/*
 * Gson wrapper for a response whose "interacoes" array maps to a list of Interaction records.
 */
package app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InteractionsResponse {

    @SerializedName("interacoes")
    @Expose
    private List<Interaction> interactions;

    public void setInteractions(List<Interaction> interactions) {
        this.interactions = interactions;
    }
}
