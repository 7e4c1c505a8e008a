/*
 * Maps chat messages from a database cursor row or a JSON object onto LocalSession objects, using
 * the same setters for both sources. parseMessages checks the response status and then converts
 * every entry of "mensagens" in order.
 */
package app.dao;

import android.database.Cursor;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.realm.LocalSession;
import app.error.AppException;

public class MessageDao extends BaseDao {

	public static LocalSession parseMessageCursor(Cursor cursor) throws Exception {
		LocalSession message = new LocalSession();
		message.setName(getCursorString(cursor, "corpo"));
		message.setDeviceId(getCursorString(cursor, "data"));
		message.setRemembered(getCursorBoolean(cursor, "enviadaPeloUsuarioAutenticado"));
		message.setLevel(getCursorInt(cursor, "idConversa"));
		// The cursor takes the message id from "_id", while the JSON path reads "idMensagem".
		message.setId(getCursorInt(cursor, "_id"));
		message.setVersion(getCursorInt(cursor, "idUsuarioRemetente"));
		message.setLocale(getCursorString(cursor, "nomeRemetente"));
		message.setPin(getCursorString(cursor, "openUrlFoto"));
		message.setStatus(getCursorInt(cursor, "status"));
		message.setLastSync(getCursorString(cursor, "statusMensagemString"));
		// The column is read as an integer, where any nonzero value means true.
		message.setActive(getCursorBoolean(cursor, "mensagemSistema"));

		return message;
	}

	public static LocalSession parseMessage(JSONObject root) throws JSONException {
		LocalSession message = new LocalSession();
		message.setName(getJsonString(root, "corpo"));
		message.setRemembered(getJsonBoolean(root, "enviadaPeloUsuarioAutenticado"));
		message.setLevel(getJsonInt(root, "idConversa"));
		message.setId(getJsonInt(root, "idMensagem"));
		message.setVersion(getJsonInt(root, "idUsuarioRemetente"));
		message.setLocale(getJsonString(root, "nomeRemetente"));
		message.setPin(getJsonString(root, "openUrlFoto"));
		message.setStatus(getJsonInt(root, "status"));
		message.setLastSync(getJsonString(root, "statusMensagemString"));
		message.setActive(getJsonBoolean(root, "mensagemSistema"));
		message.setDeviceId(getJsonString(root, "data"));
		// Only the JSON path fills the endpoint, from "dataEnvio"; cursor rows leave it unset.
		message.setEndpoint(getJsonString(root, "dataEnvio"));

		return message;
	}

	public static List<LocalSession> parseMessages(JSONObject root) throws JSONException, ParseException, AppException {

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		List<LocalSession> messages = new ArrayList<LocalSession>();

		// A success response without a "mensagens" array throws JSONException, and an empty array
		// gives an empty list.
		JSONArray jsonMessages = root.getJSONArray("mensagens");

		for(int i = 0, size = jsonMessages.length(); i < size; i++)
		{
			messages.add(MessageDao.parseMessage(jsonMessages.getJSONObject(i)));
		}

		return messages;
	}

}
