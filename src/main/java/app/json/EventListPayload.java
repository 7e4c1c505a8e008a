/*
 * Builds a success-shaped agenda payload from an AgendaResponse, with status "0", a single-space
 * mensagemRetorno and up to three event arrays, each serialized entry by entry through
 * EventJson.eventJson.
 */
package app.json;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import app.model.AgendaResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventListPayload extends RequestJson {
    public static JSONObject eventsPayload(AgendaResponse agendaList) throws Exception {
        final JSONObject payload = new JSONObject();
        // The events variable is reused for each of the three lists in turn: own events, events
        // from agendas shared with the user, then all events.
        List<Event> events = agendaList.getMyEvents();
        final String status = "0";
        final JSONArray jsonEvents = new JSONArray();
        payload.put("status", status);
        payload.put("mensagemRetorno", " ");
        
        // Each array key is written only when its list is non-null and non-empty; with an empty
        // shared list, for example, eventosAgendasCompartilhadasComigo is absent rather than an
        // empty array.
        if (events != null && events.size() > 0) {
            for (final Event event : events) {
                final JSONObject eventJson = EventJson.eventJson(event);
                jsonEvents.put(eventJson);
            }
            
            payload.put("meusEventos", jsonEvents);
        }
        
        events = agendaList.getSharedEvents();
        final JSONArray jsonSharedEvents = new JSONArray();
        
        if (events != null && events.size() > 0) {
            for (final Event event : events) {
                final JSONObject eventJson = EventJson.eventJson(event);
                jsonSharedEvents.put(eventJson);
            }
            
            payload.put("eventosAgendasCompartilhadasComigo", jsonSharedEvents);
        }
        
        events = agendaList.getEvents();
        final JSONArray jsonAllEvents = new JSONArray();
        
        if (events != null && events.size() > 0) {
            for (final Event event : events) {
                final JSONObject eventJson = EventJson.eventJson(event);
                jsonAllEvents.put(eventJson);
            }
            
            payload.put("eventos", jsonAllEvents);
        }
        
        return payload;
    }
    
}
