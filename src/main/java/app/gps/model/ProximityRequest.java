/*
 * Immutable request body with a token, entrance ids and a timestamp. The ordering is not a
 * constructor parameter: every instance sends the fixed value PROXIMIDADE, so this class cannot
 * request any other order.
 */
package app.gps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProximityRequest {

    @Expose
    @SerializedName("token")
    public final String token;

    @Expose
    @SerializedName("idsPortarias")
    public final List<Integer> entranceIds;

    @Expose
    @SerializedName("ordenacao")
    public final String ordering;

    @Expose
    @SerializedName("timestamp")
    public final String timestamp;

    public ProximityRequest(final String token,
                            final List<Integer> entranceIds,
                            final String timestamp) {
        this.token = token;
        this.entranceIds = entranceIds;
        this.ordering = "PROXIMIDADE";
        this.timestamp = timestamp;
    }
}
