/*
 * Response with notifications under the avisos key. When the key is missing, the getter stores and
 * returns an empty list, so callers can iterate or add without null checks. Later calls see that
 * same list.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationListResponse extends ApiResponse {

    @Expose
    @SerializedName("avisos")
    private List<GpsNotification> notifications;

    public NotificationListResponse() {
    }

    public List<GpsNotification> getNotifications() {
        if(notifications == null) {
            notifications = new ArrayList<>();
        }
        return notifications;
    }
}
