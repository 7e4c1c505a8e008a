package app.models.requests;

import base.BaseModel;
import qc.a_2;
import qc.c_2;

public class MessageRequest extends BaseModel {
    @a_2
    @c_2("idMensagem")
    public Integer messageId;

    /**
     * idRequest is passed to BaseModel. messageId is boxed and may be null.
     */
    public MessageRequest(String idRequest, Integer messageId) {
        super(idRequest);
        this.messageId = messageId;
    }
}
