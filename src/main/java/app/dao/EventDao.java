/*
 * Maps an event JSON object onto an Event, either directly through parseEvent or from Gson through
 * deserialize. deserialize turns the Gson tree into org.json text, so both paths share one
 * mapping. Dates use the pattern yyyy-MM-dd'T'HH:mm:ss and become null when absent or unparseable.
 * Attachments are parsed only when "arquivos" is present.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class EventDao extends BaseDao implements JsonDeserializer<Event> {

	public static Event parseEvent(JSONObject json) throws JSONException {
		Event event = new Event();

		event.setIdStudent(BaseDao.getJsonString(json, "idAluno"));
		event.setId(BaseDao.getJsonInt(json, "idEvento"));
		event.setStatus(BaseDao.getJsonString(json, "statusEvento"));
		event.setLastUpdateDate(BaseDao.parseJsonDate(json, "timestamp", "yyyy-MM-dd'T'HH:mm:ss"));
		event.setInitialDate(BaseDao.parseJsonDate(json, "dataInicial", "yyyy-MM-dd'T'HH:mm:ss"));
		event.setFinalDate(BaseDao.parseJsonDate(json, "dataFinal", "yyyy-MM-dd'T'HH:mm:ss"));
		// Because of toBoolean, "S" or "1" mark an all-day event, while "N", "0" or an empty value
		// do not.
		event.setAllDay(BaseDao.toBoolean(BaseDao.getJsonString(json, "diaTodo")));

		//eventos da agenda
		event.setDescription(BaseDao.getJsonString(json, "descricao"));
		event.setTitle(BaseDao.getJsonString(json, "titulo"));
		event.setPlace(BaseDao.getJsonString(json, "local"));
		event.setColor(BaseDao.getJsonString(json, "corEvento"));
		event.setIdEventType(BaseDao.getJsonString(json, "idTipoEvento"));
		event.setIsGuest(BaseDao.getJsonBoolean(json, "isConvidado"));
		event.setIsInformed(BaseDao.getJsonBoolean(json, "isInformado"));
		event.setAnswer(BaseDao.getJsonString(json, "resposta"));
		event.setCanEdit(BaseDao.getJsonBoolean(json, "isEditavel"));
		event.setIsCreator(BaseDao.getJsonBoolean(json, "isCriador"));
		// Missing or non-numeric values become 0
		long androidEventId = 0L;
		try {
			// A null-like field gives "", and Long.parseLong("") throws, so that case also ends as
			// 0.
			androidEventId = Long.parseLong(BaseDao.getJsonString(json, "androidEventID"));
		} catch (NumberFormatException e) {
			androidEventId = 0L;
		}
		event.setAndroidEventID(androidEventId);

		// When "imagemUrl" is null-like the image is taken from "openImagemUrl" and marked for
		// direct download; otherwise "imagemUrl" is the image, not for direct download.
		if (BaseDao.isJsonNull(json, "imagemUrl")) {
			event.setImageUrl(BaseDao.getJsonString(json, "openImagemUrl"));
			event.setDirectDownload(true);
		} else {
			event.setImageUrl(BaseDao.getJsonString(json, "imagemUrl"));
			event.setDirectDownload(false);
		}

		if (!BaseDao.isJsonNull(json, "arquivos")) {
			// Without attachments the file list is left as the new Event had it, not set to an
			// empty list.
			event.setListFiles(FileDescriptorDao.parseFileDescriptors(json.getJSONArray("arquivos")));
		}

		return event;

	}

	public static Event parseEventResponse(JSONObject json) throws JSONException, AppException {
		if (!BaseDao.isSuccess(json)) {
			throw BaseDao.createErrorResponse(json);
		}
		// getJSONObject throws when "evento" is missing, so a success response without an event
		// fails with JSONException.
		JSONObject agenda = json.getJSONObject("evento");
		return parseEvent(agenda);
	}

	@Override
	public Event deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		Event event = null;
		try {
			String jsonStr = json.getAsJsonObject().toString();
			JSONObject jObj = new JSONObject(jsonStr);

			event = EventDao.parseEvent(jObj);

		} catch (JSONException e) {
			// Only a JSONException is turned into an empty Event here, so one bad record does not
			// fail the whole Gson parse.
			event = new Event();
		}
		return event;
	}

}
