package app.repository;

import android.content.Context;
import android.text.TextUtils;

import api.client.ActivityService;
import app.dao.PendencyParser;
import app.error.AppException;
import app.http.PresenterContract;
import app.json.PendingNotifications;
import app.json.RequestJson;
import app.models2.TimelineEntry;
import app.request.AppComponents;
import app.request.RequestManager;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import callbacks.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import feed.answer.FeedItem;
import network.ApiRequest;
import prefs.PrefKeys;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's pendencies (invitations and messages waiting for an answer): fetched through Volley
 * and kept as JSON in the user's pendency preferences (PENDENCY_DATA_PREFS_NAME), with the date
 * of the last fetch and the answers given.
 */
public class PreferencesStore implements ActivityService {

    private static final String REQUEST_TAG = "REQUEST_PENDENCIES";

    private final Context context;
    private final AppComponents storage;

    public PreferencesStore(Context context) {
        this.context = context;
        this.storage = AppComponents.getInstance(context);
    }

    /**
     * Sends the date of the last fetch (none on the first); the answer replaces the stored list.
     */
    @Override
    public void loadActivities(final User user, Date updatedAt,
                               final PresenterContract.SuccessCallback<List<TimelineEntry>> callback,
                               final ErrorListener error) {
        JSONObject json;
        try {
            json = updatedAt != null
                    ? PendingNotifications.tokenTimestampJson(user.getToken(), updatedAt)
                    : RequestJson.withToken(user.getToken());
        } catch (Exception e) {
            error.onFailure(e);
            return;
        }

        ApiRequest request = new ApiRequest(Request.Method.POST,
                "https://server.example/api/Pendencia/RecuperarPendencias", json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            List<TimelineEntry> pendencies = PendencyParser.parsePendencies(response);
                            // The messages among them are the feed's pending entries; the ones no longer listed are not.
                            List<TimelineEntry> before = findActivities(user, PrefKeys.UNREAD_PENDENCIES_KEY);
                            savePendencies(user, pendencies);
                            Set<Integer> listed = new HashSet<>();
                            for (TimelineEntry pendency : pendencies) {
                                if (markPending(user, pendency.getSource(), true)) listed.add(pendency.getSource().getId());
                            }
                            for (TimelineEntry pendency : before) {
                                if (!listed.contains(pendency.getSource().getId())) markPending(user, pendency.getSource(), false);
                            }
                            // Read back by AppComponents.getTimestamp for the next fetch.
                            storage.putString(storage.getUserPrefsName(PrefKeys.PENDENCY_DATA_PREFS_NAME, user),
                                    PrefKeys.PENDENCY_LAST_UPDATE_DATE_KEY,
                                    new Timestamp(System.currentTimeMillis()).toString());
                            callback.onSuccess(pendencies);
                        } catch (Exception e) {
                            error.onFailure(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                error.onFailure(volleyError);
            }
        });
        RequestManager.getInstance(context).add(request, REQUEST_TAG);
    }

    @Override
    public void release() {
        RequestManager.getInstance(context).cancel(REQUEST_TAG);
    }

    /**
     * Keeps the answer the user gave (the third argument) for the activity.
     */
    @Override
    public void saveActivity(User user, FeedItem activity, String answer) throws Exception {
        storage.saveAnswer(user, activity, answer);
    }

    /**
     * Keeps the answer and takes the activity off the stored pendencies (and a message off the
     * feed's pending entries).
     */
    @Override
    public void updateActivity(User user, FeedItem activity, String answer) throws Exception {
        saveActivity(user, activity, answer);
        markPending(user, activity, false);

        List<TimelineEntry> pending = new ArrayList<>();
        for (TimelineEntry entry : findActivities(user, PrefKeys.UNREAD_PENDENCIES_KEY)) {
            FeedItem source = entry.getSource();
            boolean answered = source != null && source.getId() == activity.getId()
                    && (source instanceof Event) == (activity instanceof Event);
            if (!answered) {
                pending.add(entry);
            }
        }
        savePendencies(user, pending);
    }

    /**
     * The list stored under the key (UNREAD_PENDENCIES_KEY for the pendencies); empty when none
     * is stored.
     */
    @Override
    public List<TimelineEntry> findActivities(User user, String key) throws JSONException, AppException {
        String json = storage.getString(storage.getUserPrefsName(PrefKeys.PENDENCY_DATA_PREFS_NAME, user), key);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return PendencyParser.parsePendencies(new JSONObject(json));
    }

    /**
     * 0 when none is stored or the stored list cannot be read.
     */
    @Override
    public int countActivities(User user) {
        try {
            return findActivities(user, PrefKeys.UNREAD_PENDENCIES_KEY).size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets or clears a message's pendency flag among the feed's entries; false for an invitation.
     */
    private static boolean markPending(User user, FeedItem source, boolean pending) {
        if (source instanceof FeedEntry) {
            PendingNotifications.sendNotification(source.getId(), user.getUserInternalKey(), pending);
            return true;
        }
        return false;
    }

    private void savePendencies(User user, List<TimelineEntry> pendencies) throws Exception {
        String prefsName = storage.getUserPrefsName(PrefKeys.PENDENCY_DATA_PREFS_NAME, user);
        storage.putString(prefsName, PrefKeys.UNREAD_PENDENCIES_KEY,
                PendingNotifications.pendingListJson(pendencies).toString());
        storage.putInt(prefsName, PrefKeys.PENDENCY_UNREAD_COUNT_KEY, pendencies.size());
    }
}
