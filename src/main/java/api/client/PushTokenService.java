/*
 * Declares push-token registration. registerPushToken returns a Disposable and reports a
 * PushTokenBase, while PushTokenApi posts a TokenRegistry body; sendDeviceInfo is a boxed Boolean.
 */
package api.client;

import app.push.TokenRegistry;
import app.push.PushTokenBase;
import callbacks.Callback;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushTokenService extends BaseApi {
    Disposable registerPushToken(Boolean sendDeviceInfo, Callback<PushTokenBase> callback);

    interface PushTokenApi {
        @POST("/api/comunicacao/token-push/v1")
        Single<PushTokenBase> registerPushToken(@Body TokenRegistry request);
    }
}
