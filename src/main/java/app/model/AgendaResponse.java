package app.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import models.ApiResponse;

/**
 * The agenda: the user's own events, events of agendas shared with the user, and all events, with
 * the event types the calendar filters by and creates events of. The event lists start empty,
 * because EventListDao adds to them directly; the types are only read by Gson, so the cached copy
 * (EventListPayload) has none.
 */
public class AgendaResponse extends ApiResponse {

    @Expose    @SerializedName("meusEventos")    private List<Event> myEvents = new ArrayList<>();
    @Expose    @SerializedName("eventosAgendasCompartilhadasComigo")    private List<Event> sharedEvents = new ArrayList<>();
    @Expose    @SerializedName("eventos")    private List<Event> events = new ArrayList<>();
    @Expose    @SerializedName("tiposEvento")    private List<EventType> eventTypes = new ArrayList<>();

    public List<Event> getMyEvents() {
        return myEvents;
    }

    public List<Event> getSharedEvents() {
        return sharedEvents;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<EventType> getEventTypes() {
        return eventTypes;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
