/*
 * Builds the JSON object for a delivery channel, copying its fields under Portuguese keys. The
 * attachment permission goes through the inherited toFlag helper, and the channel's clients are
 * nested through ClientJson.
 */
package json;

import app.json.ClientJson;
import app.json.RequestJson;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import org.json.JSONObject;

public class DeliverChannelSerializer extends RequestJson {

    public static JSONObject serializeChannel(DeliverChannel channel) throws Exception {
        final JSONObject channelJsonObject = new JSONObject();

        // A null channel yields an empty object rather than null, so callers get something to
        // embed.
        if (channel == null)
            return channelJsonObject;

        channelJsonObject.put("id", channel.getId());
        channelJsonObject.put("nome", channel.getName());
        channelJsonObject.put("descricao", channel.getDescription());
        channelJsonObject.put("instrucoes", channel.getInstructions());
        channelJsonObject.put("tipo", channel.getType());
        channelJsonObject.put("permiteEnviarAnexo", toFlag(channel.allowSendAttachment()));
        channelJsonObject.put("openImagemRepresentativa", channel.getUrlImage());
        channelJsonObject.put("clientes", ClientJson.clientsJson(channel.getClients()));

        return channelJsonObject;
    }

}
