/*
 * Response model carrying allowed integers from permitidas, a single ChildRecord from solicitacao,
 * a list of them from solicitacoes, and a timestamp string.
 */
package api.request;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.realm.ChildRecord;

public class RequestsListResponse extends ApiResponse {

    @Expose @SerializedName("permitidas") private List<Integer> allowed;
    @Expose @SerializedName("solicitacao") private ChildRecord request;
    @Expose @SerializedName("solicitacoes") private List<ChildRecord> requests;
    @Expose @SerializedName("timestamp") private String timestamp;

    /**
     * A missing permitidas becomes a stored empty list, unlike getRequest, getRequests and
     * getTimestamp, which return null when their keys are absent.
     */
    public List<Integer> getAllowed() {
        if (allowed == null) {
            allowed = new ArrayList<>();
        }

        return allowed;
    }

    public ChildRecord getRequest() {
        return request;
    }

    public List<ChildRecord> getRequests() {
        return requests;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
