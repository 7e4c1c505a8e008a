/*
 * Extracts the "resposta" text from a successful response, otherwise throws the response's
 * AppException; a null-like answer gives "".
 */
package app.dao;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;

public class AnswerDao extends BaseDao {

	public static String getAnswer(JSONObject root) throws JSONException, AppException {
		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		return BaseDao.getJsonString(root, "resposta");
	}

}
