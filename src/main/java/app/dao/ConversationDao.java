package app.dao;

import android.database.Cursor;

import io.realm.f0_2;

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

		// A status other than "0" throws first; after that, a missing "permitidas" throws
		// JSONException.
		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		JSONArray jsonPermitidas = root.getJSONArray("permitidas");

		// Example: conversations with ids 1, 2 and 3 checked against "permitidas" [2, 4] give [1,
		// 3]. Each getId() must be non-null, since equals is called on it.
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

		// With the same input this gives [4]. A permitted id listed twice is reported twice.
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

	/**
	 * A null array gives an empty collection. Entries that are not objects or that lack "text" are
	 * skipped after the stack trace is printed, so one bad entry does not drop the rest.
	 */
	public static f0_2<String> parseTexts(JSONArray array) {
		f0_2<String> texts = new f0_2<String>();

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
	 * Unlike parseConversation, this reads "lastMessage" into the description and reads no
	 * "turmas".
	 */
	public static LocalAccount parseConversationCursor(Cursor cursor) throws Exception {
		LocalAccount conversation = new LocalAccount();
		conversation.setId(getCursorInt(cursor, "_id"));
		conversation.setName(getCursorString(cursor, "nome"));
		conversation.setNicknameValue(getCursorString(cursor, "nome_complementar"));
		conversation.setEmailValue(getCursorString(cursor, "criador"));
		conversation.setRoleValue(getCursorInt(cursor, "idCriador"));
		conversation.setActiveValue(getCursorBoolean(cursor, "ativo"));
		conversation.setVisibleValue(getCursorBoolean(cursor, "usuarioPodeInativar"));
		conversation.setPinnedValue(getCursorBoolean(cursor, "usuarioPodeAprovarMensagens"));
		conversation.setAvatarUrlValue(getCursorString(cursor, "openFotoRepresentativa"));
		conversation.setCountValue(getCursorInt(cursor, "identificador"));
		conversation.setTypeOrDefault(getCursorInt(cursor, "tipoConversa"));
		conversation.setPositionValue(getCursorInt(cursor, "totalMensagensNaoLidas"));
		conversation.setOrderValue(getCursorInt(cursor, "totalMensagensAguardandoAprovacao"));
		conversation.setNotesValue(getCursorString(cursor, "dataUltimaAtividade"));
		conversation.setDescriptionValue(getCursorString(cursor, "lastMessage"));
		conversation.setDeviceNameValue(getCursorString(cursor, "dadosComplementares"));

		return conversation;
	}

	public static LocalAccount parseConversation(JSONObject root) throws JSONException, ParseException {
		LocalAccount conversation = new LocalAccount();
		conversation.setId(getJsonInt(root, "id"));
		conversation.setName(getJsonString(root, "nome"));
		conversation.setNicknameValue(getJsonString(root, "nome_complementar"));
		conversation.setEmailValue(getJsonString(root, "criador"));
		conversation.setRoleValue(getJsonInt(root, "idCriador"));
		conversation.setActiveValue(getJsonBoolean(root, "ativo"));
		conversation.setVisibleValue(getJsonBoolean(root, "usuarioPodeInativar"));
		conversation.setPinnedValue(getJsonBoolean(root, "usuarioPodeAprovarMensagens"));
		conversation.setAvatarUrlValue(getJsonString(root, "openFotoRepresentativa"));
		conversation.setCountValue(getJsonInt(root, "identificador"));
		conversation.setTypeOrDefault(getJsonInt(root, "tipoConversa"));
		conversation.setPositionValue(getJsonInt(root, "totalMensagensNaoLidas"));
		conversation.setOrderValue(getJsonInt(root, "totalMensagensAguardandoAprovacao"));
		conversation.setNotesValue(getJsonString(root, "dataUltimaAtividade"));
		conversation.setDeviceNameValue(getJsonString(root, "dadosComplementares"));
		// "turmas" is optional: getJsonArraySafe gives null when it is missing, and parseTexts
		// turns that into an empty collection.
		conversation.setKeysValue(parseTexts(getJsonArraySafe("turmas", root)));

		return conversation;
	}

	public static List<LocalAccount> parseConversations(JSONObject root) throws JSONException, ParseException, AppException {

		if (!isSuccess(root)) {
			throw createErrorResponse(root);
		}

		List<LocalAccount> conversations = new ArrayList<LocalAccount>();

		// "conversas" is required, and any entry that is not an object aborts the whole list.
		JSONArray jsonConversations = root.getJSONArray("conversas");
		for(int i = 0, size = jsonConversations.length(); i < size; i++)
		{
			conversations.add(ConversationDao.parseConversation(jsonConversations.getJSONObject(i)));
		}

		return conversations;
	}

	/**
	 * A missing or null-like timestamp gives "", and null comes back only if reading it throws
	 * JSONException.
	 */
	public static String getTimestamp(JSONObject root) {
		String timestamp = null;
		try {
			String field = "timestamp";
			timestamp = getJsonString(root, field);
		} catch (JSONException e) {}

		return timestamp;
	}

}
