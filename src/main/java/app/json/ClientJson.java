/*
 * Converts client and student models into the JSON shapes the server expects; clientsJson maps
 * each ReqClient through clientJson, which nests the team through TeamJson, while studentsJson
 * wraps a flat student array under the alunos key.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Student;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.support.ReqClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientJson extends RequestJson {
    public static JSONObject clientJson(ReqClient client) throws JSONException {
	final JSONObject json = new JSONObject();

	// A null client yields an empty object rather than an error, so clientsJson emits {} for each
	// null entry in the list.
	if (client != null) {
	    json.put("nome", client.getName());
	    json.put("id", client.getId());
	    json.put("openUrlFoto", client.getImageUrl());
	    json.put("sexo", client.getGender());
	    
	    // The turma key is added only when the client has a team; otherwise the key is absent
	    // rather than null.
	    if (client.getTeam() != null) {
		json.put("turma", TeamJson.teamToJson(client.getTeam()));
	    }
	}

	return json;
    }
    
    public static JSONArray clientsJson(List<ReqClient> list) throws JSONException {
	// A null list becomes an empty array.
	if (list == null)
	    return new JSONArray();
	
	final JSONArray json = new JSONArray();

	for (final ReqClient client : list) {
	    json.put(clientJson(client));
	}

	return json;
    }
    
    public static JSONObject studentsJson(List<Student> list) throws JSONException {
	final JSONObject json = new JSONObject();
	final JSONArray array = new JSONArray();
	// Unlike clientsJson, this loop has no null check, so the list must be non-null; an empty list
	// yields {"alunos": []}.
	for (final Student student : list) {
	    final JSONObject studentJSON = new JSONObject();
	    studentJSON.put("nome", student.getName());
	    studentJSON.put("id", student.getId());
	    studentJSON.put("idTurma", student.getIdClass());
	    studentJSON.put("sexo", student.getGender());
	    studentJSON.put("urlPublica", student.getImageUrl());
	    studentJSON.put("registroAcademico", student.getAcademicRegister());
	    array.put(studentJSON);
	}

	json.put("alunos", array);
	return json;
    }
}
