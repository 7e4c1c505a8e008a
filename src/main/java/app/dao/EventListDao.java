/*
 * Splits an agenda response into three Event lists of an AgendaResponse: the user's own events,
 * events from agendas shared with the user, and general events. Each array is optional. A
 * null-like key leaves that list as AgendaResponse created it, and every element goes through
 * EventDao.parseEvent.
 */
package app.dao;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import app.model.AgendaResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;

public class EventListDao extends BaseDao {

	public static AgendaResponse parseMyEvents(JSONObject root) throws JSONException, AppException {
		// The status is checked first, so an error response throws AppException before any array
		// is read.
		if (!BaseDao.isSuccess(root)) {
			throw BaseDao.createErrorResponse(root);
		}

		AgendaResponse result = new AgendaResponse();
		if (!BaseDao.isJsonNull(root, "meusEventos")) {
			JSONArray meusEventos = root.getJSONArray("meusEventos");
			for (int i = 0; i < meusEventos.length(); i++) {
				Event event = EventDao.parseEvent(meusEventos.getJSONObject(i));
				result.getMyEvents().add(event);
			}
		}

		if (!BaseDao.isJsonNull(root, "eventosAgendasCompartilhadasComigo")) {
			JSONArray eventosAgendasCompartilhadasComigo = root.getJSONArray("eventosAgendasCompartilhadasComigo");
			for (int i = 0; i < eventosAgendasCompartilhadasComigo.length(); i++) {
				Event event = EventDao.parseEvent(eventosAgendasCompartilhadasComigo.getJSONObject(i));
				result.getSharedEvents().add(event);
			}
		}

		if (!BaseDao.isJsonNull(root, "eventos")) {
			JSONArray eventos = root.getJSONArray("eventos");
			for (int i = 0; i < eventos.length(); i++) {
				Event event = EventDao.parseEvent(eventos.getJSONObject(i));
				result.getEvents().add(event);
			}
		}

		return result;
	}

}
