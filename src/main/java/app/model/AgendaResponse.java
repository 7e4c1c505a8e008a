package app.model;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import models.ApiResponse;

/**
 * The agenda: the user's own events, events of agendas shared with the user, and all events. The
 * lists start empty, because EventListDao adds to them directly.
 */
public class AgendaResponse extends ApiResponse {

    @Expose    @SerializedName("meusEventos")    private List<Event> myEvents = new ArrayList<>();
    @Expose    @SerializedName("eventosAgendasCompartilhadasComigo")    private List<Event> sharedEvents = new ArrayList<>();
    @Expose    @SerializedName("eventos")    private List<Event> events = new ArrayList<>();

    public List<Event> getMyEvents() {
        return myEvents;
    }

    public List<Event> getSharedEvents() {
        return sharedEvents;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
