/*
 * Sync response with a timestamp, notifications and entrance notifications. Both lists start empty
 * through field initializers, which survive an absent key because Gson runs the implicit
 * no-argument constructor. An explicit JSON null or setNotifications(null) still leaves a field
 * null, and only getNotifications repairs that.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceNotification;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SyncResponse extends ApiResponse {

    @Expose
    @SerializedName("timestamp")
    public String timestamp;

    @Expose
    @SerializedName("avisos")
    public List<GpsNotification> notifications = new ArrayList<>();

    @Expose
    @SerializedName("notificacoes")
    public List<EntranceNotification> entranceNotifications = new ArrayList<>();

    public List<GpsNotification> getNotifications() {
        if(notifications == null) {
            notifications = new ArrayList<>();
        }
        return notifications;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setNotifications(List<GpsNotification> notifications) {
        this.notifications = notifications;
    }

}
