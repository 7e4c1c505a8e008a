/*
 * Wraps a list of server responses in a reply envelope. Each response becomes an object with its
 * id and text inside the "respostasPadroes" array, next to a fixed status of 0.
 */
package json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ServerResponse;
import app.json.RequestJson;

public class StandardAnswersSerializer extends RequestJson {

    public static JSONObject serializeDefaultAnswers(List<ServerResponse> serverResponses) throws Exception {
        final JSONArray defaultAnswerJson = new JSONArray();

        final JSONObject answers = new JSONObject();
        // An empty list gives an empty array with status 0, while a null list throws a
        // NullPointerException here.
        for (ServerResponse response : serverResponses) {
            final JSONObject defaultAnswerObject = new JSONObject();
            defaultAnswerObject.put("id", response.getResponseId());
            defaultAnswerObject.put("resposta", response.getResponseText());
            defaultAnswerJson.put(defaultAnswerObject);
        }

        answers.put("status", 0);
        answers.put("respostasPadroes", defaultAnswerJson);

        return answers;
    }
}
