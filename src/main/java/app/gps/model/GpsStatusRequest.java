/*
 * Immutable request body with a token, a list of GpsNotification entries, a position with its
 * confidence and the timestamp of the last notification. Every field is final and set only by the
 * constructor. Boxed types let any value be null, and with Gson's default settings null fields are
 * left out of the JSON rather than written as null.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GpsStatusRequest {

    @Expose
    @SerializedName("token")
    public final String token;

    @Expose
    @SerializedName("avisos")
    public final List<GpsNotification> notifications;

    @Expose
    @SerializedName("latitude")
    public final Double latitude;

    @Expose
    @SerializedName("longitude")
    public final Double longitude;

    @Expose
    @SerializedName("confianca")
    public final Float confidence;

    @Expose
    @SerializedName("timestampUltimaNotificacao")
    public final String lastNotificationTimestamp;

    public GpsStatusRequest(final String token,
                            final List<GpsNotification> notifications,
                            final Double latitude,
                            final Double longitude,
                            final Float confidence,
                            final String lastNotificationTimestamp) {
        this.token = token;
        this.notifications = notifications;
        this.latitude = latitude;
        this.longitude = longitude;
        this.confidence = confidence;
        this.lastNotificationTimestamp = lastNotificationTimestamp;
    }
}
