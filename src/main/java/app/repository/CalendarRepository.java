/*
 * Stores and loads a user's calendar events month by month and fetches them remotely. saveAgenda
 * serializes a response to JSON in the user's calendar preferences under a key built from year and
 * month, and loadAgenda reads that key back, so both must get the same year and month numbering.
 * fetchAgenda goes over Retrofit, and its subscription is tracked for release().
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.AgendaResponse;
import api.client.AgendaService;
import app.dao.EventListDao;
import app.error.AppException;
import app.json.EventListPayload;
import app.request.AppComponents;
import callbacks.Callback;
import news.filter.EventFilter;
import prefs.PrefKeys;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;

public class CalendarRepository extends BaseRepository implements AgendaService {
    private final Retrofit serviceFactory;

    public CalendarRepository(Retrofit remoteGateway) {
        this.serviceFactory = remoteGateway;
    }

    /**
     * Fills the {month} and {year} placeholders with plain decimal numbers, so month 3 becomes
     * "3", not "03".
     */
    private String buildMonthKey(int year, int month) {
        return PrefKeys.CALENDAR_KEY.replace("{month}", Integer.toString(month)).replace("{year}", Integer.toString(year));
    }

    /**
     * Overwrites any earlier data stored for the same user, year and month.
     */
    @Override
    public void saveAgenda(Context context, User user, AgendaResponse response, int year, int month) throws Exception {
        AppComponents components = AppComponents.getInstance(context);
        JSONObject object = EventListPayload.eventsPayload(response);
        String usePreferences = components.getUserPrefsName(PrefKeys.CALENDAR_DATA_PREFS_NAME, user);
        String key = buildMonthKey(year, month);
        components.putString(usePreferences, key, object.toString());
    }

    /**
     * Reads the default preferences, not the per-user file, using the per-user name as the key.
     * With nothing stored it falls back to "2", and a non-numeric stored value makes parseInt
     * throw NumberFormatException.
     */
    @Override
    public Integer getAgendaCount(Context context, User user) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String optionNotDefined = "2";
        AppComponents components = AppComponents.getInstance(context);
        return Integer.parseInt(preferences.getString(components.getUserPrefsName(PrefKeys.CALENDAR_GROUP_TYPE_KEY, user), optionNotDefined));
    }

    @Override
    public AgendaResponse loadAgenda(Context context, User user, int year, int month) throws JSONException, AppException {
        AppComponents components = AppComponents.getInstance(context);
        String monthSchedule = components.getString(components.getUserPrefsName(PrefKeys.CALENDAR_DATA_PREFS_NAME, user), buildMonthKey(year, month));
        AgendaResponse agenda = new AgendaResponse();
        // A missing or empty entry yields an empty AgendaResponse rather than an error; stored
        // text that is not valid JSON throws JSONException.
        return !TextUtils.isEmpty(monthSchedule) ? EventListDao.parseMyEvents(new JSONObject(monthSchedule)) : agenda;
    }

    @Override
    public void fetchAgenda(EventFilter filter, final Callback<AgendaResponse> callback) {
        Disposable observable = this.serviceFactory.create(AgendaService.AgendaApi.class).fetchAgenda(filter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<AgendaResponse>() {
            @Override
            public void onError(Throwable ex) {
                // Network failures are wrapped in a plain Exception; errors reported in the
                // response body go through dispatchResult instead.
                callback.onError(new Exception(ex));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AgendaResponse response) {
                dispatchResult(response, callback);
            }
        });
        // Tracked so that release() disposes it; nothing is returned to the caller.
        getSubscriptions().add(observable);
    }
}
