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

	/**
	 * Every column read here must exist, or getColumnIndexOrThrow throws. The id comes from "_id",
	 * and "dataEnvio" is not read, so the endpoint value stays unset.
	 */
	public static LocalSession parseMessageCursor(Cursor cursor) throws Exception {
		LocalSession message = new LocalSession();
		message.setNameValue(getCursorString(cursor, "corpo"));
		message.setDeviceIdValue(getCursorString(cursor, "data"));
		message.setRememberedFlag(getCursorBoolean(cursor, "enviadaPeloUsuarioAutenticado"));
		message.setLevelValue(getCursorInt(cursor, "idConversa"));
		message.setId(getCursorInt(cursor, "_id"));
		message.setVersionValue(getCursorInt(cursor, "idUsuarioRemetente"));
		message.setLocaleValue(getCursorString(cursor, "nomeRemetente"));
		message.setPinValue(getCursorString(cursor, "openUrlFoto"));
		message.setStatusValue(getCursorInt(cursor, "status"));
		message.setLastSyncValue(getCursorString(cursor, "statusMensagemString"));
		message.setActiveValue(getCursorBoolean(cursor, "mensagemSistema"));

		return message;
	}

	/**
	 * Reads the same fields as the cursor version, except that the id comes from "idMensagem" and
	 * "dataEnvio" fills the endpoint value. Null-like fields become "", 0 or false.
	 */
	public static LocalSession parseMessage(JSONObject root) throws JSONException {
		LocalSession message = new LocalSession();
		message.setNameValue(getJsonString(root, "corpo"));
		message.setRememberedFlag(getJsonBoolean(root, "enviadaPeloUsuarioAutenticado"));
		message.setLevelValue(getJsonInt(root, "idConversa"));
		message.setId(getJsonInt(root, "idMensagem"));
		message.setVersionValue(getJsonInt(root, "idUsuarioRemetente"));
		message.setLocaleValue(getJsonString(root, "nomeRemetente"));
		message.setPinValue(getJsonString(root, "openUrlFoto"));
		message.setStatusValue(getJsonInt(root, "status"));
		message.setLastSyncValue(getJsonString(root, "statusMensagemString"));
		message.setActiveValue(getJsonBoolean(root, "mensagemSistema"));
		message.setDeviceIdValue(getJsonString(root, "data"));
		message.setEndpointValue(getJsonString(root, "dataEnvio"));

		return message;
	}

	public static List<LocalSession> parseMessages(JSONObject root) throws JSONException, ParseException, AppException {

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		List<LocalSession> messages = new ArrayList<LocalSession>();

		// "mensagens" is required, so a missing array throws JSONException even when status is
		// "0".
		JSONArray jsonMessages = root.getJSONArray("mensagens");

		for(int i = 0, size = jsonMessages.length(); i < size; i++)
		{
			messages.add(MessageDao.parseMessage(jsonMessages.getJSONObject(i)));
		}

		return messages;
	}

}
