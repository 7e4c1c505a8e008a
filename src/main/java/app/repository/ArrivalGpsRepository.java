/*
 * Keeps a user's arrival session in one shared preferences group and talks to the server about it.
 * Stored entrances, pending notifications, a selected entrance and a session with its date all
 * live under the same group, so clearNotifications wipes them together. Position and proximity
 * requests get distances in metres from the device location to the stored entrance locations, so
 * entrances should be saved before distances are wanted. Most calls go through Retrofit's
 * EntranceApi on the io scheduler and deliver on the main thread, returning a Disposable the
 * caller must dispose to stop callbacks. Two JSON POSTs are instead queued on RequestManager,
 * tagged by their path so stopTracking and release can cancel them.
 */
package app.repository;

import android.location.Location;
import android.text.TextUtils;
import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import api.client.EntranceService;
import models.ApiResponse;
import models.BaseModel;
import retrofit2.Retrofit;
import app.gps.model.ClosedNoticesResponse;
import app.gps.model.GpsStatusRequest;
import app.gps.model.GpsSyncResponse;
import app.gps.model.LocationCheckRequest;
import app.gps.model.NoticeActionRequest;
import app.gps.model.NotificationContentResponse;
import app.gps.model.NotificationListResponse;
import app.gps.model.PermissionsResponse;
import app.gps.model.ProximityRequest;
import app.gps.model.SingleContentResponse;
import app.gps.model.SyncResponse;
import app.http.PresenterContract;
import app.json2.JsonSerializer;
import util.Logger;
import app.models2.SelectableItem;
import network.ApiRequest;
import app.parser2.EntityParser;
import app.request.AppComponents;
import app.request.RequestManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import app.tracking.Authorization;
import app.tracking.Proximity;
import util.DateUtils;
import callbacks.Callback;
import callbacks.DataCallback;
import callbacks.ErrorListener;
import callbacks.ResultListener;
import prefs.PrefKeys;

public class ArrivalGpsRepository extends BaseRepository implements EntranceService {

    /**
     * Queue for the two JSON POST requests; each is added under its path string, and cancel takes
     * the same string.
     */
    private RequestManager client;
    /**
     * Preferences store holding entrances, notifications, the session JSON with its date, and the
     * selected entrance id.
     */
    private AppComponents prefs;
    /**
     * Prefix joined to the relative paths of the queued POST requests; Retrofit calls do not use
     * it.
     */
    private String baseUrl;
    /**
     * Retrofit instance each service call asks for an EntranceApi from, creating a fresh proxy per
     * call.
     */
    private Retrofit gateway;

    public ArrivalGpsRepository(RequestManager client, AppComponents prefs, Retrofit gateway, String baseUrl) {
        this.client = client;
        this.prefs = prefs;
        this.baseUrl = baseUrl;
        this.gateway = gateway;
    }

    /**
     * Returns null for a null user; sendEntrances checks the user first, so through that path a
     * request is always built.
     */
    private ProximityRequest buildEntranceRequest(User user, List<Entrance> checkedItems, String modal) {
        if (user == null)
            return null;
        // Ids are kept in the order of checkedItems, and duplicates are not removed.
        List<Integer> entranceIds = new ArrayList<Integer>();
        for (Entrance entrance: checkedItems) {
            entranceIds.add(entrance.getId());
        }
        return new ProximityRequest(user.getToken(), entranceIds, modal);
    }

