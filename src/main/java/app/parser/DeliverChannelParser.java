/*
 * Turns a delivery channel JSON object into a DeliverChannel, including its nested list of
 * clients, each parsed by ClientDao.parseClient. Field values are read through the BaseDao JSON
 * helpers.
 */
package app.parser;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import app.dao.BaseDao;
import app.dao.ClientDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverChannelParser extends BaseDao {

    public static DeliverChannel parseChannel(JSONObject channelJson) throws JSONException {
        return parseChannelWithOrder(channelJson, null);
    }

    /**
     * Returns null for a null object, so callers can pass an absent nested channel straight in.
     * The public entry always passes a null selectedChannel, so order there equals the channel's
     * own ordem: ordem 3 gives both order 3 and channelOrder 3.
     */
    private static DeliverChannel parseChannelWithOrder(JSONObject channelJson, DeliverChannel selectedChannel) throws JSONException {
        if (channelJson == null) {
            return null;
        }

        DeliverChannel channel = new DeliverChannel();
        channel.setId(getJsonInt(channelJson, "id"));
        channel.setName(getJsonString(channelJson, "nome"));
        channel.setDescription(getJsonString(channelJson, "descricao"));
        channel.setInstructions(getJsonString(channelJson, "instrucoes"));
        channel.setType(getJsonString(channelJson, "tipo"));
        channel.setAllowSendAttachment(getJsonBoolean(channelJson, "permiteEnviarAnexo"));
        channel.setUrlImage(getJsonString(channelJson, "openImagemRepresentativa"));
        channel.setAllowReqToAccessStudent(getJsonBoolean(channelJson, "permitirSolicitacaoParaAcessoAluno"));
        channel.setChannelOrder(getJsonInt(channelJson, "ordem"));
        // Usa a ordem do canal selecionado, se houver; senão a ordem do próprio canal.
        channel.setOrder(selectedChannel != null ? selectedChannel.getOrder() : channel.getChannelOrder());

        JSONArray jsonArray = getJsonArrayOrNull(channelJson, "clientes");
        channel.setClients(parseClients(jsonArray));

        return channel;
    }

    public static List<ReqClient> parseClients(JSONArray jsonArray) throws JSONException {
        // A missing clientes array yields null rather than an empty list, while an empty array
        // yields an empty list. getJSONObject throws JSONException when an element is not an
        // object, which aborts the whole channel.
        if (jsonArray == null) {
            return null;
        }

        List<ReqClient> clients = new ArrayList<>();

        for (int c = 0; c < jsonArray.length(); c++) {
            JSONObject jsonObject = jsonArray.getJSONObject(c);
            clients.add(ClientDao.parseClient(jsonObject));
        }

        return clients;
    }

}
