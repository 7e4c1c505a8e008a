/*
 * Request body that adds a message type id, serialized by Gson as "idTipoMensagem", to the token
 * kept by BaseModel.
 */
package requests;

import models.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageTypeRequest extends BaseModel {
    @Expose
    @SerializedName("idTipoMensagem")
    private final Integer messageTypeId;

    public MessageTypeRequest(String token, Integer messageTypeId) {
        super(token);
        this.messageTypeId = messageTypeId;
    }
}