    /**
     * Construct a request containing the current situation of the user,
     * while updating its distance from known entrances
     *
     * @param user user to get the token from
     * @param currentLocation location to send to server
     * @param withNotifications user's current set of notifications
     */
    private GpsStatusRequest buildPositionRequest(User user, Location currentLocation,
                                                  List<GpsNotification> withNotifications) {
        // The null result for a missing user is never reached from sendLocation, which rejects a
        // null user before calling here.
        if (user == null)
            return null;

        // Entrances come from preferences, so distances can be set only for entrances saved
        // earlier through saveEntrances.
        SparseArray<Entrance> entranceMap = getEntranceMap();
        GpsStatusRequest newRequest;

        if (withNotifications != null) {
            for (GpsNotification notification: withNotifications) {
                // A notification whose entrance id is not in the stored map keeps whatever
                // distance it already had.
                Entrance entrance = entranceMap.get(notification.getIdEntrance());
                if (entrance != null) {
                    // distanceTo gives metres as a float and Math.round turns it into an int, e.g.
                    // 12.6 m becomes 13. The notification objects are changed in place but not
                    // written back to preferences here.
                    notification.setDistance(
                            Math.round(currentLocation.distanceTo(entrance.getLocation())));
                }
            }
        }

        // The request carries the same notification list that was just updated, plus latitude,
        // longitude and accuracy read from the location.
        newRequest = new GpsStatusRequest(user.getToken(), withNotifications,
                currentLocation.getLatitude(), currentLocation.getLongitude(),
                currentLocation.getAccuracy(), null);

        return newRequest;
    }

    /**
     * Runs inside map after observeOn, so it executes on the main thread, and anything it throws
     * reaches the observer's onError.
     */
    private static GpsSyncResponse attachEntrances(GpsSyncResponse response) throws Exception{
        if (response.getPendingNotifications() == null)
            return response;

        // Each pending notification is linked to the first entrance whose id matches, then to that
        // entrance's first client whose id matches.
        for (GpsNotification notification: response.getPendingNotifications()) {
            for (Entrance entrance: response.getEntrances()) {
                // Objects.equals compares by value and tolerates null ids, so boxed ids from two
                // different objects still match.
                if (!Objects.equals(notification.getIdEntrance(), entrance.id)) continue;
                notification.entrance = entrance;

                for (EntranceClient client: entrance.getClients()) {
                    // Client ids are strings and are parsed here; a non-numeric id throws
                    // NumberFormatException, which fails the whole fetchGates call.
                    int clientId = Integer.valueOf(client.id);
                    if (notification.getIdClient() == clientId) {
                        notification.setClient(client);
                        break;
                    }
                }
                // Stops after the first matching entrance, so later entrances with the same id are
                // never looked at.
                break;
            }
        }

        return response;
    }

    /**
     * Completion handler for sendEntrances: a parsed response with errors goes to errorListener
     * through buildError, and any other response goes to the success callback.
     */
    private void handleQueueResponse(ErrorListener errorListener,
                                     final PresenterContract.SuccessCallback callback, JSONObject jsonResponse) {
        final ApiResponse response = EntityParser.parseHomeData(jsonResponse);
        // The raw response JSON is written to the log at error level on every reply.
        Logger.e(jsonResponse.toString());
        if (response.hasErrors())
            errorListener.onFailure(buildError(response));
        else
            callback.onSuccess(response);
    }

    /**
     * Completion handler for sendLocation. The request that was sent is passed back with the
     * response, so the listener can tell which positions and distances the reply belongs to.
     */
    private void handlePositionResponse(ErrorListener errorListener,
                                        ResultListener callback, GpsStatusRequest sentRequest,
                                        JSONObject jsonResponse) {
        ApiResponse response = EntityParser.parseUserData(jsonResponse);
        if (response.hasErrors())
            errorListener.onFailure(buildError(response));
        else
            callback.onResult(sentRequest, response);
    }

