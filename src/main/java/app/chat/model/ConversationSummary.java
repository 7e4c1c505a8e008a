/*
 * Conversation summary holding a type code and last-message date, which Gson maps to the JSON keys
 * tipo and dataUltimaMensagem; the token field is inherited from BaseModel.
 */
package app.chat.model;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ConversationSummary extends BaseModel {

    @Expose
    @SerializedName("tipo")
    private final int type;

    @Expose
    @SerializedName("dataUltimaMensagem")
    private final String lastMessageDate;

    /**
     * The type and date are final, so after construction only the token can change, through
     * setToken.
     */
    public ConversationSummary(String token, int type, String lastMessageDate) {
        super(token);
        this.type = type;
        this.lastMessageDate = lastMessageDate;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
