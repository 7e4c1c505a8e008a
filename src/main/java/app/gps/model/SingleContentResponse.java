/*
 * Response whose conteudo key holds a single UserProfile, read from the public field, which is
 * null when the key is missing.
 */
package app.gps.model;

import app.tracking.UserProfile;
import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleContentResponse extends ApiResponse {

    @Expose
    @SerializedName("conteudo")
    public UserProfile content;
}