    @Override
    public List<Entrance> getEntrances() {
        // Reads the same key that saveEntrances writes and getEntranceMap reads.
        String value = prefs.getString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_ENTRANCE_LOCATION_KEY);
        return EntityParser.parseEntrances(value);
    }

    @Override
    public Disposable confirmEntrance(String modal, final Callback<ApiResponse> callback) {

        // Sends the modal with an empty BaseModel body. dispatchResult, inherited from
        // BaseRepository, decides between success and error for the parsed response.
        return gateway.create(EntranceService.EntranceApi.class).changeModal(modal, new BaseModel(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<ApiResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            // Transport and parsing failures are wrapped in a plain Exception
                            // before reaching the callback.
                            callback.onError(new Exception(e));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(ApiResponse apiResponse) {
                            dispatchResult(apiResponse, callback);
                        }
                });
    }

    @Override
    public void stopTracking() {
        // Cancels only the request tagged with the queue path, which is the tag sendEntrances
        // adds; position updates from sendLocation keep running.
        client.cancel("/api/v1/estou-chegando/recuperar-filas");
    }

    /**
     * @return the stored session, only when it was saved for the current date
     */
    @Override
    public NotificationListResponse getCurrentSituation() {
        // The session counts only if both values are stored and the stored date equals
        // DateUtils.getCurrentDate(), compared case-insensitively. A session from another day is
        // left in storage but reported as null.
        String selectedDateStr = prefs.getString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.INIT_GPS_EXPIRATION_KEY);
        String initJson = prefs.getString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.INIT_GPS_KEY);
        if (!TextUtils.isEmpty(initJson) && !TextUtils.isEmpty(selectedDateStr) && selectedDateStr.equalsIgnoreCase(DateUtils.getCurrentDate())) {
            return EntityParser.parseSessionInfo(initJson);
        }

        return null;
    }

    @Override
    public void sendEntrances(final User user, final List<Entrance> checkedEntrances,
                              final String modal,
                              final PresenterContract.SuccessCallback<SyncResponse> callback,
                              final ErrorListener errorListener) {
        // A null user is reported synchronously through errorListener, and nothing is queued.
        if (user == null) {
            errorListener.onFailure(new NullPointerException());
            return;
        }

        JSONObject jsonObj;
        try {
            // Serialization failures go to errorListener and return early, so no request with a
            // missing body is ever queued.
            ProximityRequest request = buildEntranceRequest(user, checkedEntrances, modal);
            jsonObj = JsonSerializer.toJsonObject(request);
        } catch (JSONException e) {
            errorListener.onFailure(e);
            return;
        }

        String url = baseUrl + "/api/v1/estou-chegando/recuperar-filas";
        // method 1 is POST
        ApiRequest jsonRequest = new ApiRequest(
                1,
                url,
                user.getToken(),
                jsonObj,
                jsonResponse -> handleQueueResponse(errorListener, callback, jsonResponse),
                errorListener::onFailure
        );

        // The tag must stay equal to the path string used by stopTracking and release, or those
        // calls will not cancel this request.
        client.add(jsonRequest, "/api/v1/estou-chegando/recuperar-filas");
    }

    /**
     * Builds the body for startTracking. With a null location, only token and modal are set, and
     * no proximity list is attached.
     */
    public LocationCheckRequest buildUpdateRequest(User user, List<SelectableItem> selectedItems, Location currentLocation,
                                                   String modal, Boolean skipDistances) {
        if (user == null)
            return null;

        LocationCheckRequest request = new LocationCheckRequest();
        List<Proximity> selectedProximities = new ArrayList<>();
        request.setToken(user.getToken());
        request.setModal(modal);

        if (currentLocation != null) {
            request.setLatitude(currentLocation.getLatitude());
            request.setLongitude(currentLocation.getLongitude());
            request.setConfidence(currentLocation.getAccuracy());

            // EntranceClient items become Proximity(clientId, entranceId, distance) and Entrance
            // items become Proximity(null, entranceId, distance). Any other item type is skipped.
            for (SelectableItem item: selectedItems) {
                if (item instanceof EntranceClient) {
                    EntranceClient client = (EntranceClient) item;
                    Entrance entranceForClient = client.getEntrance();
                    // When skipDistances is true, every distance is 0 and the entrance location is
                    // never read. Otherwise it is rounded metres, e.g. 150.4 m gives 150.
                    int distance = skipDistances ? 0 : Math.round(currentLocation.distanceTo(entranceForClient.getLocation()));
                    selectedProximities.add(new Proximity(client.getId(), entranceForClient.getId(), distance));
                } else if (item instanceof Entrance) {
                    int distance = skipDistances ? 0 : Math.round(currentLocation.distanceTo(((Entrance)item).getLocation()));
                    selectedProximities.add(new Proximity(null, ((Entrance)item).getId(), distance));
                    // Selecting a plain Entrance, rather than a client of one, marks the request
                    // as being for the user's own arrival.
                    request.setOwnUser(true);
                }
            }

            // The list is attached even when empty, provided a location was given.
            request.setClients(selectedProximities);
        }

        return request;
    }

    @Override
    public Disposable fetchPermissions(final Callback<PermissionsResponse> callback) {

        // Asks for the authorizations with no arguments; the result is passed to dispatchResult on
        // the main thread.
        return gateway.create(EntranceService.EntranceApi.class).fetchAuthorizations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<PermissionsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PermissionsResponse response) {
                        dispatchResult(response, callback);
                    }
                });
    }

    @Override
    public Disposable startTracking(final User user, final List<SelectableItem> selectedItems,
                                Location currentLocation, final String modal, Boolean skipDistances,
                                   final DataCallback<NotificationListResponse, LocationCheckRequest> callback) {

        // With a null user, the error goes to the callback and the returned Disposable is null, so
        // callers must allow for null before disposing.
        if (user == null) {
            callback.onError(new NullPointerException());
            return null;
        }

        // The request is built once, before subscribing, and is the same object later passed back
        // alongside the response.
        LocationCheckRequest request = buildUpdateRequest(user, selectedItems,
                currentLocation, modal, skipDistances);

        return gateway.create(EntranceService.EntranceApi.class).startTracking(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<NotificationListResponse>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(final NotificationListResponse response) {
                        // dispatchResultWithArgs also passes the sent request to the callback, so
                        // the caller sees exactly what the server answered.
                        dispatchResultWithArgs(response, request, callback);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        callback.onError(new Exception(ex));
                    }
                });
    }

    @Override
    public Disposable completeAuthorization(final Authorization authorization,
                                        final DataCallback<ApiResponse, Authorization> callback) {
        return gateway.create(EntranceService.EntranceApi.class).completeAuthorization(authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<ApiResponse>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        // Returns the same Authorization object that was sent, together with the
                        // server response.
                        dispatchResultWithArgs(response, authorization, callback);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        callback.onError(new Exception(ex));
                    }
                });
    }

    @Override
    public void release() {
        // The base class release runs before the queued requests are cancelled.
        super.release();
        // Cancels every listed RequestManager tag, including the queue and position paths this
        // class adds itself.
        client.cancel("/api/v1/estou-chegando/iniciar");
        client.cancel("/api/v1/estou-chegando/atualizar-posicao");
        client.cancel("/api/v1/estou-chegando/recuperar-portarias");
        client.cancel("/api/v1/estou-chegando/recuperar-filas");
        client.cancel("/api/v1/estou-chegando/enviar-notificacao");
        client.cancel("/api/v1/estou-chegando/autorizacao-completa");
    }

    @Override
    public Disposable revokeAuthorization(Integer idClient, final Callback<ApiResponse> callback) {
        // Sends only the client id; success or server error is decided by dispatchResult.
        return gateway.create(EntranceService.EntranceApi.class).revokeAuthorization(idClient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        dispatchResult(apiResponse, callback);
                    }
                });
    }

    /**
     * Parses the stored entrances again on each call; no map is cached between calls.
     */
    @Override
    public SparseArray<Entrance> getEntranceMap() {
        String value = prefs.getString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_ENTRANCE_LOCATION_KEY);
        List<Entrance> entrances = EntityParser.parseEntrances(value);
        SparseArray<Entrance> entranceMap = new SparseArray<>();
        // SparseArray.put replaces an existing key, so if two entrances share an id the later one
        // in the stored list wins.
        for (Entrance e: entrances) {
            entranceMap.put(e.getId(), e);
        }
        return entranceMap;
    }

    @Override
    public void selectEntrance(int idEntrance) {
        // Stored under the GPS_CANCEL_MESSAGE_KEY entry of the shared group, so clearNotifications
        // also removes it.
        prefs.putInt(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_CANCEL_MESSAGE_KEY, idEntrance);
    }

    @Override
    public List<GpsNotification> getNotifications() {
        String notificationsJson = prefs.getString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_NOTIFICATION_KEY);
        // A missing or empty stored value gives a new empty list instead of a parse attempt.
        if (!TextUtils.isEmpty(notificationsJson))
            return EntityParser.parseDraneRex(notificationsJson);
        else
            return new ArrayList<>();
    }

    @Override
    public void clearNotifications() {
        // Clears the whole group, which also drops the saved entrances, the session JSON, its date
        // and the selected entrance.
        prefs.clear(PrefKeys.GPS_NOTIFICATION_PREFS_NAME);
    }

    @Override
    public void saveEntrances(List<Entrance> entrances) {
        // A null list is ignored and the previously saved entrances are kept.
        if (entrances == null)
            return;
        prefs.putString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_ENTRANCE_LOCATION_KEY,
                JsonSerializer.entrancesToJson(entrances));
    }

    @Override
    public Disposable fetchUsers(String search, final Callback<SingleContentResponse> callback) {
        // Passes the search text through unchanged and delivers the single-content response on the
        // main thread.
        return gateway.create(EntranceService.EntranceApi.class).fetchUsers(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<SingleContentResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(SingleContentResponse response) {
                        dispatchResult(response, callback);
                    }
                });

    }

    @Override
    public Disposable updateSituation(NoticeActionRequest request, final Callback<NotificationContentResponse> callback) {

        // Sends the notice action request as given; the updated content comes back through
        // dispatchResult.
        return gateway.create(EntranceService.EntranceApi.class).updateSituation(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribeWith(new DisposableObserver<NotificationContentResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(NotificationContentResponse response) {
                        dispatchResult(response, callback);
                    }
                });

    }

    @Override
    public Disposable fetchGates(final Callback<GpsSyncResponse> callback) {

        // The map step fills in each pending notification's entrance and client objects before the
        // callback sees the response.
        return gateway.create(EntranceService.EntranceApi.class).fetchGates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> attachEntrances(response))
                .toObservable()
                .subscribeWith(new DisposableObserver<GpsSyncResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(GpsSyncResponse response) {
                        dispatchResult(response, callback);
                    }
                });
    }

    @Override
    public void sendLocation(final User user, Location currentLocation,
                             final ResultListener<GpsStatusRequest, ClosedNoticesResponse> callback,
                             final ErrorListener errorListener) {
        // A null user is reported at once, and the stored notifications are not read.
        if (user == null) {
            errorListener.onFailure(new NullPointerException());
            return;
        }

        // Notifications are read from preferences on every call, so the distances computed here
        // apply to that parsed copy only.
        final GpsStatusRequest sentRequest = buildPositionRequest(user, currentLocation, getNotifications());
        JSONObject jsonObj;
        // Every exception from serialization is caught, not just JSONException, and is reported
        // without sending.
        try {
            jsonObj = JsonSerializer.toJsonObject(sentRequest);
        } catch (Exception e) {
            errorListener.onFailure(e);
            return;
        }

        String url = baseUrl + "/api/v1/estou-chegando/atualizar-posicao";
        // method 1 is POST
        ApiRequest jsonRequest = new ApiRequest(
                1,
                url,
                user.getToken(),
                jsonObj,
                jsonResponse -> handlePositionResponse(errorListener, callback, sentRequest, jsonResponse),
                errorListener::onFailure
        );

        // Added under the position path, which release cancels and stopTracking does not.
        client.add(jsonRequest, "/api/v1/estou-chegando/atualizar-posicao");
    }

    @Override
    public void saveNotifications(List<GpsNotification> notifications) {
        // Replaces the stored list completely; getNotifications reads this same key back.
        prefs.putString(PrefKeys.GPS_NOTIFICATION_PREFS_NAME, PrefKeys.GPS_NOTIFICATION_KEY,
                JsonSerializer.draneRexToJson(notifications));
    }
}
