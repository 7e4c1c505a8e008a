/*
 * Declares activity-timeline operations for a User. loadActivities is asynchronous and reports to
 * a success callback or an ErrorListener; saving, updating, finding and counting are synchronous,
 * and release frees the service. The interface does not extend BaseApi and nests no Retrofit
 * interface.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

import feed.answer.FeedItem;
import app.models2.TimelineEntry;
import app.error.AppException;
import app.http.PresenterContract;
import callbacks.ErrorListener;

public interface ActivityService {

    void loadActivities(User user, Date updatedAt,
                               PresenterContract.SuccessCallback<List<TimelineEntry>> callback, ErrorListener error);

    void release();

    void saveActivity(User user, FeedItem activity, String cookie) throws Exception;

    void updateActivity(User user, FeedItem activity, String cookie) throws Exception;

    /**
     * This method is synchronous, unlike loadActivities, so JSON and app failures reach the caller
     * as thrown JSONException or AppException rather than through an ErrorListener.
     */
    List<TimelineEntry> findActivities(User user, String cts) throws JSONException, AppException;

    int countActivities(User user);
}
