/*
 * Response model that Gson fills from the "id" and "urlPublica" JSON keys, on top of what
 * ApiResponse carries.
 */
package app.attachment;

import models.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteItem extends ApiResponse {
    @Expose @SerializedName("id")
    public Integer id;
    @Expose @SerializedName("urlPublica")
    public String publicUrl;

    public Integer getId() {
        return id;
    }
}
