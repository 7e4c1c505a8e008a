/*
 * Loads and keeps a user's home data, login permissions and menu items, using Retrofit with RxJava
 * for permissions and Volley requests through RequestManager for home data and menus. Home data
 * sits in an in-memory cache guarded by the user's token. fetchHomeData fills it from the network
 * through ResourcesResponseHandler, which also saves the raw JSON to per-user preferences.
 * fetchProfileData serves it from memory or reparses the saved JSON on an AsyncWorkTask. release()
 * cancels the disk load, a tagged Volley request and the Rx subscriptions.
 */
package app.repository;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.LinkDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.IdCardInfo;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import api.client.AppConfigService;
import app.chat.repository.ConversationRepository;
import app.chat.repository.DocumentRepository;
import app.chat.repository.FeedEntryRepository;
import app.chat.repository.LastUpdateRepository;
import app.chat.repository.MessageRepository;
import app.chat.repository.RequisitionRealmRepository;
import app.chat.repository.RequestRealmRepository;
import app.chat.repository.UserRealmRepository;
import app.dao.BaseDao;
import app.dao.LoginParser;
import app.dao.MenuItemParser;
import app.dao.ResourceDao;
import app.error.AppException;
import app.http.PresenterContract;
import app.json.RequestJson;
import app.json.UserJson;
import app.request.AppComponents;
import app.request.RequestManager;
import callbacks.Callback;
import callbacks.ErrorListener;
import home.HomeData;
import network.ApiRequest;
import prefs.PrefKeys;
import com.android.volley.VolleyError;
import task.async.AsyncWork;
import task.async.AsyncWorkTask;
import images.ImageUtils;
import util.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;
import com.android.volley.Response;

public class ResourceRepository extends BaseRepository implements AppConfigService {
    /**
     * persistResources and saveResourceAttributes check this for null before writing anything.
     */
    private Context context;
    /**
     * Package-private so ResourcesResponseHandler and PreloadCallback can read it directly; it is
     * written only through setCache, by both the network handler and the disk loader.
     */
    HomeData cachedResources;
    /**
     * The token the cached data belongs to; findCached compares against it, and it stays null
     * while new data is being prepared.
     */
    private String cachedToken;
    /**
     * The disk load most recently started by fetchProfileData; a new call or release() cancels it.
     */
    private AsyncTask loadTask;
    private Retrofit serviceFactory;
    /**
     * Separate from the base class set; because getSubscriptions is overridden, the base release()
     * also clears this set.
     */
    private CompositeDisposable subscriptions2;

    public ResourceRepository(Retrofit rf, Context ctx) {
        this.context = ctx;
        this.serviceFactory = rf;
        // Starts with no token and no data, so the first findCached misses.
        setCache(null, null);
    }

    private HomeData findCached(String token) {
        // A hit needs both tokens non-empty and equal by content: a user token "abc" matches only
        // when cachedToken is "abc", and a null or empty token on either side always misses.
        return !StringUtils.isEmpty(token) && !StringUtils.isEmpty(this.cachedToken) && token.contentEquals(this.cachedToken) ? this.cachedResources : null;
    }

    @Override
    public CompositeDisposable getSubscriptions() {
        if (this.subscriptions2 == null || this.subscriptions2.isDisposed()) {
            this.subscriptions2 = new CompositeDisposable();
        }
        return this.subscriptions2;
    }

    /**
     * The order is logo, background logo, then the QR code and image of each client; empty URLs
     * are skipped and duplicates kept. Without id card info the list is empty even when clients
     * exist.
     */
    private List<String> collectImageUrls(HomeData data) {
        List<String> images = new ArrayList<>();
        IdCardInfo idCardInfo = data.getIdCardInfo();
        if (idCardInfo == null) {
            return images;
        }
        if (!StringUtils.isEmpty(idCardInfo.getUrlLogo())) {
            images.add(idCardInfo.getUrlLogo());
        }
        if (!StringUtils.isEmpty(idCardInfo.getUrlBackgroundLogo())) {
            images.add(idCardInfo.getUrlBackgroundLogo());
        }
        if (data.getClients() != null) {
            for (Client client : data.getClients()) {
                if (!StringUtils.isEmpty(client.getIdCardQRCodeUrl())) {
                    images.add(client.getIdCardQRCodeUrl());
                }
                if (!StringUtils.isEmpty(client.getImageUrl())) {
                    images.add(client.getImageUrl());
                }
            }
        }
        return images;
    }

