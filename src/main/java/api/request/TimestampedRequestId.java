/*
 * Request body sending the token through BaseModel together with a timestamp string and a request
 * id under idSolicitacao, both fixed at construction.
 */
package api.request;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;

public final class TimestampedRequestId extends BaseModel {

    @Expose @SerializedName("timestamp") private final String timestamp;
    @Expose @SerializedName("idSolicitacao") private final Integer requestId;

    public TimestampedRequestId(String token, String timestamp, Integer requestId) {
        super(token);
        this.timestamp = timestamp;
        this.requestId = requestId;
    }

}
