/*
 * Declares GPS tracking around entrances and notifications. It has local getters and savers for
 * entrances and notifications, and calls that fetch users, gates and permissions. Other calls
 * start and stop tracking, send locations and entrance lists, and update, complete, revoke or
 * confirm authorizations. Results return through several shapes: a plain Callback, a DataCallback
 * typed on a response and a request model, a ResultListener for locations, or a SuccessCallback
 * with an ErrorListener. Each endpoint in the nested EntranceApi sends HEADER_USE_BASE_API set to
 * 1.
 */
package api.client;

import android.location.Location;
import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.List;

import app.models2.SelectableItem;
import app.tracking.Authorization;
import models.BaseModel;
import models.ApiResponse;
import app.gps.model.NotificationListResponse;
import app.gps.model.SyncResponse;
import app.gps.model.PermissionsResponse;
import app.gps.model.SingleContentResponse;
import app.gps.model.NotificationContentResponse;
import app.gps.model.GpsSyncResponse;
import app.gps.model.NoticeActionRequest;
import app.gps.model.LocationCheckRequest;
import app.gps.model.GpsStatusRequest;
import app.gps.model.ClosedNoticesResponse;
import app.http.PresenterContract;
import callbacks.Callback;
import callbacks.DataCallback;
import callbacks.ResultListener;
import callbacks.ErrorListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Not a BaseApi. It mixes getters and savers that return directly with Disposable-returning methods that
 * report through callbacks.
 */
public interface EntranceService {
    List<Entrance> getEntrances();

    List<GpsNotification> getNotifications();

    void clearNotifications();

    void saveEntrances(List<Entrance> entrances);

    void stopTracking();

    /**
     * The returned Disposable lets the caller dispose the RxJava subscription behind the call.
     */
    Disposable fetchUsers(String documentNumber, Callback<SingleContentResponse> callback);

    Disposable fetchGates(Callback<GpsSyncResponse> callback);

    /**
     * Returns a NotificationListResponse synchronously, the same type startTracking delivers
     * asynchronously.
     */
    NotificationListResponse getCurrentSituation();

    Disposable fetchPermissions(Callback<PermissionsResponse> callback);

    /**
     * defaultModal is a boxed Boolean, so the type allows null. The callback is typed on
     * NotificationListResponse, which EntranceApi.startTracking returns, and on
     * LocationCheckRequest, the body that endpoint posts.
     */
    Disposable startTracking(User user, List<SelectableItem> gates, Location defaultLocation,
                             String userId, Boolean defaultModal,
                             DataCallback<NotificationListResponse, LocationCheckRequest> callback);

    /**
     * Reports success through a ResultListener typed on GpsStatusRequest and
     * ClosedNoticesResponse, and failure through a separate ErrorListener. GpsStatusRequest is
     * also one of the types JsonSerializer.toJsonObject turns into a JSONObject.
     */
    void sendLocation(User user, Location location,
                                       ResultListener<GpsStatusRequest, ClosedNoticesResponse> callback,
                                       ErrorListener error);

    /**
     * The gate arrives here as a String id, whereas selectEntrance takes an int.
     */
    void sendEntrances(User user, List<Entrance> entrances, String gateId,
                       PresenterContract.SuccessCallback<SyncResponse> callback, ErrorListener error);

    void saveNotifications(List<GpsNotification> notifications);

    Disposable updateSituation(NoticeActionRequest notice, Callback<NotificationContentResponse> callback);

    /**
     * The callback's second type is Authorization, the same type EntranceApi.completeAuthorization
     * posts as its body.
     */
    Disposable completeAuthorization(Authorization authorization, DataCallback<ApiResponse, Authorization> callback);

    /**
     * Takes an Integer, the type EntranceApi.revokeAuthorization puts into its {idAuthorization}
     * path segment; confirmEntrance takes a String instead.
     */
    Disposable revokeAuthorization(Integer authorization, Callback<ApiResponse> callback);

    Disposable confirmEntrance(String authorization, Callback<ApiResponse> callback);

    /**
     * SparseArray keys are plain ints, stored without boxing.
     */
    SparseArray<Entrance> getEntranceMap();

    void release();

    void selectEntrance(int entryId);

    interface EntranceApi {
        @GET("/api/estou-chegando/autorizacao/minhas-autorizacoes")
        @Headers("HEADER_USE_BASE_API:1")
        Single<PermissionsResponse> fetchAuthorizations();

        @GET("/api/v1/estou-chegando/recuperar-portarias")
        @Headers("HEADER_USE_BASE_API:1")
        Single<GpsSyncResponse> fetchGates();

        /**
         * Retrofit fills the {modal} path segment from the modal argument and sends BaseModel as
         * the body.
         */
        @POST("/api/v1/estou-chegando/alterarModal/{modal}")
        @Headers("HEADER_USE_BASE_API:1")
        Single<ApiResponse> changeModal(@Path("modal") String modal, @Body BaseModel status);

        @POST("/api/v1/estou-chegando/iniciar")
        @Headers("HEADER_USE_BASE_API:1")
        Single<NotificationListResponse> startTracking(@Body LocationCheckRequest location);

        /**
         * This GET has no body; documentNumber becomes the numeroDocumento query parameter, which
         * Retrofit URL-encodes.
         */
        @GET("/api/v1/Usuarios")
        @Headers("HEADER_USE_BASE_API:1")
        Single<SingleContentResponse> fetchUsers(@Query("numeroDocumento") String documentNumber);

        @POST("/api/v1/estou-chegando/autorizacao-completa")
        @Headers("HEADER_USE_BASE_API:1")
        Single<ApiResponse> completeAuthorization(@Body Authorization authorization);

        @PUT("/api/v1/estou-chegando/situacao")
        @Headers("HEADER_USE_BASE_API:1")
        Single<NotificationContentResponse> updateSituation(@Body NoticeActionRequest request);

        /**
         * This DELETE has no body; the Integer is written into the {idAuthorization} path segment.
         */
        @DELETE("/api/v1/estou-chegando/autorizacao/{idAuthorization}/revogar")
        @Headers("HEADER_USE_BASE_API:1")
        Single<ApiResponse> revokeAuthorization(@Path("idAuthorization") Integer idAuthorization);
    }
}
