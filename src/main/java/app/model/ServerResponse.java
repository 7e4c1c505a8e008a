/*
 * Holds a server reply that Gson fills from the JSON keys id and resposta. @Expose marks both
 * fields for serializers configured to include only exposed fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("id")
    @Expose
    private int responseId;

    @SerializedName("resposta")
    @Expose
    private String responseText;

    public int getResponseId() {
        return responseId;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
