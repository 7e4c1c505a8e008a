/*
 * Turns conversation data from either a service response or a local database cursor into
 * LocalAccount objects, copying each server field through a LocalAccount setter. Two helpers
 * compare a "permitidas" id array from a response with a list of accounts, in opposite directions:
 * one finds the local conversations that are not allowed, the other finds allowed ids that have no
 * local copy. Each response-level method checks the status with isSuccess before reading its
 * array, so a failed response surfaces as an AppException.
 */
package app.dao;

import android.database.Cursor;

import io.realm.RealmList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.realm.LocalAccount;
import app.error.AppException;

public class ConversationDao extends BaseDao {

	// Ids of the given conversations that are missing from the "permitidas" list
	public static Integer[] getIdsNotPermitted(JSONObject root, List<LocalAccount> alunos) throws JSONException, AppException {
		List<Integer> notPermitted = new ArrayList<Integer>();

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		// getJSONArray throws JSONException if "permitidas" is missing or not an array, even when
		// alunos is empty.
		JSONArray jsonPermitidas = root.getJSONArray("permitidas");

		// Each account is checked against the whole array, so a duplicate in alunos is repeated in
		// the result. Example: accounts 1, 2, 3 with permitidas [2, 5] give [1, 3].
		for (LocalAccount i : alunos) {
			boolean exists = false;

			for (int j = 0; j < jsonPermitidas.length(); j++) {
				Integer id = jsonPermitidas.getInt(j);

				if (i.getId().equals(id)) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				notPermitted.add(i.getId());
			}
		}

		return notPermitted.toArray(new Integer[notPermitted.size()]);
	}

	// Permitted ids that have no matching conversation in the given list
	public static Integer[] getPermittedIdsMissing(JSONObject root, List<LocalAccount> alunos) throws JSONException, AppException {
		List<Integer> permitted = new ArrayList<Integer>();

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		JSONArray jsonPermitidas = root.getJSONArray("permitidas");

		// This is the reverse of the scan above: accounts 1, 2, 3 with permitidas [2, 5] give [5],
		// and an id repeated in permitidas is reported once per occurrence.
		for (int j = 0; j < jsonPermitidas.length(); j++) {
			Integer id = jsonPermitidas.getInt(j);
			boolean exists = false;

			Iterator<LocalAccount> iterator = alunos.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getId().equals(id)) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				permitted.add(id);
			}
		}

		return permitted.toArray(new Integer[permitted.size()]);
	}

	public static RealmList<String> parseTexts(JSONArray array) {
		RealmList<String> texts = new RealmList<String>();

		// A null array gives an empty list, so parseConversation can pass getJsonArraySafe's null
		// result straight in.
		if ( array == null ) {
			return texts;
		}

		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject text = array.getJSONObject(i);
				texts.add(text.getString("text"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return texts;
	}

	/**
	 * Columns are read by name from the current row, so the cursor must already be positioned. The
	 * row id comes from "_id", whereas the JSON parser reads "id".
	 */
	public static LocalAccount parseConversationCursor(Cursor cursor) throws Exception {
		LocalAccount conversation = new LocalAccount();
		conversation.setId(getCursorInt(cursor, "_id"));
		conversation.setName(getCursorString(cursor, "nome"));
		conversation.setNicknameFlag(getCursorString(cursor, "nome_complementar"));
		conversation.setEmailFlag(getCursorString(cursor, "criador"));
		conversation.setRoleFlag(getCursorInt(cursor, "idCriador"));
		conversation.setActiveFlag(getCursorBoolean(cursor, "ativo"));
		conversation.setVisibleFlag(getCursorBoolean(cursor, "usuarioPodeInativar"));
		conversation.setPinnedFlag(getCursorBoolean(cursor, "usuarioPodeAprovarMensagens"));
		conversation.setAvatarUrlFlag(getCursorString(cursor, "openFotoRepresentativa"));
		conversation.setCountFlag(getCursorInt(cursor, "identificador"));
		conversation.setTypeOrDefault(getCursorInt(cursor, "tipoConversa"));
		conversation.setPositionFlag(getCursorInt(cursor, "totalMensagensNaoLidas"));
		conversation.setOrderFlag(getCursorInt(cursor, "totalMensagensAguardandoAprovacao"));
		conversation.setNotesFlag(getCursorString(cursor, "dataUltimaAtividade"));
		conversation.setDescriptionFlag(getCursorString(cursor, "lastMessage"));
		conversation.setDeviceNameFlag(getCursorString(cursor, "dadosComplementares"));

		return conversation;
	}

	/**
	 * Follows the same mapping as parseConversationCursor, except that it reads no "lastMessage"
	 * description and fills the keys from the "turmas" array of {"text": ...} objects.
	 */
	public static LocalAccount parseConversation(JSONObject root) throws JSONException, ParseException {
		LocalAccount conversation = new LocalAccount();
		conversation.setId(getJsonInt(root, "id"));
		conversation.setName(getJsonString(root, "nome"));
		conversation.setNicknameFlag(getJsonString(root, "nome_complementar"));
		conversation.setEmailFlag(getJsonString(root, "criador"));
		conversation.setRoleFlag(getJsonInt(root, "idCriador"));
		conversation.setActiveFlag(getJsonBoolean(root, "ativo"));
		conversation.setVisibleFlag(getJsonBoolean(root, "usuarioPodeInativar"));
		conversation.setPinnedFlag(getJsonBoolean(root, "usuarioPodeAprovarMensagens"));
		conversation.setAvatarUrlFlag(getJsonString(root, "openFotoRepresentativa"));
		conversation.setCountFlag(getJsonInt(root, "identificador"));
		conversation.setTypeOrDefault(getJsonInt(root, "tipoConversa"));
		conversation.setPositionFlag(getJsonInt(root, "totalMensagensNaoLidas"));
		conversation.setOrderFlag(getJsonInt(root, "totalMensagensAguardandoAprovacao"));
		conversation.setNotesFlag(getJsonString(root, "dataUltimaAtividade"));
		conversation.setDeviceNameFlag(getJsonString(root, "dadosComplementares"));
		conversation.setKeysFlag(parseTexts(getJsonArraySafe("turmas", root)));

		return conversation;
	}

	public static List<LocalAccount> parseConversations(JSONObject root) throws JSONException, ParseException, AppException {

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		List<LocalAccount> conversations = new ArrayList<LocalAccount>();

		JSONArray jsonConversations = root.getJSONArray("conversas");
		// The size is read once. Any element that is not an object aborts the whole parse with
		// JSONException.
		for(int i = 0, size = jsonConversations.length(); i < size; i++)
		{
			conversations.add(ConversationDao.parseConversation(jsonConversations.getJSONObject(i)));
		}

		return conversations;
	}

	public static String getTimestamp(JSONObject root) {
		String timestamp = null;
		try {
			String field = "timestamp";
			// A null-like timestamp gives an empty string; the result is null only if reading
			// throws JSONException.
			timestamp = getJsonString(root, field);
		} catch (JSONException e) {}

		return timestamp;
	}

}
