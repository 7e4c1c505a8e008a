/*
 * Declares app configuration and home-screen loading. Login permissions are read synchronously or
 * fetched through a Callback, with an optional custom URL. Menu items, home data and profile data
 * are delivered to success callbacks, with separate error listeners. The nested AppConfigApi has
 * one GET that sends the bundle identifier as the bundleId query parameter. It returns
 * LoginPermissions, the same type getLoginPermissions hands back.
 */
package api.client;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.util.List;

import home.HomeData;
import app.http.PresenterContract;
import callbacks.Callback;
import callbacks.ErrorListener;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AppConfigService extends BaseApi {
    /**
     * Prepares the service for a new listener (LoginPresenterImpl calls it when its first
     * listener is set).
     */
    void initialize();

    LoginPermissions getLoginPermissions();

    void fetchLoginPermissions(String customUrl,
                               Callback<LoginPermissions> callback);

    /**
     * eventId is a boxed Integer, so the type allows null.
     */
    void fetchMenuItems(User user, Integer eventId,
                        PresenterContract.SuccessCallback<List<MenuItem>> callback,
                        ErrorListener error);

    void fetchHomeData(User user, PresenterContract.SuccessCallback<HomeData> callback,
                       ErrorListener error);

    void fetchProfileData(User user, PresenterContract.SuccessCallback<HomeData> callback,
                          ErrorListener error);

    interface AppConfigApi {
        /**
         * Sends HEADER_USE_BASE_API with value 1, as every EntranceApi and ProfilePhotoApi
         * endpoint does.
         */
        @GET("/api/comum/configuracaoApp")
        @Headers("HEADER_USE_BASE_API:1")
        Single<LoginPermissions> fetchAppConfig(@Query("bundleId") String bundleId);
    }
}
