package api.client;

import app.push.TokenRegistry;
import app.push.PushTokenBase;
import callbacks.Callback;
import nd.b_2;
import kd.h_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushTokenService extends BaseApi {
    /**
     * sendDeviceInfo is not a route parameter. Only a TokenRegistry is posted.
     */
    b_2 registerPushToken(Boolean sendDeviceInfo, Callback<PushTokenBase> callback);

    interface PushTokenApi {
        @POST("/api/comunicacao/token-push/v1")
        h_2<PushTokenBase> registerPushToken(@Body TokenRegistry request);
    }
}
