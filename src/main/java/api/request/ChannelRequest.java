/*
 * Request body pairing the token given to BaseModel with a final channel id that Gson serializes
 * under idCanal.
 */
package api.request;

import models.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.Integer;

public final class ChannelRequest extends BaseModel {

    @Expose @SerializedName("idCanal") private final Integer channelId;

    public ChannelRequest(String token, Integer channelId) {
        super(token);
        this.channelId = channelId;
    }

}
