/*
 * Response model exposing the list Gson reads from respostasPadroes; the getter returns null when
 * that key is missing.
 */
package api.request;

import models.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.ServerResponse;

public class DefaultAnswersResponse extends ApiResponse {

    @Expose @SerializedName("respostasPadroes") private List<ServerResponse> defaultAnswers;

    public List<ServerResponse> getDefaultAnswers() {
        return defaultAnswers;
    }

}
