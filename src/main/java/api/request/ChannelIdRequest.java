/*
 * Request body holding the token, handed to BaseModel, plus a channel id that Gson writes under
 * idCanal; the token-only constructor leaves the id null.
 */
package api.request;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;

public class ChannelIdRequest extends BaseModel {

    @Expose @SerializedName("idCanal") public final Integer channelId;

    public ChannelIdRequest(String token) {
        super(token);
        this.channelId = null;
    }
    public ChannelIdRequest(String token, Integer channelId) {
        super(token);
        this.channelId = channelId;
    }
}
