/*
 * Declares event access. A synchronous list for a user sits alongside callback-based load, fetch,
 * save and lookup by code, each reporting an Event or an error. Local add, update and delete take
 * an Android Context and a User. Three of the four callback methods take a UserProfile;
 * loadEventByCode takes the user as a String id instead.
 */
package api.client;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;

import java.util.List;

import app.model3.UserProfile;
import app.http.PresenterContract;
import callbacks.ErrorListener;

public interface EventService {
    List<Event> getEvents(Context context, User user);

    void loadEvent(String eventId, UserProfile user,
                          PresenterContract.SuccessCallback<Event> callback, ErrorListener error);

    void release();

    void fetchEvent(String messageId, UserProfile user,
                           PresenterContract.SuccessCallback<Event> callback,
                           ErrorListener error);

    void loadEventByCode(String entryId, String usrId,
                                PresenterContract.SuccessCallback<Event> callback, ErrorListener error);

    void saveEvent(String messageId, UserProfile user,
                          PresenterContract.SuccessCallback<Event> callback, ErrorListener error);

    void addEvent(Context context, User user, Event event);

    void updateEvent(Context context, User user, Event event);

    /**
     * Only deleteEvent declares throws Exception, so callers must handle failure here but not on
     * addEvent or updateEvent.
     */
    void deleteEvent(Context context, User user, Event event) throws Exception;
}
