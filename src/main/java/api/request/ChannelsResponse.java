/*
 * Response model whose channel list Gson reads from the canais key, alongside the fields inherited
 * from ApiResponse.
 */
package api.request;

import models.ApiResponse;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelsResponse extends ApiResponse {

    @Expose @SerializedName("canais") private List<DeliverChannel> channels;

    /**
     * Replaces a missing list with an empty one and stores it, so callers never see null even when
     * canais was absent from the response.
     */
    public List<DeliverChannel> getChannels() {
        if (channels == null) {
            channels = new ArrayList<>();
        }

        return channels;
    }

    public void setChannels(List<DeliverChannel> channels) {
        this.channels = channels;
    }

}
