/*
 * Gson-mapped request that adds a message id, serialized as idMensagem, to the base model built
 * from a request id string.
 */
package app.models.requests;

import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageRequest extends BaseModel {
    @Expose
    @SerializedName("idMensagem")
    public Integer messageId;

    public MessageRequest(String idRequest, Integer messageId) {
        super(idRequest);
        this.messageId = messageId;
    }
}
