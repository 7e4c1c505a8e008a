/*
 * Sync response holding entrances, notifications and pending notifications. The entrance and
 * notification getters swap a missing list for a stored empty one. getPendingNotifications returns
 * the field as parsed, so it is null when the key is absent.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GpsSyncResponse extends ApiResponse {

    /**
     * Public as well as guarded by getEntrances, so direct reads of the field can still see null.
     */
    @Expose
    @SerializedName("portarias")
    public List<Entrance> entrances;

    @Expose
    @SerializedName("avisos")
    private List<GpsNotification> notifications;

    @Expose
    @SerializedName("avisosPendentes")
    private List<GpsNotification> pendingNotifications;

    public List<Entrance> getEntrances() {
        if(entrances == null) {
            entrances = new ArrayList<>();
        }
        return entrances;
    }

    public List<GpsNotification> getNotifications() {
        if(notifications == null) {
            notifications = new ArrayList<>();
        }
        return notifications;
    }

    public List<GpsNotification> getPendingNotifications() {
        return pendingNotifications;
    }
}
