/*
 * Converts teams and receiver lists into JSON request bodies.
 */
package app.json;

import receivers.ReceiverList;
import app.request.JsonMapper;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamJson extends RequestJson {

    /**
     * Uses the shared JsonMapper serializer, with ReceiverList as the declared type.
     */
    public static String serialize(ReceiverList receivers) {
        return JsonMapper.getSerializer().toJson(receivers, ReceiverList.class);
    }

    /**
     * Returns null for a null team. Otherwise it maps name, id, grade and image URL to the keys
     * nome, id, serie and imagemUrl.
     */
    public static JSONObject teamToJson(Team teams) throws JSONException {
        JSONObject teamJsonObject = null;
        if (teams != null) {
            teamJsonObject = new JSONObject();
            teamJsonObject.put("nome", teams.getName());
            teamJsonObject.put("id", teams.getId());
            teamJsonObject.put("serie", teams.getGrade());
            teamJsonObject.put("imagemUrl", teams.getImageURL());
        }
        return teamJsonObject;
    }
}
