/*
 * Response whose conteudo key holds GpsNotification entries; the getter does no null check, so a
 * missing key gives null.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationContentResponse extends ApiResponse {

    @Expose
    @SerializedName ("conteudo")
    private List<GpsNotification> notifications;


    public List<GpsNotification> getNotifications() {
        return notifications;
    }
}
