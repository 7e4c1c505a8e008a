/*
 * Server response carrying closed notice ids; the getter replaces an absent list with an empty one
 * and stores it, so repeated calls return the same list.
 */
package app.gps.model;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClosedNoticesResponse extends ApiResponse {

    @Expose
    @SerializedName("avisosEncerrados")
    public List<Integer> closedNoticeIds;

    public List<Integer> getClosedNoticeIds() {
        if (closedNoticeIds == null) {
            closedNoticeIds = new ArrayList<>();
        }
        return closedNoticeIds;
    }
}
