/*
 * Builds message-posting models. Receiver data is mapped from a raw JSON string into a
 * ReceiverList through the shared JsonMapper, and parseTeam copies fields from an org.json object
 * into a Team.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.JsonMapper;
import receivers.ReceiverList;

public class PostMessageParser extends BaseDao {

    /**
     * Returns null rather than an empty list when the mapper yields no ReceiverList.
     */
    public static List<Receiver> parseReceivers(String responseJson) {
        ReceiverList receiverList = JsonMapper.getInstance().fromJson(responseJson, ReceiverList.class);

        if (receiverList != null) {
            return receiverList.getRecipients();
        } else {
            return null;
        }
    }

    public static ReceiverList parsePostMessage(String responseJson) {
        return JsonMapper.getInstance().fromJson(responseJson, ReceiverList.class);
    }

    /**
     * A null object gives a null Team instead of throwing; the team "id" is read as a string.
     */
    public static Team parseTeam(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }

        Team team = new Team();

        team.setId(getJsonString(jsonObject, "id"));
        team.setName(getJsonString(jsonObject, "nome"));
        team.setSchoolUnit(getJsonString(jsonObject, "unidade"));
        team.setSchoolShift(getJsonString(jsonObject, "turno"));
        team.setGrade(getJsonString(jsonObject, "serie"));
        return team;
    }
}