    // Loads the id card and client images in the background before reporting back
    public void preloadImages(HomeData data, Response.Listener<Boolean> callback) {
        getSubscriptions().add(Flowable.fromCallable(new Callable<Boolean>() {
            @Override
                public Boolean call() {
                  // A load that fails with ExecutionException or InterruptedException is logged
                  // and skipped, so the result stays TRUE. Any other exception ends the Flowable
                  // and reaches onError.
                  for (String imageUrl : collectImageUrls(data)) {
                    try {
                      ImageUtils.load(context, imageUrl);
                    } catch (ExecutionException e) {
                      e.printStackTrace();
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                  }
                  return Boolean.TRUE;
                }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // The listener gets FALSE instead of an error, so a caller such as PreloadCallback
                // still continues.
                callback.onResponse(Boolean.FALSE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Boolean group) {
                callback.onResponse(group);
            }
        }));
    }

    /**
     * Wipes the user's locally stored data, then tells the server the wipe was done. An exception
     * before the request is queued is only logged, so errorListener is not told and no
     * confirmation is sent.
     */
    public void clearRemoteCache(User user, final ErrorListener errorListener) {
        try {
            AppComponents components = AppComponents.getInstance(this.context);
            components.clearUserData(user);

            // These deletions run after clearUserData and before the confirmation request, so the
            // server is told only once every local store was deleted without an exception.
            new MessageRepository().deleteForUser(user, null);
            new ConversationRepository().deleteForUser(user, null);
            new DocumentRepository().deleteForUser(user, null);
            new FeedEntryRepository().deleteForUser(user, null);
            new LastUpdateRepository().deleteForUser(user, null);
            new RequisitionRealmRepository().deleteForUser(user, null);
            new RequestRealmRepository().deleteForUser(user, null);
            new UserRealmRepository().deleteForUser(user, null);

            JSONObject params = RequestJson.withToken(user.getToken());
            RequestManager requestManager = RequestManager.getInstance(this.context);
            ApiRequest request = new ApiRequest(1, "https://school.example/api/usuario/dispositivo/confirmarLimpezaCache", user.getBaseUrl(), user.getToken(), params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Success is only logged; errorListener hears about HTTP failures, but nothing
                    // signals success to the caller.
                    Log.i("onResponse", "sucesso");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onFailure(error);
                }
            });
            // Any confirmation still queued under the same tag is cancelled first, so at most one
            // is pending.
            RequestManager.getInstance(this.context).cancel("/api/usuario/dispositivo/confirmarLimpezaCache");
            requestManager.add(request, "/api/usuario/dispositivo/confirmarLimpezaCache");
        } catch (Exception e) {
            Log.i("aqui", "teste");
        }
    }

    /**
     * Starts from an empty memory cache, as a new repository does, so the first fetchProfileData
     * reads the stored response.
     */
    @Override
    public void initialize() {
        setCache(null, null);
    }

    /**
     * super.release() already clears the subscription set through the overridden getSubscriptions.
     * The load task is cancelled with interruption allowed, and Volley requests queued under the
     * external-register tag are cancelled.
     */
    @Override
    public void release() {
        super.release();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        RequestManager.getInstance(this.context).cancel("/api/usuario/BuscarParametroCadastroExterno");
        getSubscriptions().clear();
    }

    /**
     * Token and data are always replaced together in one call.
     */
    final void setCache(String token, HomeData resources) {
        this.cachedToken = token;
        this.cachedResources = resources;
    }

    /**
     * Builds the token body and adds "idPai"; with a null rootItemId, org.json's put removes the
     * key instead of storing null.
     */
    public static JSONObject buildRequestBody(User user, Integer rootItemId) throws JSONException {
        JSONObject request = RequestJson.withToken(user.getToken());
        request.put("idPai", rootItemId);
        return request;
    }

    final void persistResources(User user, JSONObject jsonResponse, HomeData resources) {
        AppComponents components = AppComponents.getInstance(this.context);
        // Nothing is written unless there is a context and a response, and BaseDao.isSuccess
        // accepts the response.
        if (this.context != null && jsonResponse != null) {
            try {
                if (BaseDao.isSuccess(jsonResponse)) {
                    String usePreferences = components.getUserPrefsName(PrefKeys.RESOURCES_DATA_PREFS_NAME, user);
                    components.putString(usePreferences, PrefKeys.RESOURCES_KEY, jsonResponse.toString());

                    saveMenuKey(components, user, resources.getExhibitionType());
                    // resources.getGpsPermission() must be non-null here; only JSONException is
                    // caught, so a NullPointerException reaches the caller.
                    saveConfirmFlag(components, user, resources.getGpsPermission().getValue());

                    saveResourceAttributes(user, resources);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the branding values (app name, colours, splash and logo) to the user's settings
     * preferences, each replacing the previous value.
     */
    private void saveResourceAttributes(User user, HomeData resources) {
        if (this.context == null) {
            return;
        }
        AppComponents components = AppComponents.getInstance(this.context);
        String usePreferences = components.getUserPrefsName(PrefKeys.SETTINGS_PREFS_NAME, user);
        components.putString(usePreferences, PrefKeys.APP_NAME_KEY, resources.getAppName());
        components.putString(usePreferences, PrefKeys.PRIMARY_COLOR_KEY, resources.getPrimaryColor());
        components.putString(usePreferences, PrefKeys.SECONDARY_COLOR_KEY, resources.getSecondaryColor());
        components.putString(usePreferences, PrefKeys.STATUS_BAR_COLOR_KEY, resources.getStatusBarColor());
        components.putString(usePreferences, PrefKeys.SPLASH_LOGO_KEY, resources.getSplashLogo());
        components.putString(usePreferences, PrefKeys.SPLASH_COLOR_KEY, resources.getSplashColor());
        components.putString(usePreferences, PrefKeys.LOGO_URL_KEY, resources.getLogoUrl());
    }

    /**
     * Mutates the passed User with the profile fields from the response and saves it; when the
     * response has no user, nothing changes and nothing is saved.
     */
    final void updateUserInfo(User user, HomeData resources) {
        User userResources = resources.getUser();
        AppComponents components = AppComponents.getInstance(this.context);
        if (userResources != null) {
            user.setName(userResources.getName());
            user.setId(userResources.getId());
            user.setImageURL(userResources.getImageURL());
            user.setCellPhoneNumber(userResources.getCellPhoneNumber());
            user.setEmail(userResources.getEmail());
            components.saveUserInfo(user, null);
        }
    }

    /**
     * Response errors are reported with -1 as the resource, skipping resolveErrorMessage. On
     * success the permissions are stored before dispatchResult, so getLoginPermissions already
     * sees them when the callback runs.
     */
    @Override
    public void fetchLoginPermissions(final String partnerKey, final Callback<LoginPermissions> callback) {
        Disposable observable = this.serviceFactory.create(AppConfigService.AppConfigApi.class).fetchAppConfig(partnerKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribeWith(new DisposableObserver<LoginPermissions>() {
            @Override
            public void onError(Throwable ex) {
                callback.onError(new Exception(ex));

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(LoginPermissions response) {
                if (response.hasErrors()) {
                    callback.onError(new AppException(response.getStatus(), response.getMessage(), -1));
                    return;
                }
                savePermissions(UserJson.permissionsToJson(response));
                dispatchResult(response, callback);
            }
        });
        getSubscriptions().add(observable);
    }

    /**
     * Reads from a fixed preferences name shared by all users, not a per-user one, and returns
     * null when nothing has been stored.
     */
    @Override
    public LoginPermissions getLoginPermissions() {
        AppComponents components = AppComponents.getInstance(this.context);
        String permissions = components.getString("br.com.zalbenia.escolaemmovimento.pentagono", PrefKeys.PERMISSION_CAN_ADD_USER_KEY);
        return (TextUtils.isEmpty(permissions)) ? null : LoginParser.parseLoginPermissions(permissions);
    }

    public void savePermissions(String permissions) {
        AppComponents.getInstance(this.context).putString("br.com.zalbenia.escolaemmovimento.pentagono", PrefKeys.PERMISSION_CAN_ADD_USER_KEY, permissions);
    }

    /**
     * Failures to build the JSON body and to parse the response are both reported through
     * errorListener. Earlier requests under the same tag are not cancelled, so repeated calls can
     * run side by side.
     */
    @Override
    public void fetchMenuItems(User user, Integer rootItemId, final PresenterContract.SuccessCallback<List<MenuItem>> listener, final ErrorListener errorListener) {
        JSONObject params;
        try {
            params = buildRequestBody(user, rootItemId);
        } catch (JSONException e) {
            errorListener.onFailure(e);
            return;
        }
        ApiRequest request = new ApiRequest(1, "https://school.example/api/menu/recuperar-sub-menus", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    listener.onResponse(MenuItemParser.parseMenuItemsResponse(response));
                } catch (JSONException | AppException e) {
                    errorListener.onFailure(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onFailure(error);
            }
        });
        RequestManager.getInstance(this.context).add(request, "/api/menu/recuperar-sub-menus");
    }

    @Override
    public void fetchHomeData(User user, final PresenterContract.SuccessCallback<HomeData> listener, final ErrorListener errorListener) {
        JSONObject params;
        String token = user.getToken();
        try {
            params = RequestJson.withToken(token);
        } catch (JSONException e) {
            // When the body cannot be built, the method returns without calling either listener.
            return;
        }
        // ResourcesResponseHandler handles the success path: it parses, persists and preloads
        // images before listener is called.
        ApiRequest request = new ApiRequest(1, "https://school.example/api/recurso/recuperar-todos-recursos", user.getBaseUrl(), user.getToken(), params, new ResourcesResponseHandler(this, errorListener, user, token, listener), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onFailure(error);
            }
        });
        // Cancelling the tag first keeps only the latest home-data request in flight.
        RequestManager.getInstance(this.context).cancel("/api/recurso/recuperar-todos-recursos");
        RequestManager.getInstance(this.context).add(request, "/api/recurso/recuperar-todos-recursos");
    }

    /**
     * Serves from memory when the token matches, calling onSuccess synchronously; otherwise it
     * parses the stored JSON on an AsyncWorkTask. Any earlier load is cancelled first, so only one
     * runs at a time.
     */
    @Override
    public void fetchProfileData(final User user, final PresenterContract.SuccessCallback<HomeData> onSuccess, final ErrorListener onError) {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        HomeData resources = findCached(user.getToken());
        if (resources != null) {
            onSuccess.onResponse(resources);
        } else {
            Log.d("resources cache", user.getUserInternalKey());
            AsyncWork loader = new AsyncWork() {
                @Override
                public Object doWork() {
                    AppComponents components = AppComponents.getInstance(context);
                    String usePreferences = components.getUserPrefsName(PrefKeys.RESOURCES_DATA_PREFS_NAME, user);
                    String resourceArray = components.getString(usePreferences, PrefKeys.RESOURCES_KEY);
                    boolean migrated = false;
                    // Nothing stored yet: read the legacy preferences and store them again under the current name
                    if (StringUtils.isEmpty(resourceArray)) {
                        String legacyPreferences = components.legacyPrefsName(PrefKeys.RESOURCES_DATA_PREFS_NAME, user);
                        resourceArray = components.getString(legacyPreferences, PrefKeys.RESOURCES_KEY);
                        migrated = true;
                        components.deleteUser(user);
                    }
                    try {
                        // If neither store has data, doWork returns null and onSuccess receives
                        // null, not an error.
                        if (!StringUtils.isEmpty(resourceArray)) {
                            // The token is cleared while the new data is prepared and set
                            // once it is ready.
                            setCache(null, ResourceDao.parseResource(resourceArray));
                            // Parsed data that carries errors also leads to onSuccess(null). It
                            // stays in cachedResources with a null token, so findCached keeps
                            // missing.
                            if (cachedResources.hasErrors()) {
                                return null;
                            }
                            // Permissions come from the shared preferences written by
                            // fetchLoginPermissions, not from the resource JSON.
                            LoginPermissions loginPermissions = getLoginPermissions();
                            cachedResources.setPermissions(loginPermissions);

                            if (migrated) {
                                // Writes the legacy data under the current preferences name so the
                                // next load finds it there; persistResources writes only when
                                // BaseDao.isSuccess accepts it.
                                persistResources(user, new JSONObject(resourceArray), cachedResources);
                            }
                            // Copy each client's gender onto the matching clients of the menu links
                            if (cachedResources.getMenuItems() != null && !cachedResources.getMenuItems().isEmpty() && cachedResources.getClients() != null) {
                                if (!cachedResources.getClients().isEmpty()) {
                                    for (MenuItem menuItem : cachedResources.getMenuItems()) {
                                        if (menuItem.getLinkDescriptors() != null) {
                                            for (LinkDescriptor linkDescriptor : menuItem.getLinkDescriptors()) {
                                                if (linkDescriptor != null) {
                                                    if (linkDescriptor.getClient() != null) {

                                                        for (Client client : cachedResources.getClients()) {
                                                            // A client with a null id throws
                                                            // NullPointerException here, which is caught below
                                                            // and reported through onError.
                                                            if (client.getId().equals(linkDescriptor.getClient().getId())) {
                                                                linkDescriptor.getClient().setGender(client.getGender());
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            // Only from here on does the token match, so later calls for this user
                            // are served from memory.
                            setCache(user.getToken(), cachedResources);
                            return cachedResources;
                        }
                    } catch (JSONException ex) {
                        // Exceptions are returned as the work result instead of thrown, so
                        // onResult can route them to onError.
                        return ex;
                    } catch (NullPointerException ex) {
                        return ex;
                    }
                    return null;
                }

                @Override
                public void onResult(Object result) {
                    // HomeData goes to onSuccess, an Exception to onError and null to
                    // onSuccess(null); doWork returns nothing else.
                    if (result != null) {
                        if (result instanceof HomeData) {
                            onSuccess.onResponse((HomeData) result);
                        } else if (result instanceof Exception) {
                            onError.onFailure((Exception) result);
                        }
                    } else {
                        onSuccess.onResponse(null);
                    }
                }
            };
            // Kept so that a later fetchProfileData or release() can cancel it.
            this.loadTask = new AsyncWorkTask().execute(new AsyncWork[]{loader});
        }
    }

    public void saveConfirmFlag(AppComponents components, User user, Boolean gpsPermission) {
        String usePreferences = components.getUserPrefsName(PrefKeys.RESOURCES_DATA_PREFS_NAME, user);
        // Stores the GPS permission flag from the resources in the user's resource preferences,
        // next to the raw JSON.
        components.putBoolean(usePreferences, PrefKeys.RESOURCES_GPS_PERMISSION_TYPE_KEY, gpsPermission);
    }

    public void saveMenuKey(AppComponents components, User user, String exhibitionType) {
        String usePreferences = components.getUserPrefsName(PrefKeys.RESOURCES_DATA_PREFS_NAME, user);
        components.putString(usePreferences, PrefKeys.RESOURCES_EXHIBITION_TYPE_KEY, exhibitionType);
    }
}
