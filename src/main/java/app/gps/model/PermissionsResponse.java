/*
 * Response listing GpsUserPermission entries under conteudo; getPermissions substitutes a stored
 * empty list when the field is null, so an absent key reads as no permissions.
 */
package app.gps.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PermissionsResponse extends ApiResponse {

    @Expose
    @SerializedName("conteudo")
    private List<GpsUserPermission> permissions;

    public PermissionsResponse() {
    }

    public List<GpsUserPermission> getPermissions() {
        if(permissions == null) {
            permissions = new ArrayList<>();
        }
        return permissions;
    }
}
