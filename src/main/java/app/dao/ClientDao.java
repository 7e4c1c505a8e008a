/*
 * Builds a ReqClient from a client JSON object, reading id, name, photo URL and gender as strings
 * (empty when null-like) and passing the nested "turma" object to PostMessageParser.parseTeam.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDao extends BaseDao {
	
	public static ReqClient parseClient(JSONObject json) throws JSONException {
		
		// A null input gives null rather than an empty client.
		if(json == null) {
			return null;
		}
		ReqClient client = new ReqClient();
		client.setId(BaseDao.getJsonString(json, "id"));
		client.setName(BaseDao.getJsonString(json, "nome"));
		client.setImageUrl(BaseDao.getJsonString(json, "openUrlFoto"));
		client.setGender(BaseDao.getJsonString(json, "sexo"));

		JSONObject jsonTurma = BaseDao.getJsonObject(json, "turma");
		client.setTeam(PostMessageParser.parseTeam(jsonTurma));

		return client;
	}

}
