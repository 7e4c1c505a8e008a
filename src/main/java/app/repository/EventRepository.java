/*
 * Keeps a per-user list of created events as one JSON string in preferences and sends event
 * requests to the agenda API over Volley. The local methods read the list with loadEvents, build a
 * new list, wrap it in an AgendaResponse and write it back through EventListPayload under a single
 * key, so each write replaces the whole list. The network methods build a body with EventJson,
 * post it, parse the reply with EventListDao or EventDao and pass one event or the error to the
 * caller. Each request carries a tag; release cancels only the detail lookup's tag.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import api.client.EventService;
import app.dao.EventDao;
import app.dao.EventListDao;
import app.error.AppException;
import network.ApiRequest;
import app.json.EventJson;
import app.json.EventListPayload;
import app.model.AgendaResponse;
import app.model3.UserProfile;
import app.request.AppComponents;
import app.request.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import callbacks.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;
import app.http.PresenterContract;
import com.android.volley.VolleyError;
import prefs.PrefKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRepository extends BaseRepository implements EventService {

    private Context context;
    private AppComponents storage;

    public EventRepository(Context context){
        this.context = context;
        this.storage = AppComponents.getInstance(context);
    }

    @Override
    public void addEvent(Context context, User user, Event event) {
        try {
            deleteEvent(context, user, event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public List<Event> getEvents(Context context, User user) {
        List<Event> ret = null;

        try {
            ret = loadEvents(context, user);
        }catch (JSONException e){
            e.printStackTrace();
        }catch (AppException e){
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void loadEvent(final String type, UserProfile user, final PresenterContract.SuccessCallback<Event> callback,
                          final ErrorListener errorListener){
        JSONObject json = null;
        String url = null;
        try {
            json = EventJson.eventSaveJson(type, user);
            url = "https://server.example/api/Agenda/EditarEvento";
        }catch (Exception e){
            e.printStackTrace();
            errorListener.onFailure(e);
            return;
        }
        ApiRequest request = new ApiRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            AgendaResponse res = EventListDao.parseMyEvents(json);
                            Event ev = res.getEvents().get(0);
                            callback.onResponse(ev);
                        }catch (JSONException e){
                            errorListener.onFailure(e);
                        }catch (AppException | IndexOutOfBoundsException e){
                            errorListener.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onFailure(error);
            }
        });
        // Tagged REQUEST_EDIT_EVENT, which release does not cancel.
        RequestManager.getInstance(context).add(request, "REQUEST_EDIT_EVENT");
    }

    @Override
    public void loadEventByCode(final String code, String ref, final PresenterContract.SuccessCallback<Event> callback, final ErrorListener err){

        JSONObject json = null;
        try {
            json = EventJson.eventRef(code, ref);
            Log.d("Event Request", json.toString());
        }catch (JSONException e){
            err.onFailure(e);
            return;
        }

        ApiRequest request = new ApiRequest(Request.Method.POST, "https://server.example/api/agenda/BuscarDetalhesEvento", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            Event event = EventDao.parseEventResponse(json);
                            callback.onResponse(event);
                            Log.d("Event Response", json.toString());
                        }catch (JSONException e){
                            err.onFailure(e);
                        }catch (AppException e){
                            err.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                err.onFailure(error);
            }
        });

        // Cancelling first means a new lookup drops any earlier one still pending under
        // REQUEST_EVENT, so only the latest lookup can answer.
        release();
        RequestManager.getInstance(context).add(request, "REQUEST_EVENT");
    }

    @Override
    public void release() {
        RequestManager.getInstance(context).cancel("REQUEST_EVENT");
    }

    /**
     * Rewrites the stored list without events whose id matches.
     */
    public void removeEvent(Context context, User user, Event event) throws Exception{
        AppComponents storage = AppComponents.getInstance(context);
        List<Event> nevents = new ArrayList<>();
        List<Event> events = loadEvents(context, user);

        if(events.size() > 0){
            for(Event ev : events){
                if(ev.getId() != event.getId()){
                    nevents.add(ev);
                }
            }
        }

        AgendaResponse nev = new AgendaResponse();
        nev.setEvents(nevents);
        // The whole list is rewritten, so removing from an empty or missing store writes an empty
        // event list.
        JSONObject json = EventListPayload.eventsPayload(nev);
        String userPrefsName = storage.getUserPrefsName(PrefKeys.CALENDAR_CREATED_DATA_PREFS_NAME, user);
        storage.putString(userPrefsName, PrefKeys.CALENDAR_CREATED_KEY, json.toString());
    }

    /**
     * Missing or empty JSON gives a new empty list; otherwise the list comes from EventListDao,
     * and a malformed string throws JSONException to the caller.
     */
    public List<Event> loadEvents(Context context, User user) throws JSONException, AppException {
        AppComponents storage = AppComponents.getInstance(context);
        String userPrefsName = storage.getUserPrefsName(PrefKeys.CALENDAR_CREATED_DATA_PREFS_NAME, user);
        String json = storage.getString(userPrefsName, PrefKeys.CALENDAR_CREATED_KEY);

        List<Event> events = new ArrayList<>();
        if(!TextUtils.isEmpty(json)){
            AgendaResponse rev = EventListDao.parseMyEvents(new JSONObject(json));
            events = rev.getEvents();
        }

        return events;
    }

    @Override
    public void deleteEvent(Context context, User user, Event event) throws Exception{
        AppComponents storage = AppComponents.getInstance(context);
        List<Event> events = new ArrayList<>();
        events.add(event);

        // loadEvents runs up to three times here, each reading and parsing the stored JSON again;
        // all reads give the same list unless storage changes in between.
        if(loadEvents(context, user) != null && !loadEvents(context, user).isEmpty()) {
            List<Event> rev = loadEvents(context, user);
            events.addAll(rev);
        }

        AgendaResponse nev = new AgendaResponse();
        nev.setEvents(events);
        JSONObject json = EventListPayload.eventsPayload(nev);

        String userPrefsName = storage.getUserPrefsName(PrefKeys.CALENDAR_CREATED_DATA_PREFS_NAME, user);
        storage.putString(userPrefsName, PrefKeys.CALENDAR_CREATED_KEY, json.toString());
    }

    @Override
    public void fetchEvent(final String type, UserProfile user, final PresenterContract.SuccessCallback<Event> callback,
                           final ErrorListener errorListener){
        JSONObject json = null;
        String url = null;
        try {
            json = EventJson.eventSaveJson(type, user);
            url = "https://server.example/api/Agenda/AdicionarEvento";
        }catch (Exception e){
            e.printStackTrace();
            errorListener.onFailure(e);
            return;
        }
        ApiRequest request = new ApiRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            AgendaResponse res = EventListDao.parseMyEvents(json);
                            Event ev = res.getEvents().get(0);
                            callback.onResponse(ev);
                        }catch (JSONException e){
                            errorListener.onFailure(e);
                        }catch (AppException | IndexOutOfBoundsException e){
                            errorListener.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onFailure(error);
            }
        });
        RequestManager.getInstance(context).add(request, "REQUEST_ADD_EVENT");
    }

    @Override
    public void saveEvent(final String type, UserProfile user, final PresenterContract.SuccessCallback<Event> callback,
                          final ErrorListener errorListener){
        JSONObject json = null;
        String url = null;
        try {
            json = EventJson.eventSaveJson(type, user);
            url = "https://server.example/api/Agenda/ExcluirEvento";
        }catch (Exception e){
            e.printStackTrace();
            errorListener.onFailure(e);
            return;
        }
        ApiRequest request = new ApiRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            AgendaResponse res = EventListDao.parseMyEvents(json);
                            Event ev = res.getEvents().get(0);
                            callback.onResponse(ev);
                        }catch (JSONException e){
                            errorListener.onFailure(e);
                        }catch (AppException | IndexOutOfBoundsException e){
                            errorListener.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onFailure(error);
            }
        });
        RequestManager.getInstance(context).add(request, "REQUEST_DELETE_EVENT");
    }

    @Override
    public void updateEvent(Context context, User user, Event event) {
        try {
            removeEvent(context, user, event);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
