/*
 * Converts a server reply that holds standard answers into ServerResponse objects carrying only
 * the answer id and text.
 */
package app.parser;

import app.dao.BaseDao;
import app.error.AppException;
import app.model.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandardAnswerParser extends BaseDao {

    public static ServerResponse parseAnswer(JSONObject answerJson) throws JSONException {
        ServerResponse standardAnswer = new ServerResponse();
        standardAnswer.setResponseId(getJsonInt(answerJson, "id"));
        standardAnswer.setResponseText(getJsonString(answerJson, "resposta"));
        return standardAnswer;
    }

    public static List<ServerResponse> parseAnswers(JSONObject response) throws JSONException, AppException {

        // An unsuccessful reply is turned into an exception before the list is read, so callers
        // never receive a partial list.
        if (!isSuccess(response)) {
            throw createErrorResponse(response);
        }

        // getJSONArray throws JSONException if respostasPadroes is missing, and the answers keep
        // the array's order.
        JSONArray respostas = response.getJSONArray("respostasPadroes");
        List<ServerResponse> answers = new ArrayList<>();

        for (int c = 0; c < respostas.length(); c++) {
            JSONObject answerJson = respostas.getJSONObject(c);
            ServerResponse answer = parseAnswer(answerJson);
            answers.add(answer);
        }

        return answers;
    }
}
