/*
 * Request body that sends, besides the token given to BaseModel, a timestamp, one message id under
 * idMensagem and a list of integer ids, all stored as given.
 */
package api.request;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;
import java.util.List;

public final class MessageIdsRequest extends BaseModel {

    @Expose @SerializedName("timestamp") private final String timestamp;
    @Expose @SerializedName("idMensagem") private final Integer messageId;
    @Expose @SerializedName("ids") private final List<Integer> ids;

    public MessageIdsRequest(String token, String timestamp, Integer messageId, List<Integer> ids) {
        super(token);
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.ids = ids;
    }

}
