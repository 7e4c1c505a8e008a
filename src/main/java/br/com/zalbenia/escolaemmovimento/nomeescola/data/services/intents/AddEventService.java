/*
 * Started service that uploads the events stored locally for the current user. onStartCommand
 * loads them; on the first start it sets pendingCount to their number and calls sendEvent for each
 * one. Every callback, whether success or failure, decrements pendingCount and calls finishIfDone,
 * so the service stops once all replies are in. A start that arrives during a run while events are
 * stored sends nothing, and a start that finds no events stops the service. All sends reuse the
 * single eventRequest object.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import api.client.EventService;

import app.http.PresenterContract;

import app.model3.UserProfile;

import app.repository.EventRepository;

import app.request.AppComponents;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import callbacks.ErrorListener;

import util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Sends each stored event to the server: a deleted one (status "3") to ExcluirEvento, an edited one
 * (status "5") to EditarEvento, any other to AdicionarEvento. When pendingCount reaches zero it
 * stops and broadcasts the updateCalendar action.
 */
public class AddEventService extends Service {

    private final int retryDelay = 1000;
    private EventService calendarService;
    private boolean running;
    private UserProfile eventRequest;
    private List<Event> events;
    /**
     * Number of sends still waiting for a reply. It is set from the event count before any send
     * starts and reaches zero after the last callback.
     */
    private int pendingCount;
    private AppComponents sessionManager;
    private Timer timer = new Timer();

    public void sendEvent(final Event event) {

        // Event fields are copied into the shared request object. A new event, with id 0, is sent
        // with a null userId.
        eventRequest.setAddress(event.getIdEventType());
        eventRequest.setActive(event.isAllDay());
        eventRequest.setNickname(event.getTitle());
        eventRequest.setPhone(event.getDescription());
        eventRequest.setAvatarUrl(event.getPlace());
        eventRequest.setUserId(event.getId() != 0 ? event.getId() : null);


        // If a date cannot be formatted, that field keeps whatever the previous event set in it,
        // and the event is still sent.
        try {
            eventRequest.setFirstName(DateUtils.formatDate(event.getInitialDate(), "yyyy-MM-dd'T'HH:mm:ss"));
            eventRequest.setLastName(DateUtils.formatDate(event.getFinalDate(), "yyyy-MM-dd'T'HH:mm:ss"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PresenterContract.SuccessCallback<Event> success =
                new PresenterContract.SuccessCallback<Event>() {
                    @Override
                    public void onSuccess(Event result) {
                        // On success, the local copy is updated through updateEvent before the
                        // completion check runs.
                        pendingCount--;
                        calendarService.updateEvent(AddEventService.this, sessionManager.getUser(), event);
                        finishIfDone();
                    }
                };
        ErrorListener failure = new ErrorListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        pendingCount--;
                        finishIfDone();
                    }
                };
        // A session user must exist here; the token is read from that user at the moment of
        // sending.
        String token = sessionManager.getUser().getToken();
        if (Event.EVENTO_EXCLUIDO.equals(event.getStatus())) {
            calendarService.saveEvent(token, eventRequest, success, failure);
        } else if (Event.EVENTO_EDITADO_OFF.equals(event.getStatus())) {
            calendarService.loadEvent(token, eventRequest, success, failure);
        } else {
            calendarService.fetchEvent(token, eventRequest, success, failure);
        }
    }

    public void finishIfDone() {
        // Called after every reply; on the last one it also broadcasts the updateCalendar action.
        // Example: with pendingCount 2, the first reply leaves 1, and only the second stops the
        // service and sends the broadcast.
        if (pendingCount == 0) {
            stopSelf();
            running = false;
            Intent intent = new Intent();
            intent.setAction("com.escolaemmovimento.updateCalendar");
            sendBroadcast(intent);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = false;
        pendingCount = 0;
        calendarService = new EventRepository(this);
        eventRequest = new UserProfile();
        events = new ArrayList<>();
        sessionManager = AppComponents.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Events are reloaded on every start, even while a batch is still running.
        events = calendarService.getEvents(this, sessionManager.getUser());
        // A repeat start during a run with events stored returns without sending anything; the
        // running batch finishes and stops the service.
        if (running) {
            if (!events.isEmpty()) {
                return START_NOT_STICKY;
            }
        } else {
            running = true;

            if (!events.isEmpty()) {
                pendingCount = events.size();
                for (Event e : events) {
                    sendEvent(e);
                }

                return START_NOT_STICKY;
            }
        }

        // Reached when no events are stored; the service stops at once.
        stopSelf();
        running = false;
        return START_NOT_STICKY;
    }
}
